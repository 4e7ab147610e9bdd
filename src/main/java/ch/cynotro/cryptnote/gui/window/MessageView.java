/*
 * Small message window with a label and an Ok button; the label starts empty, and the caller fills
 * it and attaches the button's action through the public getters, which return the same cached
 * widgets placed in the panel.
 */
package ch.cynotro.cryptnote.gui.window;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.dyno.visual.swing.layouts.Bilateral;
import org.dyno.visual.swing.layouts.Constraints;
import org.dyno.visual.swing.layouts.GroupLayout;
import org.dyno.visual.swing.layouts.Trailing;

public class MessageView extends JFrame {
	private JButton okButton;
	private JPanel mainPanel;
	private JLabel messageLabel;

	private void initComponents() {
		this.add(getMainPanel(), BorderLayout.CENTER);
		// Fixed 135 by 114 size that is not recomputed from the message text; the frame stays
		// hidden until the caller shows it.
		this.setSize(135, 114);
	}

	/**
	 * This method initializes messageLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	public JLabel getMessageLabel() {
		// Created once with no text; without a setText call the window shows only the button.
		if (messageLabel == null) {
			messageLabel = new JLabel();
		}
		return messageLabel;
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setLayout(new GroupLayout());
			mainPanel.add(getOkButton(), new Constraints(new Bilateral(21, 20, 94), new Trailing(12, 77, 79)));
			mainPanel.add(getMessageLabel(), new Constraints(new Bilateral(12, 12, 51), new Bilateral(12, 43, 15)));
		}
		return mainPanel;
	}

	/**
	 * This method initializes okButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	public JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("Ok");
		}
		return okButton;
	}

	/**
	 * This is the default constructor
	 */
	public MessageView() {
		super();
		initComponents();
	}
	

}
