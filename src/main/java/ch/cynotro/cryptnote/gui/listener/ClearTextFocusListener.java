/*
 * Forwards each focus gain on the given text area to the controller's onTextFocus, passing the
 * area and this listener instance; focus loss is ignored.
 */
package ch.cynotro.cryptnote.gui.listener;

import ch.cynotro.cryptnote.CryptnoteControler;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;

public class ClearTextFocusListener implements FocusListener {

	private JTextArea textView;
	private CryptnoteControler controler;

	public ClearTextFocusListener(CryptnoteControler controler, JTextArea view) {
		textView = view;
		this.controler = controler;
	}

	public void focusLost(FocusEvent e) {

	}

	public void focusGained(FocusEvent e) {
		controler.onTextFocus(textView, this);
	}

}
