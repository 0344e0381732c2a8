package analyzer;

/**
 * Calculates the net inputs of each layer.
 * 
 */
public class NetInputCalculator {

	/**
	 * Input for current net, respectively (from Input Layer to Hidden Layer) and
	 * (from Hidden Layer to Output Layer).
	 */
	private float[] mInput;
	private float[][] mWeight;
	private int mNeuronsNumber;
	private boolean mNormalize;
	/**
	 * Constructor.
	 * 
	 * @param input
	 *            Network input.
	 * @param weight
	 *              Layer weights.
	 *            weight[next layer neuron size][current layer neuron size].
	 * @param neuronsNumber
	 *            next layer neurons number.
	 * @param normalize keep only the fractional part of each net input
	 */
	public NetInputCalculator(float[] input, float[][] weight, int neuronsNumber, boolean normalize) {

		mInput = input;
		mWeight = weight;
		mNeuronsNumber = neuronsNumber;
		mNormalize = normalize;
	}

	/**
	 * Calculates the net input of each neuron.
	 * 
	 * @return The net inputs of the current layer.
	 */
	public float[] getNetInput() {

		float[] netInput = new float[mNeuronsNumber];

		for (int i = 0; i < mNeuronsNumber; i++) {
			netInput[i] = 0f;
		}

		for (int i = 0; i < mNeuronsNumber; i++) {
			// Inner length comes from the weight row, so mInput must be at least that long.
			for (int j = 0; j < mWeight[i].length; j++) {
				netInput[i] += mWeight[i][j] * mInput[j];
			}
			// Casting to int truncates toward zero, so only the fractional part keeps its sign.
			// Example: 2.75 becomes 0.75 and -2.75 becomes -0.75.
			if(mNormalize)  netInput[i]-=(int)netInput[i];
		}

		return netInput;
	}
}
