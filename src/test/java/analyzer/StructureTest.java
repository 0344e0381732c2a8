/*
 * Checks that a small network's weights survive a write and read through StructureWriter and
 * StructureReader unchanged, and that a feed-forward pass over one date gives six numbers from 1
 * to 48. The same two weight matrices serve both tests.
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

import interfaces.TestGUInterface;

public class StructureTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * weightH has 2 rows of 3 and weightO has 6 rows of 2, which is why the header below is
	 * expected to read input 3, hidden 2, output 6.
	 */
	private final float[][] weightH = { { 0.5f, -1.25f, 1.75f }, { -0.75f, 1.5f, 0.25f } };
	private final float[][] weightO = { { 1, -1 }, { 0.5f, 0.5f }, { -1.5f, 2 }, { 0.25f, -0.25f }, { 1.5f, 1 },
			{ -2, 0.75f } };

	@Test
	public void savedStructureIsReadBackWithTheSameWeights() throws Exception {
		String filename = new File(folder.getRoot(), "structure.txt").getPath();
		assertTrue(new StructureWriter(weightH, weightO, filename).write());
		assertEquals("3 2 6", Files.readAllLines(new File(filename).toPath()).get(0));

		StructureReader structureReader = new StructureReader(filename);
		assertTrue(structureReader.isCorrectStructure());
		assertEquals(3, structureReader.getInputLayerNeuronsNumber());
		assertEquals(2, structureReader.getHiddenLayerNeuronsNumber());
		assertEquals(6, structureReader.getOutputLayerNeuronsNumber());
		// A delta of 0 demands exact equality; every weight is a multiple of 0.25 and so exactly
		// representable as a float.
		for (int i = 0; i < weightH.length; i++)
			assertArrayEquals(weightH[i], structureReader.getWeightH()[i], 0);
		for (int i = 0; i < weightO.length; i++)
			assertArrayEquals(weightO[i], structureReader.getWeightO()[i], 0);
	}

	@Test
	public void testedDateGivesSixNumbersFromOneTo48() {
		// The input is the date 20.04.2015 as day, month and year, in the same order TrainFileTest
		// expects the reader to produce.
		FeedForward feedForward = new FeedForward(new float[] { 20, 4, 2015 }, weightH, weightO, true);
		feedForward.applyFeedForward();
		String formattedOutput = TestGUInterface.getFormattedOutPut(feedForward.getNetOutputO());

		// The formatted output separates its numbers with " , ", so splitting on that exact string
		// must leave six clean integers.
		String[] numbers = formattedOutput.split(" , ");
		assertEquals(6, numbers.length);
		for (String number : numbers) {
			int value = Integer.parseInt(number);
			assertTrue(value >= 1 && value <= 48);
		}
		// Formatting the same output a second time must give the same string.
		assertEquals(formattedOutput, TestGUInterface.getFormattedOutPut(feedForward.getNetOutputO()));
	}
}
