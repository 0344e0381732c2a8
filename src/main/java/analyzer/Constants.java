package analyzer;

/**
 * Contains application constants.
 */
public class Constants {

	/**
	 * Name of the training file.
	 */
	public static final String TRAINING_FILE = "Training.txt";

	/**
	 * Minimum number value.
	 */
	public static final int MIN = 1;

	/**
	 * Maximum number value.
	 */
	public static final int MAX = 49;
}
