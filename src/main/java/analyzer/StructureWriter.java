/*
 * Writes weights in the layout StructureReader parses. The first line holds the input, hidden and
 * output sizes, taken from the array shapes. Then comes one line per weight row, hidden rows
 * before output rows. write returns false on any exception.
 */
package analyzer;

import java.io.File;
import java.io.FileWriter;

public class StructureWriter {
	float[][] mWeightO;
	float[][] mWeightH;
	String mFilename;

	public StructureWriter(float[][] weightH, float[][] weightO, String filename) {
		mWeightO = weightO;
		mWeightH = weightH;
		mFilename = filename;
	}

	public boolean write() {
		try (FileWriter fileWriter = new FileWriter(new File(mFilename))) {
			// The input size is the column count of the hidden weights, so weightH needs at least
			// one row.
			fileWriter.write(mWeightH[0].length + " ");
			fileWriter.write(mWeightH.length + " ");
			fileWriter.write(mWeightO.length+System.getProperty("line.separator"));

			for (int i = 0; i < mWeightH.length; i++) {
				for (int j = 0; j < mWeightH[i].length; j++) {
					fileWriter.write(mWeightH[i][j] + "");
					// (length - j) == 1 marks the last value of a row, which is followed by a line
					// separator instead of a space.
					if ((mWeightH[i].length - j) == 1) {
						fileWriter.write(System.getProperty("line.separator"));
					} else {
						fileWriter.write(" ");
					}
				}
			}
			
			for (int i = 0; i < mWeightO.length; i++) {
				for (int j = 0; j < mWeightO[i].length; j++) {
					fileWriter.write(mWeightO[i][j] + "");
					if ((mWeightO[i].length - j) == 1) {
						fileWriter.write(System.getProperty("line.separator"));
					} else {
						fileWriter.write(" ");
					}
				}
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
}
