/*
 * Password-creation window with two password fields, a prompt label and an Ok button. Widgets are
 * built lazily and cached, so the instances the layout places are the ones the public getters hand
 * out later. Comparing the two entries and reacting to Ok happen outside this class; nothing here
 * checks or clears them.
 */
package ch.cynotro.cryptnote.gui.window;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.dyno.visual.swing.layouts.Bilateral;
import org.dyno.visual.swing.layouts.Constraints;
import org.dyno.visual.swing.layouts.GroupLayout;
import org.dyno.visual.swing.layouts.Leading;

public class PassCreateView extends JFrame {
	private JPanel mainPanel;
	private JLabel introLabel;
	private JButton okButton;
	private JPasswordField passField;
	private JPasswordField passField2;

	private void initComponents() {
		this.add(getMainPanel(), BorderLayout.CENTER);
		// Fixed 214 by 132 frame size; the constructor leaves the frame hidden.
		this.setSize(214, 132);
	}

	/**
	 * This method initializes passField2	
	 * 	
	 * @return javax.swing.JPasswordField	
	 */
	public JTextField getPassField2() {
		// Declared as JTextField though the object is a JPasswordField, so callers holding this
		// type see only JTextField methods unless they cast.
		if (passField2 == null) {
			passField2 = new JPasswordField();
		}
		return passField2;
	}

	/**
	 * This method initializes passField	
	 * 	
	 * @return javax.swing.JPasswordField	
	 */
	public JTextField getPassField() {
		// The first of the two entries the label asks for.
		if (passField == null) {
			passField = new JPasswordField();
		}
		return passField;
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
	 * This method initializes introLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getIntroLabel() {
		if (introLabel == null) {
			introLabel = new JLabel();
			introLabel.setText("Enter new password twice");
		}
		return introLabel;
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
			mainPanel.add(getIntroLabel(), new Constraints(new Leading(12, 12, 12), new Leading(12, 12, 12)));
			mainPanel.add(getPassField2(), new Constraints(new Bilateral(12, 12, 4), new Leading(64, 49, 49)));
			mainPanel.add(getPassField(), new Constraints(new Bilateral(12, 12, 4), new Leading(39, 12, 12)));
			// The Ok button has no listener here; the caller must add one through getOkButton.
			mainPanel.add(getOkButton(), new Constraints(new Bilateral(12, 12, 53), new Bilateral(95, 12, 25)));
		}
		return mainPanel;
	}

	public PassCreateView() {
		super();
		initComponents();
	}
	
}
