/*
 * Runs the training phase in one window. It appends date-and-numbers records to the training file,
 * reads the hidden neuron count, learning rate and iteration limit, trains a network on a
 * background TrainerThread and saves the best weights to a chosen file. The Start button's text
 * acts as the state: Start builds a new trainer, Pause signals it to pause, and Resume continues
 * it on a new thread. The trainer field is shared between the Swing listeners, which call pause
 * and stop, and the training thread, which blocks in startTraining and updates the buttons when it
 * returns.
 */
package interfaces;

import analyzer.Constants;
import analyzer.StructureWriter;
import analyzer.TrainFileReader;
import analyzer.TrainFileWriter;
import analyzer.Trainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

@SuppressWarnings("serial")
public class TrainGUInterface extends JFrame {

	private JPanel contentPane;
	private JTextField textFieldRecord;
	private JNumberTextField textFieldHiddenNeurons;
	private JNumberTextField textFieldLearningRate;
	private JNumberTextField textFieldMaximumIterations;
	
	private JLabel lblStatus;
	private JLabel lblProgress;
	private JButton btnStart;
	private JButton btnStop;
	private JButton btnSaveStructure;
	private JButton btnAddRecord;
	private JCheckBox checkBoxMonitorProgress;
	
	private TrainGUInterface frame; //reference to this class
	private String defaultChooserDirectory = System.getProperty("user.dir");
	/**
	 * Null until the first Start, and kept afterwards so that Resume, Stop and Save Structure act
	 * on the same trainer.
	 */
	private Trainer trainer;
	private ProgressWatcher progressWatcher;

	/**
	 * Handed to the trainer as its progress callback; it writes only the current iteration number
	 * into the label.
	 */
	public static class ProgressWatcher {
		
		JLabel mProgressLabel;

		public ProgressWatcher(JLabel progressLabel) {
			this.mProgressLabel = progressLabel;
		}

		public void callback(int maxIterations, int currentIteration) {
			mProgressLabel.setText("Progress: " + currentIteration);
		}
	}
	
	/**
	 * The parameter constructor builds a new trainer from the normalized training data, while the
	 * no-argument constructor keeps the existing trainer so run continues it.
	 */
	public class TrainerThread extends Thread {
		public TrainerThread(float learningRate, int hiddenNeurons,
				int maxIterations) {
			// The training file is read when the thread is constructed, so records added before
			// pressing Start are part of that run.
			TrainFileReader trainFileReader = new TrainFileReader(Constants.TRAINING_FILE);
			trainer = new Trainer(trainFileReader.getNormalizedInput(), trainFileReader.getNormalizedOutput(), 
					hiddenNeurons, learningRate, maxIterations, progressWatcher);
		}

		public TrainerThread() {
			//resume
		}

		@Override
		public void run() {
			super.run();
			lblStatus.setText("Status: Training In Progress.");
			btnStart.setText("Pause");
			btnStop.setEnabled(true);
			btnSaveStructure.setEnabled(false);
			btnAddRecord.setEnabled(false);
			textFieldHiddenNeurons.setEnabled(false);
			textFieldLearningRate.setEnabled(false);
			textFieldMaximumIterations.setEnabled(false);
			// The callback is set at the start of every run from the checkbox, so a change made
			// while paused takes effect on resume.
			if (checkBoxMonitorProgress.isSelected())
				trainer.setCallback(progressWatcher);
			else 
				trainer.removeCallback();
			// Blocks this thread until the trainer returns, after which its status tells a stop
			// apart from a pause.
			trainer.startTraining();
			
			// Stop returns the form to its editable state and labels the button "Start";
			// pause only relabels it "Resume" so the next click continues the same trainer.
			if (trainer.getStatus() == Trainer.STATUS_STOP) {
				showTrainingStopped();
			} else if (trainer.getStatus() == Trainer.STATUS_PAUSE) {
				btnStart.setText("Resume");
				lblStatus.setText("Status: Training Paused.");
			}
			
			// Saving is enabled on every return, including a pause, so the best weights found so
			// far can be written mid-training.
			btnSaveStructure.setEnabled(true);
		}
	}
	
	/**
	 * Returns the form to its editable state after training stops.
	 */
	private void showTrainingStopped() {
		btnStart.setText("Start");
		btnStop.setEnabled(false);
		btnAddRecord.setEnabled(true);
		lblStatus.setText("Status: Training Stopped.");
		textFieldHiddenNeurons.setEnabled(true);
		textFieldLearningRate.setEnabled(true);
		textFieldMaximumIterations.setEnabled(true);
	}

