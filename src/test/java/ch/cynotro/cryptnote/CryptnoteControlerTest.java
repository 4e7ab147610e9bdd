/*
 * Exercises the Cryptnote program end to end through its Swing windows. Each test starts a
 * controler or a view, finds the window that appears by its type, and acts on it: setting fields
 * or clicking buttons on the event thread, or dispatching synthetic key events. It then asserts on
 * labels, window text and file content. The helpers build on one another: picker starts the
 * controler and returns its chooser, pick approves a file in it, enter types a password and
 * presses Enter, open returns the note window, and message reads a message window and dismisses
 * it.
 */
package ch.cynotro.cryptnote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.cynotro.cryptnote.gui.GuiHelper;
import ch.cynotro.cryptnote.gui.listener.ClearTextFocusListener;
import ch.cynotro.cryptnote.gui.window.CryptnoteView;
import ch.cynotro.cryptnote.gui.window.MessageView;
import ch.cynotro.cryptnote.gui.window.PassCreateView;
import ch.cynotro.cryptnote.gui.window.PassEnterView;
import ch.cynotro.cryptnote.gui.window.SaveConfirmView;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the controler through its windows as a user does. Needs a display (xvfb-run). */
class CryptnoteControlerTest {
	@TempDir
	File dir;

	/**
	 * Window.getWindows lists every window made in the JVM, so disposing all of them stops a
	 * window left by one test from being found by window() in the next.
	 */
	@AfterEach
	void closeWindows() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/**
	 * invokeAndWait runs r on the event dispatch thread and blocks until it returns, so the next
	 * assertion sees its effects; called from the event thread itself it throws an Error.
	 */
	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Polls up to 100 times with a 50 ms sleep after each miss, about 5 seconds, because windows
	 * appear asynchronously. It returns the first showing instance in getWindows order.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Window> T window(Class<T> type) throws Exception {
		for (int i = 0; i < 100; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return (T) w;
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/**
	 * The fixed 300 ms wait lets windows closed by the previous action disappear first. A false
	 * result therefore only covers that delay.
	 */
	static boolean anyShowing() throws Exception {
		Thread.sleep(300);
		for (Window w : Window.getWindows())
			if (w.isShowing())
				return true;
		return false;
	}

	/**
	 * The press and the release share one timestamp and are dispatched straight to c, not through
	 * the focus system, so c gets them whether it has focus or not. No KEY_TYPED event is sent.
	 */
	static void key(Component c, int code, int modifiers) throws Exception {
		edt(() -> {
			long now = System.currentTimeMillis();
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, now, modifiers, code, KeyEvent.CHAR_UNDEFINED));
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, now, modifiers, code, KeyEvent.CHAR_UNDEFINED));
		});
	}

	/**
	 * Each call starts a fresh controler; the chooser is expected as component 0 of the content
	 * pane of the first showing JDialog.
	 */
	static JFileChooser picker() throws Exception {
		new CryptnoteControler().start();
		return (JFileChooser) window(JDialog.class).getContentPane().getComponent(0);
	}

	/**
	 * Acts as if the user chose the file and clicked the approve button; the file need not exist
	 * yet.
	 */
	static void pick(File file) throws Exception {
		JFileChooser chooser = picker();
		edt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/**
	 * Enter in the password field must hide the password window by the time key() returns, since
	 * key() waits for the event thread.
	 */
	static void enter(File file, String password) throws Exception {
		pick(file);
		PassEnterView enter = window(PassEnterView.class);
		assertEquals("Enter password to open " + file.getPath(), enter.getIntroLabel().getText());
		edt(() -> enter.getPassField().setText(password));
		key(enter.getPassField(), KeyEvent.VK_ENTER, 0);
		assertFalse(enter.isShowing());
	}

	static CryptnoteView open(File file, String password) throws Exception {
		enter(file, password);
		return window(CryptnoteView.class);
	}

	/**
	 * The label text is read before Escape, sent to the OK button, must close the message window.
	 */
	static String message() throws Exception {
		MessageView view = window(MessageView.class);
		String text = view.getMessageLabel().getText();
		key(view.getOkButton(), KeyEvent.VK_ESCAPE, 0);
		assertFalse(view.isShowing());
		return text;
	}

	/**
	 * A synthetic WINDOW_CLOSING stands for the user closing the frame; this helper expects a save
	 * confirmation to follow.
	 */
	static SaveConfirmView close(CryptnoteView note) throws Exception {
		edt(() -> note.dispatchEvent(new WindowEvent(note, WindowEvent.WINDOW_CLOSING)));
		return window(SaveConfirmView.class);
	}

	@Test
	void startShowsPickerInLastFolderAndCancelLeavesNoWindow() throws Exception {
		// The chooser should open in the stored folder; both sides are made canonical because the
		// two paths may differ in form.
		Preferences.userRoot().put("lastfolder", dir.getPath());
		JFileChooser chooser = picker();
		assertEquals("Select or create a Cryptnote file", window(JDialog.class).getTitle());
		assertEquals(dir.getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile());
		edt(chooser::cancelSelection);
		assertFalse(anyShowing());
	}

	@Test
	void newNoteIsSavedOnCloseAndOpensWithItsPasswordOnly() throws Exception {
		// The file does not exist yet, so a password-creation window is expected, and the file's
		// folder is stored as lastfolder.
		File file = new File(dir, "new.cnote");
		pick(file);
		PassCreateView create = window(PassCreateView.class);
		assertEquals(dir.getPath(), Preferences.userRoot().get("lastfolder", null));
		edt(() -> {
			create.getPassField().setText("sesame");
			create.getPassField2().setText("sesame");
		});
		key(create.getPassField2(), KeyEvent.VK_ENTER, 0);
		CryptnoteView note = window(CryptnoteView.class);
		assertEquals("Cryptnote " + file.getPath(), note.getTitle());
		JTextArea area = note.getContentArea();
		assertEquals(CryptnoteText.getIntro(), area.getText());
		// Calls focusGained of the ClearTextFocusListener directly instead of moving focus; the
		// intro text must then be cleared.
		edt(() -> {
			for (FocusListener l : area.getFocusListeners())
				if (l instanceof ClearTextFocusListener)
					l.focusGained(new FocusEvent(area, FocusEvent.FOCUS_GAINED));
		});
		assertEquals("", area.getText());
		edt(() -> area.setText("my secret"));
		SaveConfirmView confirm = close(note);
		assertEquals("Save the file ?", confirm.getMessageLabel().getText());
		edt(confirm.getYesButton()::doClick);
		assertFalse(anyShowing());
		String saved = Files.readString(file.toPath());
		// The saved file is one Base64 line between the two tag lines, each line ending in a
		// newline.
		assertTrue(saved.matches("---- BEGIN CRYPTNOTE CONTENT ----\n[A-Za-z0-9+/=]+\n---- END CRYPTNOTE CONTENT ----\n"), saved);

		// A non-ASCII header line before the begin tag must survive both a failed open and a later
		// save.
		Files.writeString(file.toPath(), "kept h\u00e9ader \u20ac\n" + saved);
		enter(file, "wrong");
		assertEquals("Decryption error", message());

		note = open(file, "sesame");
		// The decrypted text ends in a newline that was not typed ("my secret" gives "my
		// secret\n").
		assertEquals("my secret\n", note.getContentArea().getText());
		CryptnoteView opened = note;
		edt(() -> opened.getContentArea().append("more"));
		// Enter on the confirm window's root pane must answer yes, because the file is checked as
		// saved afterwards.
		key(close(note).getRootPane(), KeyEvent.VK_ENTER, 0);
		assertTrue(Files.readString(file.toPath()).startsWith("kept h\u00e9ader \u20ac\n---- BEGIN"));
		assertEquals("my secret\nmore\n", new CryptnoteHelper().decrypt(file.getPath(), "sesame"));
	}

	@Test
	void closingAsksOnlyForChangedTextAndNoOrAFailedSaveLeaveTheFile() throws Exception {
		File file = new File(dir, "note.cnote");
		new CryptnoteHelper().encrypt(file.getPath(), "kept", "pw");
		String saved = Files.readString(file.toPath());
		CryptnoteView note = open(file, "pw");
		// The text is unchanged, so closing must end without any confirmation window.
		edt(() -> note.dispatchEvent(new WindowEvent(note, WindowEvent.WINDOW_CLOSING)));
		assertFalse(anyShowing());

		CryptnoteView changed = open(file, "pw");
		edt(() -> changed.getContentArea().setText("changed"));
		edt(close(changed).getNoButton()::doClick);
		assertFalse(anyShowing());
		assertEquals(saved, Files.readString(file.toPath()));

		CryptnoteView failing = open(file, "pw");
		// Overwriting the open file with text that has no tags makes the save fail. The error must
		// leave the file, the typed text and the window all as they were.
		Files.writeString(file.toPath(), "no tags");
		edt(() -> failing.getContentArea().setText("changed"));
		edt(close(failing).getYesButton()::doClick);
		assertEquals("Error when saving", message());
		assertEquals("no tags", Files.readString(file.toPath()));
		assertEquals("changed", failing.getContentArea().getText());
		assertTrue(failing.isShowing());
	}

	@Test
	void refusalsAndWarningsAreShown() throws Exception {
		pick(new File(dir, "other.cnote"));
		PassCreateView create = window(PassCreateView.class);
		edt(() -> {
			create.getPassField().setText("one");
			create.getPassField2().setText("two");
			create.getOkButton().doClick();
		});
		assertEquals("Passwords are differents", message());

		File plain = new File(dir, "plain.txt");
		Files.writeString(plain.toPath(), "hello");
		pick(plain);
		assertEquals("It isn't a Cryptnote file", message());

		File big = new File(dir, "big.bin");
		// A file of 500001 zero bytes gets the size message rather than the format one.
		Files.write(big.toPath(), new byte[500001]);
		pick(big);
		assertEquals("File is too big to be opened by Java version of Cryptnote", message());

		File longNote = new File(dir, "long.cnote");
		new CryptnoteHelper().encrypt(longNote.getPath(), "x".repeat(8000), "pw");
		CryptnoteView note = open(longNote, "pw");
		// 8000 characters come back as 8001, with the added newline, and a warning follows once
		// the view is open.
		assertEquals(8001, note.getContentArea().getText().length());
		assertEquals("File is so BIG", message());
	}

	@Test
	void searchSelectsMatchesIgnoringCaseAndWraps() throws Exception {
		// Shows a view directly without any file. In "ab AB ab" the matches start at 0, 3 and 6.
		edt(() -> new GuiHelper(new CryptnoteControler()).displayCryptnoteView("x", "ab AB ab"));
		CryptnoteView view = window(CryptnoteView.class);
		JTextArea area = view.getContentArea();
		edt(() -> view.getSearchField().setText("ab"));
		edt(view.getNextButton()::doClick);
		assertEquals(0, area.getSelectionStart());
		key(area, KeyEvent.VK_F3, 0);
		assertEquals("AB", area.getSelectedText());
		key(view.getSearchField(), KeyEvent.VK_ENTER, 0);
		assertEquals(6, area.getSelectionStart());
		// From 6, F3 wraps to 0, Shift+F3 wraps back to 6, and Previous then goes to 3.
		key(area, KeyEvent.VK_F3, 0);
		assertEquals(0, area.getSelectionStart());
		key(area, KeyEvent.VK_F3, InputEvent.SHIFT_DOWN_MASK);
		assertEquals(6, area.getSelectionStart());
		edt(view.getPreviousButton()::doClick);
		assertEquals(3, area.getSelectionStart());
		key(area, KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
		assertEquals("ab", view.getSearchField().getSelectedText());
		edt(() -> view.getSearchField().setText(""));
		edt(view.getNextButton()::doClick);
		assertEquals(3, area.getSelectionStart());
		key(area, KeyEvent.VK_ESCAPE, 0);
		assertTrue(view.isShowing());
	}
}
