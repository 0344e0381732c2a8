/*
 * Reads a network layout from a whitespace-separated text file: three integers for the input,
 * hidden and output layer sizes, then the hidden weights row by row, then the output weights. All
 * reading happens in the constructor. The getters then return the sizes and arrays, and
 * isCorrectStructure reports whether any exception stopped the read.
 */
package analyzer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

import javax.swing.JOptionPane;

public class StructureReader {
	private String mFilepath;
	private int mM;
	private int mL;
	private int mN;
	private boolean mStructureState = true;
	private float[][] mWeightH;
	private float[][] mWeightO;

	public StructureReader(String filepath) {
		mFilepath = filepath;
		Scanner in = null;
		try {
			in = new Scanner(new File(mFilepath));
			// Each token read is guarded by hasNext, so a short file leaves the missing sizes and
			// weights at 0 instead of failing.
			if (in.hasNext()) {
				// input layer neurons number
				mM = Integer.parseInt(in.next());
			}
			if (in.hasNext()) {
				// hidden layer neurons number
				mL = Integer.parseInt(in.next());
			}
			if (in.hasNext()) {
				// output layer neurons number
				mN = Integer.parseInt(in.next());
			}
			// One row per next-layer neuron and one column per previous-layer neuron, as
			// FeedForward expects. Example: sizes 3 3 6 give a 3x3 hidden array and a 6x3 output
			// array.
			mWeightH = new float[mL][mM];
			mWeightO = new float[mN][mL];

			for (int i = 0; i < mL; i++) {
				for (int j = 0; j < mM; j++) {
					if (in.hasNext()) {
						mWeightH[i][j] = Float.parseFloat(in.next());
					}
				}
			}

			for (int i = 0; i < mN; i++) {
				for (int j = 0; j < mL; j++) {
					if (in.hasNext()) {
						mWeightO[i][j] = Float.parseFloat(in.next());
					}
				}
			}
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(null, "File not found.", "", JOptionPane.INFORMATION_MESSAGE);
			e.printStackTrace();
			mStructureState = false;
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Parsing Error.", "", JOptionPane.INFORMATION_MESSAGE);
			e.printStackTrace();
			mStructureState = false;
			System.out.println("yes");
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	public boolean isCorrectStructure() {
		return mStructureState;
	}

	public int getInputLayerNeuronsNumber() {
		return mM;
	}

	public int getHiddenLayerNeuronsNumber() {
		return mL;
	}

	public int getOutputLayerNeuronsNumber() {
		return mN;
	}

	public float[][] getWeightH() {
		return mWeightH;
	}

	public float[][] getWeightO() {
		return mWeightO;
	}

}
