/*
 * Shows a file chooser dialog titled by mode and returns the chosen file, or null if the user does
 * not approve.
 */
package ch.cynotro.cryptnote.gui.window;

import java.io.File;

import javax.swing.JFileChooser;

public class FilePicker extends JFileChooser {
	public final static int NEW_MODE = 0;
	public final static int OPEN_MODE = 1;
	public final static int MIXED_MODE = 2;
	

	public File pickFile(int mode, File dir) {
		// A null or missing dir leaves the chooser in whatever directory it last showed.
		if (dir != null && dir.exists()) {
			this.setCurrentDirectory(dir);
		}
		
		switch (mode) {
		case NEW_MODE:
			this.setDialogTitle("Create a new Cryptnote file");
			break;
			
		case OPEN_MODE:
			this.setDialogTitle("Open a Cryptnote file");
			break;

		case MIXED_MODE:
			this.setDialogTitle("Select or create a Cryptnote file");
			break;

		default:
			break;
		}
		// Every mode uses the open dialog, and an unknown mode keeps the previous title.
		int returnVal = showOpenDialog(null);
		// if the answer is something else than "OK", give up
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			return getSelectedFile();
		} 
		
		return null;
	}
	

}
