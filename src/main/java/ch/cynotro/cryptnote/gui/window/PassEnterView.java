/*
 * Single password prompt window: a label, one password field and an Ok button, each built lazily
 * by its getter and cached. The public getters give callers the same instances shown in the panel,
 * so they can read the field, attach the button's action and, since the label getter is public
 * too, change the prompt text.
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

public class PassEnterView extends JFrame {
	private JPanel mainPanel;
	private JLabel introLabel;
	private JPasswordField passField;
	private JButton okButton;

	private void initComponents() {
		this.add(getMainPanel(), BorderLayout.CENTER);
		this.setSize(196, 107);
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
	public JLabel getIntroLabel() {
		if (introLabel == null) {
			introLabel = new JLabel();
			introLabel.setText("Enter password");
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
			mainPanel.add(getIntroLabel(), new Constraints(new Bilateral(12, 12, 112), new Leading(12, 12, 12)));
			mainPanel.add(getPassField(), new Constraints(new Bilateral(12, 12, 4), new Leading(39, 12, 12)));
			mainPanel.add(getOkButton(), new Constraints(new Bilateral(12, 12, 53), new Leading(70, 12, 12)));
		}
		return mainPanel;
	}

	/**
	 * This method initializes passField	
	 * 	
	 * @return javax.swing.JPasswordField	
	 */
	public JTextField getPassField() {
		// Returned as JTextField although a JPasswordField is created, so the masking still
		// applies but callers see the wider type.
		if (passField == null) {
			passField = new JPasswordField();
		}
		return passField;
	}

	/**
	 * Builds the panel and sets a 196 by 107 size without showing the frame.
	 */
	public PassEnterView() {
		super();
		initComponents();
	}
	
}
