/*
 * Checks OpensslAes128PasswordEncrypter against a fixed ciphertext and by round trips. The second
 * test encrypts 200 copies of a two-line UTF-8 text through streams and checks that both the
 * stream decrypt and the byte-array decrypt give it back.
 */
package ch.cynotro.util.ssl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class OpensslAes128PasswordEncrypterTest {

	/**
	 * The string encrypted here has no newline, yet the result must match openssl run on the text
	 * with one, so encrypt(String) must append it.
	 */
	@Test
	void keyAndIvAreDerivedAsOpensslIsGivenThem() throws Exception {
		// openssl enc -aes-128-cbc -a -K <each of the first 16 hex digits of SHA-1("sesame") as a
		// byte> -iv <the same from MD5>, on "Hello Cryptnote\n"
		assertEquals("X2Ecbhs/iUCNUWdHTXjzg2afhTXBMiiqgSi0nhR9UP4=",
				Base64.getEncoder().encodeToString(new OpensslAes128PasswordEncrypter("sesame").encrypt("Hello Cryptnote")));
	}

	@Test
	void streamsGiveBackWhatWentIn() throws Exception {
		// The non-ASCII password and text cover bytes beyond ASCII, and 200 copies span many
		// cipher blocks.
		OpensslAes128PasswordEncrypter encrypter = new OpensslAes128PasswordEncrypter("pässword");
		byte[] clear = "line one\nligne deux é\n".repeat(200).getBytes("UTF-8");
		ByteArrayOutputStream crypted = new ByteArrayOutputStream();
		encrypter.encrypt(new ByteArrayInputStream(clear), crypted);
		ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
		encrypter.decrypt(new ByteArrayInputStream(crypted.toByteArray()), decrypted);
		assertEquals(new String(clear, "UTF-8"), decrypted.toString("UTF-8"));
		assertEquals(new String(clear, "UTF-8"), new String(encrypter.decrypt(crypted.toByteArray()), "UTF-8"));
	}
}
