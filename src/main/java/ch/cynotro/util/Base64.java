package ch.cynotro.util;

/**
 * Base64 of the ciphertext kept between the tag lines of a Cryptnote file.
 */
public class Base64 {

	public static String encode(byte[] bytes) {
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}

	public static byte[] decode(String text) {
		return java.util.Base64.getDecoder().decode(text);
	}

}
