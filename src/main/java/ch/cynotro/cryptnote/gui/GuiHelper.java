/*
 * Builds, wires and shows the program's Swing windows for one controller: an error message,
 * password creation, password entry, the note editor and a save confirmation. Each display method
 * creates a fresh window and attaches listeners or key bindings that forward user actions to the
 * controller. It then passes the window to displayView, which titles, sizes, centers and shows it,
 * and can bind Esc to close it. The editor opened last is kept in a field that the save
 * confirmation uses, so displayCryptnoteView must run before displaySaveConfirmView.
 */
package ch.cynotro.cryptnote.gui;

import ch.cynotro.cryptnote.CryptnoteControler;
import ch.cynotro.cryptnote.CryptnoteText;
import ch.cynotro.cryptnote.gui.listener.ClearTextFocusListener;
import ch.cynotro.cryptnote.gui.listener.DisposeActionListener;
import ch.cynotro.cryptnote.gui.listener.NextListener;
import ch.cynotro.cryptnote.gui.listener.PassCreateListener;
import ch.cynotro.cryptnote.gui.listener.PassEnterListener;
import ch.cynotro.cryptnote.gui.listener.PreviousListener;
import ch.cynotro.cryptnote.gui.listener.SaveActionListener;
import ch.cynotro.cryptnote.gui.window.CryptnoteView;
import ch.cynotro.cryptnote.gui.window.MessageView;
import ch.cynotro.cryptnote.gui.window.PassCreateView;
import ch.cynotro.cryptnote.gui.window.PassEnterView;
import ch.cynotro.cryptnote.gui.window.SaveConfirmView;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

public class GuiHelper {
	private CryptnoteControler controler;
	/**
	 * Set by each displayCryptnoteView call, replacing any earlier editor; the save confirmation's
	 * handlers act on whatever it holds.
	 */
	private CryptnoteView cryptnoteView;

	public GuiHelper(CryptnoteControler controler) {
		this.controler = controler;
	}

	/**
	 * The title is "Cryptnote" followed by the subtitle when one is given, so "notes.txt" gives
	 * "Cryptnote notes.txt", while a null or empty subtitle gives just "Cryptnote".
	 */
	public void displayView(JFrame view, String subtitle, boolean escapable) {
		view.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		if (subtitle != null && !"".equals(subtitle))
			view.setTitle("Cryptnote " + subtitle);
		else
			view.setTitle("Cryptnote");
		// resize jframe to preferredSize;
		view.getContentPane().setPreferredSize(view.getSize());
		// pack sizes the frame around the content pane's new preferred size, which is the frame's
		// size before this call.
		view.pack();
		view.setLocationRelativeTo(null);
		view.setVisible(true);
		if (escapable)
			addEscape(view);
	}

