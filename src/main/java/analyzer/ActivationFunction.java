package analyzer;

/**
 * Defines the used activation functions.
 */
public class ActivationFunction {

	/**
	 * Sigmoid Function Equation.
	 * f(i) = 1 / (1 + e^(-i))
	 * 
	 * @param netInput
	 *            defines the function input.
	 * @return the corresponding output.
	 */

	public float[] applySigmoid(float[] netInput) {
		// Output has the same length as the input; an empty input yields an empty array. Example:
		// input 0 gives 1 / (1 + 1) = 0.5.
		float[] netOutput = new float[netInput.length];

		for (int i = 0; i < netInput.length; i++) {
			// Math.exp(x) gives e^x
			float den = (float) (1 + Math.exp(-1 * netInput[i]));
			netOutput[i] = 1 / den;
		}

		return netOutput;
	}

	/**
	 * Differentiate Sigmoid Function Equation, expressed through the sigmoid
	 * output.
	 * f'(o) = o * (1 - o)
	 * 
	 * @param output
	 *            the sigmoid output.
	 * @return the corresponding derivative.
	 */

	public float[] applySigmoidDervative(float[] output) {
		float[] newOutput = new float[output.length];

		for (int i = 0; i < output.length; i++) {
			// Takes the sigmoid output, not the net input. Example: o = 0.5 gives 0.5 * 0.5 =
			// 0.25, the largest value for o in [0, 1].
			newOutput[i] = output[i] * (1 - output[i]);
		}

		return newOutput;
	}

	/**
	 * binary step function Equation
	 * 
	 * @param netInput
	 *            defines the function input.
	 * @return one if netInput > 0 else zero
	 */
	public float[] applyBinaryStep(float[] netInput) {
		float[] netOutput = new float[netInput.length];

		for (int i = 0; i < netInput.length; i++) {

			// Zero itself maps to 0, since the test is strictly greater than zero.
			if (netInput[i] > 0) {
				netOutput[i] = 1;
			} else {
				netOutput[i] = 0;

			}
		}

		return netOutput;

	}
}
