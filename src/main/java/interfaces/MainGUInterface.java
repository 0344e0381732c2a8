/*
 * Shows a small fixed-size launcher window with two buttons that lead to the network's two phases.
 * Train opens the training window and Test opens the test window, and each then disposes this
 * launcher. The training and test windows build a new launcher when they are closed, so control
 * passes back and forth between frames rather than stacking them. main creates the frame on the
 * Swing event dispatch thread.
 */
package interfaces;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class MainGUInterface extends JFrame {

	private JPanel contentPane;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					MainGUInterface frame = new MainGUInterface();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Holds this frame so the anonymous listeners, where this means the listener, can dispose the
	 * launcher after opening the next window.
	 */
	private MainGUInterface frame;
	/**
	 * Create the frame.
	 */
	public MainGUInterface() {
		this.frame = this;
		setResizable(false);
		setTitle("Lottery Neural Network Analyzer");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 424, 100);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With a null layout, every component is placed only by its own setBounds call, which
		// suits the fixed, non-resizable window size.
		contentPane.setLayout(null);
		
		JButton btnTrain = new JButton("Train");
		// Train reacts only to a mouse release on the button, so activating it from the keyboard
		// does not open the training window.
		btnTrain.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent arg0) {
				TrainGUInterface trainGUInterface = new TrainGUInterface(); 
				trainGUInterface.setVisible(true);
				frame.dispose();
			}
		});
		btnTrain.setBounds(71, 25, 89, 23);
		contentPane.add(btnTrain);
		
		JButton btnTest = new JButton("Test");
		// Test reacts to the button's action event, which covers both mouse clicks and keyboard
		// activation.
		btnTest.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				TestGUInterface testGUInterface = new TestGUInterface();
				testGUInterface.setVisible(true);
				frame.dispose();
			}
		});
		btnTest.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent arg0) {

			}
		});
		btnTest.setBounds(265, 25, 89, 23);
		contentPane.add(btnTest);
	}
}
