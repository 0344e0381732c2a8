package analyzer;

/**
 * Applies Backpropagation to the forward network, updates the weights.
 * 
 */

public class Backpropagation {

	/**
	 * Output weights.
	 */
	private float[][] mWeightO;

	/**
	 * Hidden layer weights.
	 */
	private float[][] mWeightH;

	/**
	 * Network input.
	 */
	private float[] mX;

	/**
	 * Desired network output.
	 */
	private float[] mY;

	/**
	 * Activation function used to map the net input.
	 */
	private ActivationFunction activationFunction;

	/**
	 * whether the the applyBackpropagation method was executed
	 */
	private boolean isCorrectState = false;

	/**
	 * Learning rate to be used in the algorithm.
	 */
	private float mLearningRate = 0.7f;

	/**
	 * Updated output weights.
	 */
	private float[][] mUpdatedWeightO;

	/**
	 * Updated hidden layer weights.
	 */
	private float[][] mUpdatedWeightH;

	/**
	 * Mean Square Error.
	 */
	private float mMSE;

	/**
	 * Constructor.
	 * 
	 * @param x
	 *            Network input.
	 * @param weightH
	 *            Hidden layer weights.
	 * @param weightO
	 *            Output weights.
	 * @param y
	 *            Desired network output.
	 * @param learningRate
	 *            Learning rate of the network.
	 */
	public Backpropagation(float[] x, float[][] weightH, float[][] weightO, float[] y, float learningRate) {
		mWeightO = weightO;
		mWeightH = weightH;
		mX = x;
		mY = y;
		mLearningRate = learningRate;
		activationFunction = new ActivationFunction();

		// Scratch matrices of the same shape as the weights; the row length is read from row 0, so
		// both matrices must be non-empty and rectangular.
		mUpdatedWeightH = new float[weightH.length][weightH[0].length];
		mUpdatedWeightO = new float[weightO.length][weightO[0].length];
	}

	/**
	 * Sets the network input.
	 * 
	 */
	public void setX(float[] x) {
		mX = x;
	}

	/**
	 * Gets the output weights.
	 * 
	 * @return Updated output weights.
	 */
	public float[][] getWeightO() {
		// Returns null until applyBackpropagation has run once on this instance.
		if (isCorrectState) {
			return mWeightO;
		} else {
			return null;
		}
	}

	/**
	 * Gets the hidden weights.
	 * 
	 * @return Updated hidden weights.
	 */
	public float[][] getWeightH() {
		if (isCorrectState) {
			return mWeightH;
		} else {
			return null;
		}
	}

	/**
	 * Applies Backpropagation.
	 */
	public void applyBackpropagation() {
		// Forward pass always without normalization, so the outputs are plain sigmoid values in
		// (0, 1).
		FeedForward feedForward = new FeedForward(mX, mWeightH, mWeightO, false);

		feedForward.applyFeedForward();
		float[] netErrorSegmaK = calculateNetErrorSegma(mY, feedForward.getNetOutputO());
		// Both error terms come from the weights as they were before this call, because updates go
		// into the mUpdated matrices and mWeightO is not replaced until updateWeights.
		float[] cumulativeErrorSegmaO = calculateCumulativeErrorSegmaO(feedForward.getNetOutputO(), netErrorSegmaK);

		/**
		 * Update output layer weight using cumulativeErrorSegmaO
		 */
		updateOutputLayerWeight(cumulativeErrorSegmaO, feedForward.getNetOutputI());

		/**
		 * Update hidden layer weight using cumulativeErrorSegmaH
		 */
		float[] cumulativeErrorSegmaH = calculateCumulativeErrorSegmaH(feedForward.getNetOutputI(), cumulativeErrorSegmaO);
		// Must run after calculateCumulativeErrorSegmaH has read the old mWeightO; the hidden
		// error uses the weights before this step's update.
		updateHiddenLayerWeight(cumulativeErrorSegmaH, mX);

		/**
		 * Get Mean Square Error (MSE)
		 */
		claculateMeanSquareError(netErrorSegmaK);

		/**
		 * Update mWeightO and mWeightH using mUpdatedWeightO and
		 * mUpdatedWeightH respectively
		 */
		updateWeights();
		isCorrectState = true;
	}

