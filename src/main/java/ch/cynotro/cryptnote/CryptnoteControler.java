/*
 * Drives the note editor: start picks a file on the Swing event thread and opens an error,
 * password-entry or password-creation window, then onPassEnter or onPassCreate decrypt through
 * CryptnoteHelper and open the note view. The fields filepath, password and clearText hold the
 * state of the open note; they are set in that order before the close check, the searches and
 * onSave use them.
 */
package ch.cynotro.cryptnote;

import ch.cynotro.cryptnote.gui.GuiHelper;
import ch.cynotro.cryptnote.gui.window.CryptnoteView;
import ch.cynotro.cryptnote.gui.window.FilePicker;
import ch.cynotro.cryptnote.gui.window.PassCreateView;
import ch.cynotro.cryptnote.gui.window.PassEnterView;
import ch.cynotro.cryptnote.gui.window.SaveConfirmView;

import java.awt.event.FocusListener;
import java.io.File;
import java.io.IOException;
import java.util.prefs.Preferences;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class CryptnoteControler {

	private File lastFolder;
	private File cryptnoteFile;
	private String filepath;
	/**
	 * Kept from the password dialog so onSave encrypts with the same password that opened or
	 * created the note.
	 */
	private String password;
	/**
	 * Decrypted text as loaded, null until onPassEnter succeeds; onCryptnoteViewClose compares the
	 * edited text against it to detect changes.
	 */
	private String clearText;
	private CryptnoteHelper helper;
	private GuiHelper guiHelper;
	private Preferences pref;
	
	public CryptnoteControler() {
		this.pref = Preferences.userRoot();
		String lastFolderPath = pref.get(CryptnoteHelper.LAST_FOLDER_PREFERENCE, null);
        if (lastFolderPath == null || "".equals(lastFolderPath)) {
            // No saved folder yet, so fall back to the location MainGui was loaded from, such as
            // its jar or classes folder.
            lastFolderPath = MainGui.class.getProtectionDomain().getCodeSource().getLocation().getFile();
        }        
		this.lastFolder = new File(lastFolderPath);	
		this.helper = new CryptnoteHelper(); 
		this.guiHelper = new GuiHelper(this);
	}
	
	public void start() {
		
		SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {

                    cryptnoteFile = new FilePicker().pickFile(FilePicker.MIXED_MODE, lastFolder);

                    if (cryptnoteFile != null) {
                        filepath = cryptnoteFile.getAbsolutePath();
                        pref.put(CryptnoteHelper.LAST_FOLDER_PREFERENCE, cryptnoteFile.getParent());
			
                        if (cryptnoteFile.isDirectory()) {
                        	guiHelper.displayErrorView("Error", "It is a directory");
                        } else if (cryptnoteFile.exists()) {
                            //it is already cryptnote or not ?
                            long filelen = cryptnoteFile.length();
                            // Files over 500000 bytes are refused before reading, since the helper
                            // reads the whole file into one byte array.
                            if (filelen > 500000) {
                            	guiHelper.displayErrorView("Error", "File is too big to be opened by Java version of Cryptnote");
                            } else {
                                try {
                                    // The helper caches the extracted text; decrypt later gets
                                    // this same filepath string, and its cache check compares by
                                    // reference, so the file is read once.
                                    if (helper.isCryptnoteFile(filepath)) {
                                    	guiHelper.displayPassEnterView(filepath);
                                    } else {                                    	
                                    	guiHelper.displayErrorView("Error", "It isn't a Cryptnote file");
                                    }                                    
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    guiHelper.displayErrorView("Error", "Error reading file");
                                }
                            }
                        } else {
                            //new cryptnote file

                            //ask for password
                        	guiHelper.displayPassCreateView(filepath);

                        }
                    }

                }
            
        });
	}

	/**
	 * Decrypts the picked file with the typed password, and any failure shows one error; the
	 * password dialog closes either way. Example: 7500 decrypted characters show the size warning,
	 * then the note view still opens.
	 */
	public void onPassEnter(PassEnterView passEnterView) {
		
		this.password = passEnterView.getPassField().getText();
		try {
			//decrypt clear text
			clearText = helper.decrypt(filepath, password);			

			// The 8192 test must stay before the 7168 one, or it could never be reached. Above
			// 7168 characters a warning is shown, then the note view opens as for a short note.
			if (clearText.length() > 8192) {
				guiHelper.displayErrorView("Error", "File may be not displayed entirely");
			} else if (clearText.length() > 7168) {
				guiHelper.displayErrorView("Error", "File is so BIG");
			}
			guiHelper.displayCryptnoteView(filepath, clearText);				

		} catch (Exception e) {
			e.printStackTrace();
			guiHelper.displayErrorView("Error", "Decryption error");
			return;
		} finally {
			passEnterView.dispose();
		}
	}
	
	/**
	 * Both password fields must match; on a mismatch an error is shown and the dialog stays open
	 * for another try.
	 */
	public void onPassCreate(PassCreateView passCreateView) {
		password = passCreateView.getPassField().getText();

        String password2 = passCreateView.getPassField2().getText();
        if (password.equals(password2)) {
        	passCreateView.dispose();
            boolean succeed = false;
            
            String clear = "";
            
            // A file that still does not exist opens as an empty note; it is only written on save.
            if (!cryptnoteFile.exists()) {
                succeed = true;

            } else {
                //test if file is readable
                try {
                    // The file appeared after it was picked, so it is decrypted with the new
                    // password as a check; any failure leaves no note view open.
                    clear = helper.decrypt(filepath, password);
                    succeed = true;
                } catch (IOException e) {
                	guiHelper.displayErrorView("Error", "I/O error");
                    e.printStackTrace();
                } catch (Exception e) {
                	guiHelper.displayErrorView("Error", "Decryption error");
                    e.printStackTrace();
                }
            }

            //display new windows
            if (succeed) {
            	guiHelper.displayCryptnoteView(filepath, clear);
            }
        } else {
        	guiHelper.displayErrorView("Error", "Passwords are differents");
        }
	}

	/**
	 * Returns true when a save confirmation was shown. Example: loaded "abc" and area "abcd"
	 * differ, so it opens; area text equal to the intro text never does.
	 */
	public boolean onCryptnoteViewClose(CryptnoteView cryptnoteView) {
		String currentText = cryptnoteView.getContentArea().getText();
		if (clearText == null) {
			clearText = "";
		}
        if (!currentText.equals(clearText) && !currentText.equals(CryptnoteText.getIntro())) {
            //confirm save
        	guiHelper.displaySaveConfirmView();
            return true;
        }
        return false;
		
	}
	
	/**
	 * Search next
	 * 
	 * @param view
	 */
	public void onNext(CryptnoteView view) {		
		JTextArea contentArea = view.getContentArea();
		String text = contentArea.getText();
		String searched = view.getSearchField().getText();
		
		if (!"".equals(text) && !"".equals(searched)) {
			int caretPos = contentArea.getCaretPosition();
			int selectionEndPos = contentArea.getSelectionEnd();
			// Starts after the current selection so the selected match is skipped: text "a b a",
			// search "a", selection 0 to 1 gives the next match at 4.
			int startPos = Math.max(caretPos, selectionEndPos);
			
			int next = text.toLowerCase().indexOf(searched.toLowerCase(), startPos);
			
			if (next == -1) {
				next = text.toLowerCase().indexOf(searched.toLowerCase(), 0);
			}				
			
			if (next != -1) {
				//select results
				contentArea.setSelectionStart(next);
				contentArea.setSelectionEnd(next + searched.length());
				contentArea.requestFocus();
			}
		}		
		
	}
	
	/**
	 * Search previous
	 * 
	 * @param view
	 */
	public void onPrevious(CryptnoteView view) {
		
		JTextArea contentArea = view.getContentArea();
		String text = contentArea.getText();
		String searched = view.getSearchField().getText();
		
		if (!"".equals(text) && !"".equals(searched)) {
			int caretPos = contentArea.getCaretPosition();
			int selectionStartPos = contentArea.getSelectionStart();
			// Only text before the selection is searched, so the selected match is excluded: "a b
			// a" with selection 4 to 5 finds 0.
			int endPos = Math.min(caretPos, selectionStartPos);
			int previous = text.substring(0, endPos).toLowerCase().lastIndexOf(searched.toLowerCase());
			
			if (previous == -1) {
				previous = text.toLowerCase().lastIndexOf(searched.toLowerCase());
			}		
			
			if (previous != -1) {
				//select results
				contentArea.setSelectionStart(previous);
				contentArea.setSelectionEnd(previous + searched.length());
				contentArea.requestFocus();
			}
		}
		
	}

	/**
	 * Encrypts the area text with the remembered password into the same file; the helper keeps any
	 * content before the begin tag. The note window closes only after a successful save.
	 */
	public void onSave(CryptnoteView cryptnoteView, SaveConfirmView saveConfirmView) {
        try {
            helper.encrypt(filepath, cryptnoteView.getContentArea().getText(), password);
            cryptnoteView.dispose();
        } catch (Exception e) {
        	 e.printStackTrace();
			 guiHelper.displayErrorView("Error", "Error when saving");
        	 return;
        } finally {
        	// The dialog closes whether or not the save worked. The note window stays open after a
        	// failed save, so its text is not lost.
        	saveConfirmView.dispose();
        }
		
	}

	/**
	 * Clears the area on first focus and removes the listener, so later focus keeps the typed
	 * text.
	 */
	public void onTextFocus(JTextArea textView, FocusListener listener) {
		textView.setText("");
        textView.removeFocusListener(listener);		
	}	
	
}
