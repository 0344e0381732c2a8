/*
 * Loads training samples from a text file and scales each column to [0, 1]. A line is kept only if
 * it splits on single spaces into three fields, its second field splits on dots into three numbers
 * and its third splits on commas into six numbers. Every other line is skipped. Per-column minima
 * and maxima are tracked while reading. Raw and scaled arrays are built afterwards, one row per
 * kept line. A missing file gives arrays with zero rows.
 */
package analyzer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Scanner;

public class TrainFileReader {
	String mFilename;

	float[][] mInput;
	float[][] mOutput;
	
	float[][] mNormalizedInput;
	float[][] mNormalizedOutput;
	
	/**
	 * Column bounds over all kept lines: three for inputs and six for outputs. They are used only
	 * for scaling.
	 */
	float[] mMinInput;
	float[] mMaxInput;
	float[] mMinOutput;
	float[] mMaxOutput;

	public TrainFileReader(String fileName) {
		mFilename = fileName;
		
		// These sizes fix a sample at three inputs and six outputs, matching the length checks
		// below.
		mMinInput = new float[3];
		mMaxInput = new float[3];
		mMinOutput = new float[6];
		mMaxOutput = new float[6];
		
		for (int i = 0; i < 3; i++) {
			mMinInput[i] = Float.MAX_VALUE;
			// -Float.MAX_VALUE is the most negative float, so any value read raises the maxima.
			mMaxInput[i] = -Float.MAX_VALUE;
		}
		for (int i = 0; i < 6; i++) {
			mMinOutput[i] = Float.MAX_VALUE;
			mMaxOutput[i] = -Float.MAX_VALUE;
		}
		
		Scanner in = null;

		ArrayList<ArrayList<Float>> inp = new ArrayList<ArrayList<Float>>();
		ArrayList<ArrayList<Float>> outp = new ArrayList<ArrayList<Float>>();

		try {
			in = new Scanner(new File(fileName));
			while (in.hasNext()) {
				// The first field is never read. Example: "UserEntry. 1.2.3 4,5,6,7,8,9" gives
				// inputs 1, 2, 3 and outputs 4 to 9.
				String line = in.nextLine();
				String content[] = line.split(" ");
				if (content.length == 3) {
					// Dots separate the three inputs, so each input appears in the text as a whole
					// number.
					String input[] = content[1].split("\\.");
					if (input.length == 3) {
						String output[] = content[2].split(",");
						if (output.length == 6) {
							float[] inputValues = new float[input.length];
							float[] outputValues = new float[output.length];
							try {
								// A field that is not a number skips the whole line before any of it counts.
								for (int i = 0; i < input.length; i++)
									inputValues[i] = Float.parseFloat(input[i]);
								for (int i = 0; i < output.length; i++)
									outputValues[i] = Float.parseFloat(output[i]);
							} catch (NumberFormatException e) {
								continue;
							}
							// Values are stored and bounds updated only after all nine values
							// parse, so a rejected line never shifts the bounds.
							ArrayList<Float> lineInput = new ArrayList<Float>();
							for (int i = 0; i < input.length; i++) {
								float inputI=inputValues[i];
								lineInput.add(inputI);
								if(inputI>mMaxInput[i]){
									mMaxInput[i]=inputI;
								}
								if(inputI<mMinInput[i]){
									mMinInput[i]=inputI;
								}
								
							}
							inp.add(lineInput);

							ArrayList<Float> lineOutput = new ArrayList<Float>();
							for (int i = 0; i < output.length; i++) {
								float outputI=outputValues[i];
								lineOutput.add(outputI);
								if(outputI>mMaxOutput[i]){
									mMaxOutput[i]=outputI;
								}
								if(outputI<mMinOutput[i]){
									mMinOutput[i]=outputI;
								}
							}
							outp.add(lineOutput);

						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				in.close();
			}
		}

		// With no kept lines these arrays have zero rows and the bounds keep their starting
		// values.
		mInput = new float[inp.size()][3];
		mNormalizedInput= new float[inp.size()][3];
		for (int i = 0; i < mInput.length; i++) {
			for (int j = 0; j < 3; j++) {
				mInput[i][j] = inp.get(i).get(j);	
				// Min-max scaling to [0, 1]. Example: values 1 and 49 put 25 at 0.5. A column whose
				// values are all equal gives 0.
				mNormalizedInput[i][j] = mMaxInput[j] == mMinInput[j] ? 0 : (mInput[i][j]-mMinInput[j])/(mMaxInput[j]-mMinInput[j]);
			}
		}

		// Outputs are scaled the same way, each of the six columns against its own bounds.
		mOutput = new float[outp.size()][6];
		mNormalizedOutput= new float[outp.size()][6];
		for (int i = 0; i < mOutput.length; i++) {
			for (int j = 0; j < 6; j++) {
				mOutput[i][j] = outp.get(i).get(j);
				mNormalizedOutput[i][j] = mMaxOutput[j] == mMinOutput[j] ? 0 : (mOutput[i][j]-mMinOutput[j])/(mMaxOutput[j]-mMinOutput[j]);
			}
		}

	}

	public float[][] getInput() {
		return mInput;
	}

	public float[][] getOutput() {
		return mOutput;
	}


	public float[][] getNormalizedInput() {
		return mNormalizedInput;
	}

	public float[][] getNormalizedOutput() {
		return mNormalizedOutput;
	}
}
