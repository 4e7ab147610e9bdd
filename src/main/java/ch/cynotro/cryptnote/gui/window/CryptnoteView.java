/*
 * Main note window: a search row with a label, a text field and Next/Previous buttons above a
 * scrolling text area. Each widget is built lazily by its getter and cached, so the constructor's
 * layout pass and any later caller share the same instances. The window registers no listeners of
 * its own; outside code wires behaviour through the public getters. Window closing is routed to
 * the controller given to setControler, which may veto it, so that setter must be called before
 * the window can be closed.
 */
package ch.cynotro.cryptnote.gui.window;

import ch.cynotro.cryptnote.CryptnoteControler;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.dyno.visual.swing.layouts.Bilateral;
import org.dyno.visual.swing.layouts.Constraints;
import org.dyno.visual.swing.layouts.GroupLayout;
import org.dyno.visual.swing.layouts.Leading;
import org.dyno.visual.swing.layouts.Trailing;

public class CryptnoteView extends JFrame {
	private JPanel mainPanel;
	private JButton nextButton;
	private JTextField searchField;
	private JLabel searchLabel;
	private JTextArea contentArea;
	private JScrollPane scrollPane;
	private JButton previousButton;

	/**
	 * Stays null until setControler is called; processWindowEvent dereferences it on every closing
	 * event.
	 */
	private CryptnoteControler controler;

	public void setControler(CryptnoteControler controler) {
		this.controler = controler;
	}

	
	/**
	 * This method initializes mainPanel
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		// Builds the panel once; each add calls a getter that creates and caches its widget, so
		// the public getters used later return the widgets shown here.
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setLayout(new GroupLayout());
			mainPanel.add(getSearchLabel(), new Constraints(new Leading(12, 12, 12), new Leading(12, 22, 28, 24)));
			mainPanel.add(getPreviousButton(), new Constraints(new Trailing(12, 79, 79), new Leading(12, 28, 24)));
			mainPanel.add(getNextButton(), new Constraints(new Trailing(113, 79, 79), new Leading(12, 28, 24)));
			mainPanel.add(getSearchField(), new Constraints(new Bilateral(73, 185, 4), new Leading(12, 27, 28, 24)));
			mainPanel.add(getScrollPane(), new Constraints(new Bilateral(0, 0, 22), new Bilateral(49, 0, 22)));
		}
		return mainPanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initComponents() {
		this.add(getMainPanel(), BorderLayout.CENTER);
		// The frame is not made visible here; showing it is left to the caller.
		this.setSize(511, 480);
	}

	/**
	 * This method initializes scrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getContentArea());
		}
		return scrollPane;
	}

	/**
	 * This method initializes contentArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	public JTextArea getContentArea() {
		if (contentArea == null) {
			contentArea = new JTextArea();
		}
		return contentArea;
	}

	/**
	 * This method initializes searchLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSearchLabel() {
		if (searchLabel == null) {
			searchLabel = new JLabel();
			searchLabel.setText("Search");
		}
		return searchLabel;
	}

	/**
	 * This method initializes searchField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getSearchField() {
		if (searchField == null) {
			searchField = new JTextField();
		}
		return searchField;
	}

	/**
	 * This method initializes nextButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	public JButton getNextButton() {
		if (nextButton == null) {
			nextButton = new JButton();
			nextButton.setText("Next");
		}
		return nextButton;
	}

	/**
	 * This method initializes previousButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	public JButton getPreviousButton() {
		if (previousButton == null) {
			previousButton = new JButton();
			previousButton.setText("Previous");
		}
		return previousButton;
	}

	/**
	 * This is the default constructor
	 */
	public CryptnoteView() {
		super();
		initComponents();
	}


	// Recognizes a closing event by its id
	private boolean isClosingEvent(WindowEvent e) {
		// Only WINDOW_CLOSING, the user's close request, matches; WINDOW_CLOSED and all other ids
		// return false.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			return true;
		} 
		return false;
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		// If the controller returns true, super is skipped, so window listeners and the frame's
		// default close operation never see the request and the window stays open; any other
		// event, or a false answer, takes the normal path.
		if (isClosingEvent(e)) {
			boolean consumed = controler.onCryptnoteViewClose(this);
			if (!consumed) {
				super.processWindowEvent(e);
			}
		} else {
			super.processWindowEvent(e);
		}
	}

}
