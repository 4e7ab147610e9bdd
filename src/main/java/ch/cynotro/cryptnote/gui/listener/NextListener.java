/*
 * Calls the controller's onNext with the editor given at construction when its button fires;
 * GuiHelper also reaches onNext through F3 and Enter in the search field.
 */
package ch.cynotro.cryptnote.gui.listener;

import ch.cynotro.cryptnote.CryptnoteControler;
import ch.cynotro.cryptnote.gui.window.CryptnoteView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class NextListener implements ActionListener {

	private CryptnoteControler controler;
	private CryptnoteView view;

	public NextListener(CryptnoteControler controler, CryptnoteView view) {
		this.controler = controler;
		this.view = view;
	}

	public void actionPerformed(ActionEvent arg0) {
		controler.onNext(view);
	}

}
