package analyzer;

/**
 * Holds the default layer sizes of the network.
 * 
 */

public class Main {

	
	//weight[HiddenLayoutNuerons][InputNeurons]
	//weight[OutputNeurons][HiddenLayoutNuerons]
	int M = 3; // number of neurons in input layer
	/**
	 * Layout is weight[hidden][input] and weight[output][hidden].
	 */
	int L = 3; // number of neurons in hidden layer
	int N = 6; // number of neurons in output layer
	
	public static void main(String[] args) {
	    

	}

}
