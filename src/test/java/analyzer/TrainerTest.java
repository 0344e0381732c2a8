/*
 * Exercises Trainer's start, pause, resume and stop through the progress callback, and checks one
 * backpropagation step against hand-computed values. The tests call pause or stop from inside the
 * callback. Each assertion right after startTraining shows that the run happens on the calling
 * thread and returns once paused, stopped or finished.
 */
package analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import interfaces.TrainGUInterface;

public class TrainerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Trainer trainer;

	/**
	 * Writes four complete records, so each Trainer is built from four normalized input and output
	 * rows.
	 */
	private Trainer trainerOnRecords(int maxIterations, TrainGUInterface.ProgressWatcher progressWatcher) {
		String filename = new File(folder.getRoot(), Constants.TRAINING_FILE).getPath();
		TrainFileWriter trainFileWriter = new TrainFileWriter(filename);
		trainFileWriter.writeRecord("03.01.2015 4,11,17,23,30,41");
		trainFileWriter.writeRecord("10.02.2014 2,9,15,28,33,47");
		trainFileWriter.writeRecord("17.03.2013 7,12,19,25,36,44");
		trainFileWriter.writeRecord("24.11.2012 1,8,22,29,38,45");
		TrainFileReader trainFileReader = new TrainFileReader(filename);
		return new Trainer(trainFileReader.getNormalizedInput(), trainFileReader.getNormalizedOutput(), 3, 0.5f,
				maxIterations, progressWatcher);
	}

	@Test
	public void pausedRunResumesToTheEndWithALowerBestMSE() {
		JLabel progressLabel = new JLabel();
		trainer = trainerOnRecords(2000, new TrainGUInterface.ProgressWatcher(progressLabel) {
			@Override
			public void callback(int maxIterations, int currentIteration) {
				super.callback(maxIterations, currentIteration);
				// The first callback pauses at once, so the run returns after iteration 1.
				trainer.pause();
			}
		});

		trainer.startTraining();
		assertEquals(Trainer.STATUS_PAUSE, trainer.getStatus());
		assertEquals("Progress: 1", progressLabel.getText());
		float pausedMSE = trainer.getBestMSE();

		// Without removing the callback, the resumed run would pause again at its next iteration
		// instead of reaching the end.
		trainer.removeCallback();
		trainer.startTraining();
		assertEquals(Trainer.STATUS_STOP, trainer.getStatus());
		assertTrue(trainer.getBestMSE() < pausedMSE);
	}

	@Test
	public void stopEndsTheRunBeforeMaximumIterations() {
		JLabel progressLabel = new JLabel();
		trainer = trainerOnRecords(2000, new TrainGUInterface.ProgressWatcher(progressLabel) {
			@Override
			public void callback(int maxIterations, int currentIteration) {
				super.callback(maxIterations, currentIteration);
				if (currentIteration == 5)
					trainer.stop();
			}
		});

		trainer.startTraining();
		assertEquals(Trainer.STATUS_STOP, trainer.getStatus());
		// The label still reads 5, so no further iteration reported progress after stop.
		assertEquals("Progress: 5", progressLabel.getText());
	}

	@Test
	public void aNewRunAfterStopOrTheEndStartsAgainFromTheFirstIteration() {
		final List<Integer> iterations = new ArrayList<Integer>();
		// This callback skips super, so only the recorded list sees progress. With five
		// iterations, the list reaches three entries only once, during the first run. The second
		// and third runs therefore run to 5, and each restarts at 1.
		trainer = trainerOnRecords(5, new TrainGUInterface.ProgressWatcher(new JLabel()) {
			@Override
			public void callback(int maxIterations, int currentIteration) {
				iterations.add(currentIteration);
				if (iterations.size() == 3)
					trainer.stop();
			}
		});

		trainer.startTraining();
		trainer.startTraining();
		trainer.startTraining();
		assertEquals(Arrays.asList(1, 2, 3, 1, 2, 3, 4, 5, 1, 2, 3, 4, 5), iterations);
	}

	@Test
	public void hiddenWeightsMoveByTheOutputDeltaNotTheRawError() {
		// One input 1, hidden weight 0 (hidden output 0.5), output weight 1, desired output 1.
		Backpropagation backpropagation = new Backpropagation(new float[] { 1 }, new float[][] { { 0 } },
				new float[][] { { 1 } }, new float[] { 1 }, 1);
		backpropagation.applyBackpropagation();

		// The output neuron's net input is hidden output 0.5 times output weight 1, so o is
		// sigmoid(0.5), about 0.6225. outputDelta is o(1-o) times the error 1-o, about 0.0887.
		double o = 1 / (1 + Math.exp(-0.5));
		double outputDelta = o * (1 - o) * (1 - o);
		// The factor 0.25 is the hidden sigmoid slope 0.5 × (1 - 0.5), so the weight becomes about
		// 0.0222. Using the raw error 0.3775 would give about 0.0944.
		assertEquals(0.25 * outputDelta * 1, backpropagation.getWeightH()[0][0], 1e-6);
		// The hidden output 0.5 times outputDelta is added to the old weight 1, giving about
		// 1.0444.
		assertEquals(0.5 * outputDelta + 1, backpropagation.getWeightO()[0][0], 1e-6);
	}
}
