/*
 * Calls the controller's onPrevious with the editor given at construction when its button fires;
 * GuiHelper also reaches onPrevious through Shift+F3.
 */
package ch.cynotro.cryptnote.gui.listener;

import ch.cynotro.cryptnote.CryptnoteControler;
import ch.cynotro.cryptnote.gui.window.CryptnoteView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PreviousListener implements ActionListener {

	private CryptnoteControler controler;
	private CryptnoteView view;

	public PreviousListener(CryptnoteControler controler, CryptnoteView view) {
		this.controler = controler;
		this.view = view;
	}

	public void actionPerformed(ActionEvent arg0) {
		controler.onPrevious(view);
	}

}
