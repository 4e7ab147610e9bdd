/*
 * Calls the controller's onPassCreate with its window when the OK button fires; unlike the
 * Enter-key path in GuiHelper, it does not dispose the window.
 */
package ch.cynotro.cryptnote.gui.listener;

import ch.cynotro.cryptnote.CryptnoteControler;
import ch.cynotro.cryptnote.gui.window.PassCreateView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PassCreateListener implements ActionListener {

	private CryptnoteControler controler;
	private PassCreateView view;

	public PassCreateListener(CryptnoteControler controler, PassCreateView view) {
		this.controler = controler;
		this.view = view;
	}

	public void actionPerformed(ActionEvent arg0) {
		controler.onPassCreate(view);
	}

}
