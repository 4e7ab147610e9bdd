/*
 * Disposes either one frame or each frame of an array when its action fires; each constructor
 * fills one field and leaves the other null, which actionPerformed skips.
 */
package ch.cynotro.cryptnote.gui.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class DisposeActionListener implements ActionListener {

	private JFrame view;
	private JFrame[] views;

	public DisposeActionListener(JFrame view) {
		this.view = view;
	}

	public DisposeActionListener(JFrame[] views) {
		this.views = views;
	}

	public void actionPerformed(ActionEvent arg0) {
		if (view != null)
			view.dispose();
		if (views != null) {
			for (int i = 0; i < views.length; i++)
				views[i].dispose();
		}

	}

}