	/**
	 * Create the frame.
	 */
	public TrainGUInterface() {
		this.frame = this;
		this.setResizable(false);
		this.setTitle("Neural Network Training Phase");
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent windowEvent) {
		        if (JOptionPane.showConfirmDialog(frame, 
		        "Close this window?", "Confirm ?", 
		            JOptionPane.YES_NO_OPTION,
		            JOptionPane.QUESTION_MESSAGE) ==
		            JOptionPane.YES_OPTION)
		        {
		        	// A trainer still running or paused is told to stop before the window is
		        	// disposed.
		        	if (trainer != null)
		        		trainer.stop();
		        	MainGUInterface mainGUI = new MainGUInterface();
		        	mainGUI.setVisible(true);
		        	frame.dispose();
		        }
		    }
		});
		setBounds(100, 100, 533, 359);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		JLabel lblAddNewRecord = new JLabel("Add new record to database:");
		lblAddNewRecord.setBounds(10, 23, 173, 14);
		contentPane.add(lblAddNewRecord);
		
		textFieldRecord = new JTextField();
		// The hint shows the expected record: a dotted date, one space, then six comma-separated
		// numbers.
		textFieldRecord.setUI(new HintTextFieldUI(" Ex: 20.04.2015 2,6,21,22,15,48", true));
		textFieldRecord.setBounds(193, 24, 201, 20);
		contentPane.add(textFieldRecord);
		textFieldRecord.setColumns(10);
		
		btnAddRecord = new JButton("Add");
		btnAddRecord.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String record = textFieldRecord.getText().trim();
				// A single space separates the parts, so "20.04.2015 2,6,21,22,15,48" gives two
				// parts, while a double space gives an empty middle part and is rejected.
				String[] content = record.split(" ");
				if(content.length != 2) {
					JOptionPane.showMessageDialog(frame, "Invalid record format.", "Format error", JOptionPane.INFORMATION_MESSAGE);
			        	return;
				}
				
				String[] input = content[0].split("\\.");
				if(input.length != 3) {
					JOptionPane.showMessageDialog(frame, "Invalid record format.", "Format error", JOptionPane.INFORMATION_MESSAGE);
			        	return;
				}
				
				String[] output = content[1].split(",");
				if(output.length != 6) {
					JOptionPane.showMessageDialog(frame, "Invalid record format.", "Format error", JOptionPane.INFORMATION_MESSAGE);
			        	return;
				}
				
				// Only the counts of parts are checked; the trimmed record text is written to the
				// training file exactly as typed.
				TrainFileWriter trainFileWriter = new TrainFileWriter(Constants.TRAINING_FILE);
				if(trainFileWriter.writeRecord(record)) 
					JOptionPane.showMessageDialog(frame, "Record has been added to database.", "Add Success", JOptionPane.INFORMATION_MESSAGE);
				else 
					JOptionPane.showMessageDialog(frame, "Write Error.", "Operation Failed", JOptionPane.ERROR_MESSAGE);
			}
		});
		btnAddRecord.setBounds(404, 23, 89, 23);
		contentPane.add(btnAddRecord);
		
		JLabel lblNumberOfHidden = new JLabel("Number of Hidden Neurons:");
		lblNumberOfHidden.setBounds(10, 63, 173, 14);
		contentPane.add(lblNumberOfHidden);
		
		textFieldHiddenNeurons = new JNumberTextField();
		textFieldHiddenNeurons.setBounds(193, 63, 201, 20);
		contentPane.add(textFieldHiddenNeurons);
		textFieldHiddenNeurons.setColumns(10);
		
		JLabel lblLearningRate = new JLabel("Learning Rate:");
		lblLearningRate.setBounds(10, 103, 158, 14);
		contentPane.add(lblLearningRate);
		
		JLabel lblMaximumIterations = new JLabel("Maximum Iterations:");
		lblMaximumIterations.setBounds(10, 143, 158, 14);
		contentPane.add(lblMaximumIterations);
		
		btnStop = new JButton("Stop");
		btnStop.setEnabled(false);
		btnStop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Stop signals the trainer; a running training thread updates the buttons when
				// startTraining returns, and while paused no thread runs, so they are reset here.
				if (trainer != null) {
					trainer.stop();
					if (btnStart.getText().equalsIgnoreCase("Resume")) {
						showTrainingStopped();
					}
				}
			}
		});
		btnStop.setBounds(320, 238, 89, 23);
		contentPane.add(btnStop);
		
		btnSaveStructure = new JButton("Save Structure");
		btnSaveStructure.setEnabled(false);
		btnSaveStructure.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The button is enabled only after a training run returns, so this check covers a
				// null trainer.
				if (trainer == null) {
					JOptionPane.showMessageDialog(frame, "Run the trainer to generate structure.", "No structure found", JOptionPane.INFORMATION_MESSAGE);
					return;
				}

				JFileChooser fileChooser = new JFileChooser(defaultChooserDirectory);
				if(fileChooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION){
					File file = fileChooser.getSelectedFile();
					try {
						defaultChooserDirectory = file.getCanonicalPath();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The trainer's best weights, not its latest ones, are written to the chosen
					// path.
					StructureWriter structureWriter = new StructureWriter(trainer.getBestWeightH(), trainer.getBestWeightO(), file.getPath());
					structureWriter.write();
				}
			}
		});
		btnSaveStructure.setBounds(352, 289, 141, 23);
		contentPane.add(btnSaveStructure);
		
		textFieldLearningRate = new JNumberTextField();
		// Accepts decimal input with up to five digits of precision, unlike the two integer
		// fields.
		textFieldLearningRate.setFormat(JNumberTextField.DECIMAL);
		textFieldLearningRate.setPrecision(5);
		textFieldLearningRate.setUI(new HintTextFieldUI(" Range (0.4 ~ 0.7)", true));
		textFieldLearningRate.setBounds(193, 103, 201, 20);
		contentPane.add(textFieldLearningRate);
		textFieldLearningRate.setColumns(10);
		
		textFieldMaximumIterations = new JNumberTextField();
		textFieldMaximumIterations.setBounds(193, 143, 201, 20);
		contentPane.add(textFieldMaximumIterations);
		textFieldMaximumIterations.setColumns(10);
		
		btnStart = new JButton("Start");
		btnStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (btnStart.getText().equalsIgnoreCase("Start")) {
					float learningRate = 0;
					int maxIterations = 0;
					int hiddenNeurons = 0;
					try {
						hiddenNeurons = textFieldHiddenNeurons.getInt();
						// A zero value is rejected for each parameter, and text that cannot be
						// read as a number lands in the catch below.
						if (hiddenNeurons == 0) {
							JOptionPane.showMessageDialog(frame, "Enter correct hidden neurons.", "Invalid Parameter", JOptionPane.INFORMATION_MESSAGE);
				        	return;
						}
						
						learningRate = textFieldLearningRate.getFloat();
						if (learningRate == 0) {
							JOptionPane.showMessageDialog(frame, "Enter correct learning rate.", "Invalid Parameter", JOptionPane.INFORMATION_MESSAGE);
				        	return;
						}
						
						maxIterations = textFieldMaximumIterations.getInt();
						if (maxIterations == 0) {
							JOptionPane.showMessageDialog(frame, "Enter correct maximum iterations.", "Invalid Parameter", JOptionPane.INFORMATION_MESSAGE);
				        	return;
						}
							
					} catch (Exception e) {
						JOptionPane.showMessageDialog(frame, "Please enter correct parameters as specified", "Invalid Parameter", JOptionPane.INFORMATION_MESSAGE);
			        	return;
					}
					
					// The constructor runs on the event thread, so the training file is read and
					// the trainer built before the worker thread starts.
					TrainerThread trainerThread = new TrainerThread(learningRate, hiddenNeurons, maxIterations);
					// Relabeled before the thread starts, so a second quick click pauses instead of
					// starting another run.
					btnStart.setText("Pause");
					trainerThread.start();
				} else if (btnStart.getText().equalsIgnoreCase("Pause")) {
					// Pause only signals the trainer; the running thread relabels the button to
					// Resume once startTraining returns.
					if (trainer != null)
						trainer.pause();
				} else if (btnStart.getText().equalsIgnoreCase("Resume")) {
					if (trainer != null) {
						// The resume thread reuses the paused trainer, so training continues from
						// its current state instead of starting over.
						TrainerThread trainerThread = new TrainerThread();
						btnStart.setText("Pause");
						trainerThread.start();
					}
				}
			}
		});
		btnStart.setBounds(115, 238, 89, 23);
		contentPane.add(btnStart);
		
		lblStatus = new JLabel("Status: Ready.");
		lblStatus.setBounds(10, 298, 210, 14);
		contentPane.add(lblStatus);
		
		lblProgress = new JLabel("Progress: ");
		lblProgress.setBounds(10, 281, 210, 14);
		contentPane.add(lblProgress);
		// One watcher is created for the window and passed to every trainer built from it.
		progressWatcher = new ProgressWatcher(lblProgress);
		
		checkBoxMonitorProgress = new JCheckBox("");
		checkBoxMonitorProgress.setBounds(10, 183, 400, 23);
		checkBoxMonitorProgress.setText("Monitor Progress (Slower Performance)");
		// Toggling during a run switches the callback on the live trainer, and turning it off also
		// clears the progress number.
		checkBoxMonitorProgress.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (trainer == null) {
					return;
				}
				if (checkBoxMonitorProgress.isSelected()) {
					trainer.setCallback(progressWatcher);
				} else {
					trainer.removeCallback();
					lblProgress.setText("Progress: ");
				}
			}
		});
		contentPane.add(checkBoxMonitorProgress);
	}
}
