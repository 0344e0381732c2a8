package analyzer;

/**
 * Calculates the corresponding output of the given network input. Performs
 * feed-forward process on each layer.
 */

public class FeedForward {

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
	 * Output of hidden layer.
	 */
	private float[] mI;

	/**
	 * Network output.
	 */
	private float[] mO;

	/**
	 * Net inputs for hidden layer.
	 */
	private float[] mNetInputH;

	/**
	 * Net inputs for output layer.
	 */
	private float[] mNetInputO;

	/**
	 * Activation function used to map the net input.
	 */
	private ActivationFunction activationFunction;

	/**
	 * whether the the applyFeedForward method was executed
	 */
	private boolean isCorrectState = false;

	/**
	 * defines if net input should be normalized before passing to the activation function
	 */
	private boolean mNormalize;

	/**
	 * Constructor.
	 * 
	 * @param x
	 *            Network input.
	 * @param weightH
	 *            Hidden layer weights.
	 * @param weightO
	 *            Output layer weights.
	 * @param normalize
	 *            whether the net inputs are normalized.
	 */
	public FeedForward(float[] x, float[][] weightH, float[][] weightO, boolean normalize) {
		mWeightO = weightO;
		mWeightH = weightH;
		mX = x;
		mNormalize = normalize;

		activationFunction = new ActivationFunction();
	}

	/**
	 * Applies the forward algorithm.
	 */
	public void applyFeedForward() {
		// The layer size is the row count of the weight matrix, weight[next layer][current layer].
		NetInputCalculator netInputCalculator = new NetInputCalculator(mX, mWeightH, mWeightH.length, mNormalize);
		mNetInputH = netInputCalculator.getNetInput();
		// The hidden output, not the raw net input, feeds the next layer.
		mI = activationFunction.applySigmoid(mNetInputH);

		netInputCalculator = new NetInputCalculator(mI, mWeightO, mWeightO.length, mNormalize);
		mNetInputO = netInputCalculator.getNetInput();
		mO = activationFunction.applySigmoid(mNetInputO);
		isCorrectState = true;
	}

	/**
	 * Gets the net output of hidden neurons.
	 * 
	 * @return Hidden neurons net output if the applyFeedForward method was
	 *         executed, otherwise null.
	 */
	public float[] getNetOutputI() {
		// All getters return null until applyFeedForward has run.
		if (isCorrectState) {
			return mI;
		}else{
			return null;
		}
	}

	/**
	 * Gets the net output of output neurons.
	 * 
	 * @return Output neurons net output if the applyFeedForward method was
	 *         executed, otherwise null.
	 */
	public float[] getNetOutputO() {
		if (isCorrectState) {
			return mO;
		}else{
			return null;
		}
	}

	/**
	 * Gets the net inputs of hidden neurons.
	 * 
	 * @return Hidden neurons net inputs if the applyFeedForward method was
	 *         executed, otherwise null.
	 */
	public float[] getNetInputH() {
		if (isCorrectState) {
			return mNetInputH;
		}else{
			return null;
		}

	}

	/**
	 * Gets the net inputs of output neurons.
	 * 
	 * @return Output neurons net inputs if the applyFeedForward method was
	 *         executed, otherwise null.
	 */
	public float[] getNetInputO() {
		if (isCorrectState) {
			return mNetInputO;
		}else{
			return null;
		}
	}

}