	/**
	 * Binding on the root pane with WHEN_IN_FOCUSED_WINDOW lets Esc dispose the window whichever
	 * of its components has focus.
	 */
	private void addEscape(JFrame view) {
		// Cancel the dialog with Esc key
		view.getRootPane()
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");

		view.getRootPane().getActionMap().put("cancel", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				view.dispose();
			}
		});

	}

	/**
	 * The OK button and Esc both dispose the message window; nothing is reported back to the
	 * controller.
	 */
	public void displayErrorView(String title, String message) {
		MessageView messageView = new MessageView();
		messageView.getMessageLabel().setText(message);
		messageView.getOkButton().addActionListener(
				new DisposeActionListener(messageView));
		displayView(messageView, title, true);
	}

	public void displayPassCreateView(final String filePath) {
		final PassCreateView passCreateView = new PassCreateView();
		passCreateView.getOkButton().addActionListener(
				new PassCreateListener(controler, passCreateView));
		// Enter in the first field only moves focus to the second field; other keys keep their
		// default handling.
		passCreateView.getPassField().addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					passCreateView.getPassField2().requestFocus();
				} else
					super.keyReleased(e);
			}

		});
		passCreateView.getPassField2().addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// The controller receives the view before it is disposed; the OK button path
					// through PassCreateListener calls the controller but does not dispose the
					// window.
					controler.onPassCreate(passCreateView);
					passCreateView.dispose();
				} else
					super.keyReleased(e);
			}

		});
		displayView(passCreateView, null, true);
	}

	public void displayPassEnterView(final String filePath) {
		final PassEnterView passEnterView = new PassEnterView();
		passEnterView.getIntroLabel().setText(
				"Enter password to open " + filePath);
		passEnterView.getOkButton().addActionListener(
				new PassEnterListener(controler, passEnterView));
		passEnterView.getPassField().addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// As with password creation, Enter calls the controller and then disposes the
					// window, whereas the OK button only calls the controller.
					controler.onPassEnter(passEnterView);
					passEnterView.dispose();
				} else
					super.keyReleased(e);
			}

		});
		displayView(passEnterView, null, true);
	}

	public void displayCryptnoteView(String filename, String clear) {
		cryptnoteView = new CryptnoteView();
		cryptnoteView.setControler(controler);
		// "".equals also copes with null: a null text goes to the else branch, while an empty one
		// shows the intro text and adds a listener that reports each focus gain to the controller.
		if ("".equals(clear)) {
			cryptnoteView.getContentArea().setText(CryptnoteText.getIntro());
			cryptnoteView.getContentArea().addFocusListener(
					new ClearTextFocusListener(controler,
							cryptnoteView.getContentArea()));
		} else
			cryptnoteView.getContentArea().setText(clear);

		cryptnoteView.getNextButton().addActionListener(
				new NextListener(controler, cryptnoteView));
		cryptnoteView.getPreviousButton().addActionListener(
				new PreviousListener(controler, cryptnoteView));

		cryptnoteView.getSearchField().addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				// Enter searches forward only when the search field holds text; with an empty
				// field the key gets default handling.
				if (e.getKeyCode() == KeyEvent.VK_ENTER
						&& !"".equals(cryptnoteView.getSearchField().getText()))
					controler.onNext(cryptnoteView);
				else
					super.keyReleased(e);
			}

		});

		// These bindings use WHEN_IN_FOCUSED_WINDOW so that Ctrl+F, F3 and Shift+F3 work while the
		// content area or any other component has focus.
		cryptnoteView
				.getRootPane()
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK),
						"search");

		final AbstractAction CtrlFAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				cryptnoteView.getSearchField().requestFocus();
				// Selecting the old term lets the next typed search replace it.
				cryptnoteView.getSearchField().selectAll();
			}
		};
		cryptnoteView.getRootPane().getActionMap().put("search", CtrlFAction);

		cryptnoteView
				.getRootPane()
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0),
						"next");

		final AbstractAction F3Action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				controler.onNext(cryptnoteView);
			}
		};
		cryptnoteView.getRootPane().getActionMap().put("next", F3Action);

		cryptnoteView
				.getRootPane()
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_DOWN_MASK),
						"previous");

		final AbstractAction shiftF3Action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				controler.onPrevious(cryptnoteView);
			}
		};
		cryptnoteView.getRootPane().getActionMap().put("previous", shiftF3Action);
		

		// Not escapable, so Esc does not close the editor.
		displayView(cryptnoteView, filename, false);
	}

	public void displaySaveConfirmView() {
		final SaveConfirmView saveConfirmView = new SaveConfirmView();
		saveConfirmView
				.getRootPane()
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
		saveConfirmView.getRootPane().getActionMap()
				.put("enter", new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						// Enter follows the focused button: on No it closes both windows without
						// saving, and on Yes or any other focused component it calls onSave.
						if (saveConfirmView.getYesButton().equals(
								saveConfirmView.getFocusOwner()))
							controler.onSave(cryptnoteView, saveConfirmView);
						else if (saveConfirmView.getNoButton().equals(
								saveConfirmView.getFocusOwner())) {
							cryptnoteView.dispose();
							saveConfirmView.dispose();

						} else
							controler.onSave(cryptnoteView, saveConfirmView);
					}
				});

		// This listener keeps the editor reference held now, whereas the Enter action above reads
		// the field when the key is pressed.
		saveConfirmView.getYesButton().addActionListener(
				new SaveActionListener(controler, cryptnoteView,
						saveConfirmView));
		saveConfirmView.getNoButton().addActionListener(
				new DisposeActionListener(new JFrame[] { cryptnoteView,
						saveConfirmView }));

		displayView(saveConfirmView, null, true);
	}

}
