package ch.cynotro.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers for digests and hex.
 */
public class StringUtil {

	/**
	 * @param algorithm of the digest, as "SHA" or "MD5"
	 * @param text whose UTF-8 bytes are digested
	 * @return the digest as hex, two lowercase digits for every byte
	 * @throws NoSuchAlgorithmException : Jvm does not support the algorithm
	 */
	public static String encode(String algorithm, String text) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/**
	 * @param hex an even number of hex digits
	 * @return one byte for every two digits
	 */
	public static byte[] hexStringToByteArray(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

}