	/**
	 * Calculates net error segma K.
	 */
	private float[] calculateNetErrorSegma(float[] y, float[] o) {
		float[] netErrorSegma = new float[y.length];

		for (int i = 0; i < y.length; i++) {
			// Error is desired minus actual, so adding the learning-rate term moves the output
			// toward y. Example: y 1, o 0.7 gives 0.3.
			netErrorSegma[i] = y[i] - o[i];
		}

		return netErrorSegma;
	}

	/**
	 * Calculates the cumulative error segma for each neuron in the output
	 * layer.
	 */
	private float[] calculateCumulativeErrorSegmaO(float[] netOutputO, float[] netErrorSegma) {
		// Fed the sigmoid output, matching applySigmoidDervative, which expects o rather than the
		// net input.
		float[] sigmoidDerivative = activationFunction.applySigmoidDervative(netOutputO);
		float[] cumulativeErrorSegmaO = new float[netOutputO.length];

		for (int i = 0; i < sigmoidDerivative.length; i++) {
			cumulativeErrorSegmaO[i] = sigmoidDerivative[i] * netErrorSegma[i];
		}

		return cumulativeErrorSegmaO;
	}

	/**
	 * Updates output layer weight using cumulativeErrorSegmaO
	 */
	private void updateOutputLayerWeight(float[] cumulativeErrorSegmaO, float[] netOutputI) {
		for (int i = 0; i < mUpdatedWeightO.length; i++) {
			for (int j = 0; j < mUpdatedWeightO[i].length; j++) {
				// Row i is the output neuron and column j is the hidden neuron, so netOutputI must
				// have at least as many entries as a row.
				mUpdatedWeightO[i][j] = mWeightO[i][j] + mLearningRate * cumulativeErrorSegmaO[i] * netOutputI[j];
			}
		}

	}

	/**
	 * Calculates cumulative error segma for hidden layer.
	 */
	private float[] calculateCumulativeErrorSegmaH(float[] netOutputI, float[] cumulativeErrorSegmaO) {
		float[] sigmoidDerivative = activationFunction.applySigmoidDervative(netOutputI);
		float[] cumulativeErrorSegmaH = new float[netOutputI.length];

		for (int i = 0; i < sigmoidDerivative.length; i++) {
			float cumulativeMulti = 0;
			for (int j = 0; j < cumulativeErrorSegmaO.length; j++) {
				// Column i of mWeightO holds the weights from hidden neuron i to every output
				// neuron.
				cumulativeMulti += cumulativeErrorSegmaO[j] * mWeightO[j][i];
			}
			cumulativeErrorSegmaH[i] = sigmoidDerivative[i] * cumulativeMulti;
		}

		return cumulativeErrorSegmaH;
	}

	/**
	 * Updates hidden layer weight using cumulativeErrorSegmaH
	 */
	private void updateHiddenLayerWeight(float[] cumulativeErrorSegmaH, float[] x) {
		for (int i = 0; i < mUpdatedWeightH.length; i++) {
			for (int j = 0; j < mUpdatedWeightH[i].length; j++) {
				mUpdatedWeightH[i][j] = mWeightH[i][j] + mLearningRate * cumulativeErrorSegmaH[i] * x[j];
			}
		}

	}

	/**
	 * Calculates Mean Square Error.
	 */
	private void claculateMeanSquareError(float Segma[]) {
		float MSE = 0;

		for (int i = 0; i < Segma.length; i++) {

			MSE += Segma[i] * Segma[i];
		}
		// An empty error array gives 0 / 0, which is NaN.
		MSE /= Segma.length;
		mMSE = MSE;

	}

	/**
	 * Sets the updated weights.
	 */
	private void updateWeights() {
		// The caller's arrays are left untouched; fresh scratch arrays are made so the next call
		// cannot write into the returned weights.
		mWeightH = mUpdatedWeightH;
		mWeightO = mUpdatedWeightO;

		mUpdatedWeightH = new float[mWeightH.length][mWeightH[0].length];
		mUpdatedWeightO = new float[mWeightO.length][mWeightO[0].length];
	}

}
