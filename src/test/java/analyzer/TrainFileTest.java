/*
 * Writes three records through TrainFileWriter, then checks what TrainFileReader parses and
 * normalizes from them. The record with only five numbers is expected to be skipped, which leaves
 * two records.
 */
package analyzer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TrainFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void recordsWrittenAreReadBackNormalizedAndOtherLinesSkipped() throws Exception {
		String filename = new File(folder.getRoot(), Constants.TRAINING_FILE).getPath();
		TrainFileWriter trainFileWriter = new TrainFileWriter(filename);
		assertTrue(trainFileWriter.writeRecord("20.04.2015 2,6,21,22,15,48"));
		assertTrue(trainFileWriter.writeRecord("20.04.2015 2,6,21,22,15"));
		assertTrue(trainFileWriter.writeRecord("10.02.2013 4,8,22,32,25,49"));
		// The writer is expected to prefix each stored line with "UserEntry. ".
		assertEquals("UserEntry. 20.04.2015 2,6,21,22,15,48",
				Files.readAllLines(new File(filename).toPath()).get(0));

		TrainFileReader trainFileReader = new TrainFileReader(filename);
		assertEquals(2, trainFileReader.getInput().length);
		assertArrayEquals(new float[] { 20, 4, 2015 }, trainFileReader.getInput()[0], 0);
		assertArrayEquals(new float[] { 4, 8, 22, 32, 25, 49 }, trainFileReader.getOutput()[1], 0);
		// Each input column holds only two values, 20 and 10, 4 and 2, 2015 and 2013. The larger
		// is expected to become 1 and the smaller 0.
		assertArrayEquals(new float[] { 1, 1, 1 }, trainFileReader.getNormalizedInput()[0], 0);
		// Every output of the first record, such as 2 against 4, is smaller than the same column
		// of the other record, so all six are expected to be 0.
		assertArrayEquals(new float[] { 0, 0, 0, 0, 0, 0 }, trainFileReader.getNormalizedOutput()[0], 0);
		assertArrayEquals(new float[] { 0, 0, 0 }, trainFileReader.getNormalizedInput()[1], 0);
	}
}
