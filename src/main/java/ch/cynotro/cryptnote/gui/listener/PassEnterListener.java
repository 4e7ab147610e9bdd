/*
 * Calls the controller's onPassEnter with its window when the OK button fires; unlike the
 * Enter-key path in GuiHelper, it does not dispose the window.
 */
package ch.cynotro.cryptnote.gui.listener;

import ch.cynotro.cryptnote.CryptnoteControler;
import ch.cynotro.cryptnote.gui.window.PassEnterView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PassEnterListener implements ActionListener {

	private CryptnoteControler controller;

	private PassEnterView view;

	public PassEnterListener(CryptnoteControler controller, PassEnterView view) {
		this.controller = controller;
		this.view = view;
	}

	public void actionPerformed(ActionEvent arg0) {
		controller.onPassEnter(view);
	}

}
