/*
 * Appends one training sample per call, keeping earlier lines.
 */
package analyzer;

import java.io.File;
import java.io.FileWriter;

public class TrainFileWriter {
	String mFilename;

	public TrainFileWriter(String filename) {
		mFilename = filename;
	}

	public boolean writeRecord(String record) {
		try (FileWriter fileWriter = new FileWriter(new File(mFilename),true)) {
			// The prefix fills the first field, which TrainFileReader ignores.
			fileWriter.write("UserEntry. " + record+System.getProperty("line.separator"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
}
