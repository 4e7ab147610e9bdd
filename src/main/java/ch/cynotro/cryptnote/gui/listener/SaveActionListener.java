/*
 * Passes the editor and the save confirmation window to the controller's onSave when the Yes
 * button fires. Both references are fixed at construction, so the editor is the one GuiHelper held
 * when the dialog was built, even if a newer editor opens later.
 */
package ch.cynotro.cryptnote.gui.listener;

import ch.cynotro.cryptnote.CryptnoteControler;
import ch.cynotro.cryptnote.gui.window.CryptnoteView;
import ch.cynotro.cryptnote.gui.window.SaveConfirmView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SaveActionListener implements ActionListener {

	private CryptnoteControler controler;
	private SaveConfirmView saveConfirmView;
	private CryptnoteView cryptnoteView;

	public SaveActionListener(CryptnoteControler controler,
			CryptnoteView cryptnoteView, SaveConfirmView saveConfirmView) {
		this.controler = controler;
		this.saveConfirmView = saveConfirmView;
		this.cryptnoteView = cryptnoteView;
	}

	public void actionPerformed(ActionEvent arg0) {
		controler.onSave(cryptnoteView, saveConfirmView);
	}

}
