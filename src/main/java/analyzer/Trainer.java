package analyzer;

import interfaces.TrainGUInterface;

public class Trainer {
	/**
	 * training input
	 */
	private float[][] mInput;

	/**
	 * training output
	 */
	private float[][] mOutput;

	/**
	 * Learning rate of the network.
	 */
	private float mLearningRate;

	/**
	 * is the maximum number of learning cycles
	 */

	private int mMaxIterations;

	/**
	 * a class provide information about the training progress to any registered
	 * callbacks
	 */
	private TrainGUInterface.ProgressWatcher mProgressWatcher;

	/**
	 * is the acceptable mean square error
	 */
	private final float ACCEPTABLE_MSE = 0.3f;

	/**
	 * represents the play state of the training execution
	 */
	public static final int STATUS_PLAY = 1;

	/**
	 * represents the pause state of the training execution
	 */
	public static final int STATUS_PAUSE = 2;

	/**
	 * represents the stop state of the training execution
	 */
	public static final int STATUS_STOP = 3;

	/**
	 * is a variable assigned to the current training states
	 */
	private int mStatus = STATUS_STOP;

	/**
	 * max interval value to be used to initialize random weights
	 */
	private float mMaxRandomInterval = 2;

	/**
	 * min interval value to be used to initialize random weights
	 */
	private float mMinRandomInterval = -2;

	/**
	 * represents the number of hidden layer neuron
	 */
	private int mHiddenNeurons = 3;

	/**
	 * hidden layer weights
	 */
	private float[][] mWeightH;

	/**
	 * out layer weights
	 */
	private float[][] mWeightO;

	/**
	 * best weights for the hidden layer
	 */
	private float[][] mBestWeightH;

	/**
	 * best weights for the output layer
	 */
	private float[][] mBestWeightO;

	/**
	 * constructor
	 * 
	 * @param input
	 *            training or test input examples
	 * 
	 * @param output
	 *            training or test output examples
	 * 
	 * @param hiddenNeuronsNumber
	 *            number of neurons in the hidden layer
	 * 
	 * @param learningRate
	 *            learning rate of the network
	 * 
	 * @param maxIterations
	 *            maximum number of iterations to train the network
	 * 
	 * @param progressWatcher
	 *            callback informed about the training progress, may be null
	 * 
	 */
	public Trainer(float[][] input, float[][] output, int hiddenNeuronsNumber, float learningRate, int maxIterations,
			TrainGUInterface.ProgressWatcher progressWatcher) {
		mInput = input;
		mOutput = output;

		mHiddenNeurons = hiddenNeuronsNumber;
		mLearningRate = learningRate;
		mMaxIterations = maxIterations;
		mProgressWatcher = progressWatcher;

		// Shapes are fixed to 3 inputs and 6 outputs; hidden size comes from the caller.
		mWeightH = new float[mHiddenNeurons][3];
		mWeightO = new float[6][mHiddenNeurons];

		mBestWeightH = new float[mHiddenNeurons][3];
		mBestWeightO = new float[6][mHiddenNeurons];

	}

	/**
	 * counter saying which iteration we reached in the training iterations
	 */
	private int mCurrentIteration = 0;

	/**
	 * best mean square error value
	 */
	private float mBestMSE = Float.MAX_VALUE;

	/**
	 * training procedure implementation
	 */
	public void startTraining() {

		// Only a fresh start re-randomizes the weights and resets the counter and best MSE; after a
		// pause, training resumes after mCurrentIteration with the current weights.
		if (mStatus == STATUS_STOP) {
			// this is a new starting point

			// Generate Random weights
			initializeWeightRandom(mWeightH);
			initializeWeightRandom(mWeightO);

			// Copies the values, so the best matrices never alias the working weights, which
			// Backpropagation replaces each step.
			storeWeight(mWeightH, mBestWeightH);
			storeWeight(mWeightO, mBestWeightO);

			mCurrentIteration = 0;
			mBestMSE = Float.MAX_VALUE;
		}

		// change the status for play
		mStatus = STATUS_PLAY;

		// The loop re-reads mStatus every iteration, so pause or stop from another caller takes
		// effect between epochs.
		for (int n = mCurrentIteration + 1; n <= mMaxIterations && mStatus == STATUS_PLAY; n++) {
			mCurrentIteration = n;

			for (int i = 0; i < mInput.length; i++) {
				Backpropagation backpropagation = new Backpropagation(mInput[i], mWeightH, mWeightO, mOutput[i],
						mLearningRate);
				backpropagation.applyBackpropagation();
				// Weights are updated after every sample (online training), so later samples see
				// the updated values.
				mWeightH = backpropagation.getWeightH();
				mWeightO = backpropagation.getWeightO();
			}

			// now calculate the MSE
			float MSE = 0;
			for (int i = 0; i < mInput.length; i++) {

				FeedForward feedForward = new FeedForward(mInput[i], mWeightH, mWeightO, false);
				feedForward.applyFeedForward();

				float[] actualOutput = feedForward.getNetOutputO();
				float[] netErrorSegma = calculateNetErrorSegma(mOutput[i], actualOutput);
				MSE += claculateMeanSquareError(netErrorSegma);
			}

			// Averaged over samples; an empty training set gives NaN, and NaN never passes the
			// comparison below.
			MSE /= mInput.length;

			// compare and store the best MSE
			if (MSE <= mBestMSE) {
				storeWeight(mWeightH, mBestWeightH);
				storeWeight(mWeightO, mBestWeightO);
				mBestMSE = MSE;
			}

			if (mProgressWatcher != null) {
				mProgressWatcher.callback(mMaxIterations, mCurrentIteration);
			}

		}
		// Only reaching the final iteration resets to stop; a paused run keeps its counter for
		// resuming.
		if (mCurrentIteration == mMaxIterations) {
			mStatus = STATUS_STOP;
		}

	}

