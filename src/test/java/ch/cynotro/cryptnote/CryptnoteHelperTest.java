/*
 * Checks CryptnoteHelper on files. A created file counts as a Cryptnote file and as empty, and it
 * decrypts to "" under any password. An encrypted file is not empty, and its text comes back with
 * a newline added.
 */
package ch.cynotro.cryptnote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.crypto.BadPaddingException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CryptnoteHelperTest {
	@TempDir
	File dir;

	@Test
	void createdFileIsAnEmptyNoteAndASavedOneIsNot() throws Exception {
		String created = new File(dir, "created.cnote").getPath();
		CryptnoteHelper.create(created);
		assertTrue(new CryptnoteHelper().isCryptnoteFile(created));
		assertTrue(new CryptnoteHelper().isEmpty(created));
		assertEquals("", new CryptnoteHelper().decrypt(created, "any"));

		String saved = new File(dir, "saved.cnote").getPath();
		new CryptnoteHelper().encrypt(saved, "my note", "pw");
		assertFalse(new CryptnoteHelper().isEmpty(saved));
		assertEquals("my note\n", new CryptnoteHelper().decrypt(saved, "pw"));
		CryptnoteHelper helper = new CryptnoteHelper();
		// A wrong password throws BadPaddingException; the same helper must still decrypt and
		// encrypt afterwards.
		assertThrows(BadPaddingException.class, () -> helper.decrypt(saved, "wrong"));
		assertEquals("my note\n", helper.decrypt(saved, "pw"));
		helper.encrypt(saved, "changed", "pw");
		assertEquals("changed\n", helper.decrypt(saved, "pw"));
	}
}
