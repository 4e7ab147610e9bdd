/*
 * Yes/No window asking whether to save. Buttons and label are created once by their getters and
 * reused, so the public getters return the same widgets the panel shows; what each answer does is
 * wired by outside code through getYesButton and getNoButton.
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
import org.dyno.visual.swing.layouts.Leading;
import org.dyno.visual.swing.layouts.Trailing;

public class SaveConfirmView extends JFrame {
	private JPanel mainPanel;
	private JLabel messageLabel;
	private JButton yesButton;
	private JButton noButton;

	private void initComponents() {
		this.add(getMainPanel(), BorderLayout.CENTER);
		this.setSize(148, 114);
	}

	/**
	 * This method initializes noButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	public JButton getNoButton() {
		// No listener is attached here; without one from the caller a click has no effect.
		if (noButton == null) {
			noButton = new JButton();
			noButton.setText("No");
		}
		return noButton;
	}

	/**
	 * This method initializes yesButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	public JButton getYesButton() {
		if (yesButton == null) {
			yesButton = new JButton();
			yesButton.setText("Yes");
		}
		return yesButton;
	}

	/**
	 * This method initializes messageLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	public JLabel getMessageLabel() {
		// Starts with a fixed question; callers may replace it through this public getter, but the
		// frame's 148 by 114 size does not grow to fit.
		if (messageLabel == null) {
			messageLabel = new JLabel();
			messageLabel.setText("Save the file ?");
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
			mainPanel.add(getYesButton(), new Constraints(new Leading(12, 12, 12), new Trailing(12, 49, 49)));
			mainPanel.add(getNoButton(), new Constraints(new Leading(83, 12, 12), new Trailing(12, 49, 49)));
			mainPanel.add(getMessageLabel(), new Constraints(new Bilateral(12, 12, 51), new Bilateral(12, 43, 0)));
		}
		return mainPanel;
	}

	/**
	 * This is the default constructor
	 */
	public SaveConfirmView() {
		super();
		// The frame stays hidden until the caller shows it.
		initComponents();
	}
	
}