	/**
	 * @param weight
	 *            weight array to be filled with random values
	 */
	private void initializeWeightRandom(float[][] weight) {
		for (int i = 0; i < weight.length; i++) {
			for (int j = 0; j < weight[i].length; j++) {

				weight[i][j] = randomInRange(mMinRandomInterval, mMaxRandomInterval);
			}
		}

	}

	/**
	 * @return the best MSE at the end of the training process
	 */
	public float getBestMSE() {

		return mBestMSE;
	}

	/**
	 * @return best hidden layer weights at the end of the training process
	 */
	public float[][] getBestWeightH() {

		return mBestWeightH;
	}

	/**
	 * @return best output layer weights at the end of the training process
	 */
	public float[][] getBestWeightO() {

		return mBestWeightO;
	}

	/**
	 * @param toBeStored
	 *            weight values to be copied
	 * @param storageVariable
	 *            the array in which the values are copied from the first param
	 */
	private void storeWeight(float[][] toBeStored, float[][] storageVariable) {

		for (int i = 0; i < toBeStored.length; i++) {
			for (int j = 0; j < toBeStored[i].length; j++) {

				storageVariable[i][j] = toBeStored[i][j];
			}
		}

	}

	/**
	 * calculates net error value by subtracting the actual output from the
	 * desired output
	 * 
	 * @param desiredOutput
	 *            the desired network output
	 * @param actualOutput
	 *            the actual network output
	 * @return the error of each output neuron
	 */
	private float[] calculateNetErrorSegma(float[] desiredOutput, float actualOutput[]) {

		float[] netErrorSegma = new float[desiredOutput.length];

		for (int i = 0; i < desiredOutput.length; i++) {
			netErrorSegma[i] = desiredOutput[i] - actualOutput[i];
		}
		return netErrorSegma;

	}

	/**
	 * Calculates Mean Square Error.
	 */
	private float claculateMeanSquareError(float netErrorSegma[]) {
		float MSE = 0;

		for (int i = 0; i < netErrorSegma.length; i++) {

			MSE += netErrorSegma[i] * netErrorSegma[i];
		}
		MSE /= netErrorSegma.length;

		return MSE;

	}

	/**
	 * pause the execution of the training process
	 */
	public void pause() {

		mStatus = STATUS_PAUSE;
	}

	/**
	 * play the execution of the training process
	 */
	public void play() {

		mStatus = STATUS_PLAY;
	}

	/**
	 * stop the execution of the training process
	 */
	public void stop() {

		mStatus = STATUS_STOP;
	}

	/**
	 * 
	 * @return the state of the training process
	 */
	public int getStatus() {

		return mStatus;
	}

	/**
	 * initiates training process callback method,which informs with the current
	 * iteration of the training process
	 */
	public void setCallback(TrainGUInterface.ProgressWatcher progressWatcher) {
		mProgressWatcher = progressWatcher;

	}

	/**
	 * removes the callback method from the training process
	 */
	public void removeCallback() {
		mProgressWatcher = null;
	}

	public static float randomInRange(float min, float max) {

		// Either branch yields a value between min and max; the first can reach max but never min, the
		// second the reverse.
		return (float) ((Math.random() < 0.5) ? ((1.0 - Math.random()) * (max - min) + min)
				: (Math.random() * (max - min) + min));
	}

}
