/*
 * Loads trained network weights from a chosen file, takes a date typed as day.month.year and runs
 * a forward pass with the three date parts as input. Each network output is then mapped to a whole
 * number from 1 to 48 and shown as a comma-separated list. Start Testing stays disabled until a
 * structure file passes its check, so the two weight matrices are set before any forward pass
 * reads them. Closing the window asks for confirmation and then reopens the launcher.
 */
package interfaces;

import analyzer.FeedForward;
import analyzer.StructureReader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class TestGUInterface extends JFrame {

	private JPanel contentPane;
	private JTextField textFieldDate;
	private JTextField textFieldResult;
	private JButton btnStartTesting;
	private JLabel lblStatus;
	
	private JFrame frame; //reference to this class for controlling everything
	/**
	 * Starts at the working directory and is replaced by the canonical path of the last file
	 * chosen, so the next chooser opens from there.
	 */
	private String defaultChooserDirectory = System.getProperty("user.dir");
	private FeedForward feedForward;
	private StructureReader structureReader;
	/**
	 * Stay null until a structure passes isCorrectStructure; a later invalid file leaves the
	 * previous weights in place.
	 */
	private float[][] mWeightH;
	private float[][] mWeightO;
	

	/**
	 * Create the frame.
	 */
	public TestGUInterface() {
		this.frame = this;
		this.setResizable(false);
		this.setTitle("Neural Network Test Phase");
		// Closing does nothing by default, so the listener below decides: Yes reopens the launcher
		// and disposes this window, while No keeps it open.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent windowEvent) {
		        if (JOptionPane.showConfirmDialog(frame, 
		        "Close this window?", "Confirm ?", 
		            JOptionPane.YES_NO_OPTION,
		            JOptionPane.QUESTION_MESSAGE) ==
		            JOptionPane.YES_OPTION)
		        {
		        	MainGUInterface mainGUI = new MainGUInterface();
		        	mainGUI.setVisible(true);
		        	frame.dispose();
		        }
		    }
		});
		setBounds(100, 100, 450, 251);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		JLabel lblEnterDate = new JLabel("Enter date:");
		lblEnterDate.setBounds(10, 47, 88, 14);
		contentPane.add(lblEnterDate);
		
		JButton btnSelectStructure = new JButton("Select Structure");
		btnSelectStructure.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				JFileChooser fileChooser = new JFileChooser(defaultChooserDirectory);
				if(fileChooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION){
					File file = fileChooser.getSelectedFile();					
					structureReader = new StructureReader(file.getPath());
					try {
						// The stored path is updated before the structure is checked, so it
						// changes even when the file is rejected.
						defaultChooserDirectory = file.getCanonicalPath();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// A rejected structure returns without a message, leaving the status label and
					// the button state unchanged.
					if(!structureReader.isCorrectStructure())
						return;
					mWeightH = structureReader.getWeightH();
					mWeightO = structureReader.getWeightO();
					lblStatus.setText("Status: Ready ("+file.getName()+")");
					btnStartTesting.setEnabled(true);
				}
			}
		});
		btnSelectStructure.setBounds(10, 11, 143, 23);
		contentPane.add(btnSelectStructure);
		
		textFieldDate = new JTextField();
		textFieldDate.setBounds(94, 44, 143, 20);
		contentPane.add(textFieldDate);
		textFieldDate.setColumns(10);
		Date date = new Date();
		DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
		// Prefills today's date in the same dd.MM.yyyy pattern that the test handler splits apart.
		textFieldDate.setText(dateFormat.format(date));
		
		btnStartTesting = new JButton("Start Testing");
		btnStartTesting.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String date = textFieldDate.getText();
			    // Splits on a literal dot, so "20.04.2015" becomes {"20","04","2015"} and then the
			    // inputs {20, 4, 2015}.
			    String[] input = date.split("\\."); 
			    if(input.length != 3) {
			    	JOptionPane.showMessageDialog(frame, "Invalid date format.", "Format error", JOptionPane.INFORMATION_MESSAGE);
			    	return;
			    }
			    float[] in = new float[input.length];
			    for(int i=0;i<input.length ;i++){
			    	in[i] = Float.parseFloat(input[i]);
			    	// Only upper bounds are checked: a day above 31 or a month above 12 stops the
			    	// run, and the year is passed on unchecked.
			    	if(i==0 && in[i]>31){
			    		JOptionPane.showMessageDialog(frame, "Enter day between 1~31.", "Date Error", JOptionPane.INFORMATION_MESSAGE);
			    		return;
			    	}
			    	if(i==1 && in[i]>12){
			    		JOptionPane.showMessageDialog(frame, "Enter month between 1~12.", "Date Error", JOptionPane.INFORMATION_MESSAGE);
			    		return;
			    	}
			    }
				System.out.println();
				// Each click builds a new FeedForward from the three date values and the loaded
				// weights, so no state carries over between test runs.
				feedForward = new FeedForward(in, mWeightH, mWeightO, true);
				feedForward.applyFeedForward();
		   		float[] output = feedForward.getNetOutputO();
		   		String formattedOutput = getFormattedOutPut(output);
		   		textFieldResult.setText(formattedOutput);
			}
		});
		btnStartTesting.setEnabled(false);
		btnStartTesting.setBounds(10, 117, 143, 23);
		contentPane.add(btnStartTesting);
		
		JLabel lblExpectedLotteryNumbers = new JLabel("Expected Lottery Numbers: ");
		lblExpectedLotteryNumbers.setBounds(10, 155, 157, 14);
		contentPane.add(lblExpectedLotteryNumbers);
		
		textFieldResult = new JTextField();
		textFieldResult.setEditable(false);
		textFieldResult.setBounds(175, 152, 143, 20);
		contentPane.add(textFieldResult);
		textFieldResult.setColumns(10);
		
		lblStatus = new JLabel("Status: No Structure Loaded");
		lblStatus.setBounds(10, 188, 414, 14);
		contentPane.add(lblStatus);
	}
	
	/**
	 * Maps each network output to a whole number from 1 to 48, and the same output always gives
	 * the same number.
	 */
	public static String getFormattedOutPut(float[] output){
		String formattedOutput = "";
   		for(int i=0;i<output.length;i++){
   			// The cast truncates, so an output of about 0.12345 gives the seed 1234, and outputs
   			// that differ only past the fourth decimal place share a seed.
   			long seed = (long) (output[i]*10000);
   			// A value in [0, 48) drawn from a generator seeded with those digits.
   			int scaledOutput = new Random(seed).nextInt(48);
   			// Shifts the range from 0..47 to 1..48.
   			++scaledOutput;
   			formattedOutput += scaledOutput;
   			// A separator is added only between items, so three outputs give "a , b , c".
   			if(output.length - i != 1)
   				formattedOutput += " , ";
   		}
		return formattedOutput;
	}

}
