package ch.cynotro.util.ssl;

import ch.cynotro.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 CBC encryption based on a password. The given password is used to derive IV and key,
 * using SHA for the key and MD5 for the IV.
 * No header is read or written. Only a pure body is accepted.
 * 
 * Hint: the stream methods close the output stream, the input stream stays open.
 *
 */
public class OpensslAes128PasswordEncrypter 
{
	private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
	private static final String SECRETKEY_ALGORITHM = "AES";
	private Cipher cipher;
	private SecretKey keySpec;
	private AlgorithmParameterSpec paramSpec;
	
	
	/**
	 * Keep your password and your files safe
	 * 
	 * @param password is usually your and only secret, the better it is the better you are protected
	 * 
	 * @throws NoSuchAlgorithmException : Jvm does not support a needed algorithm
	 * @throws NoSuchPaddingException : The padding used in the cipher is wrong
	 */
	public OpensslAes128PasswordEncrypter(String password) throws NoSuchAlgorithmException, NoSuchPaddingException {
		this(password,"UTF-8");
	}

	/**
	 * Keep your password and your files safe
	 * 
	 * @param password is usually your and only secret, the better it is the better you are protected
	 * @param charset belonging to this password, for en/decoding
	 * 
	 * @throws NoSuchAlgorithmException : Jvm does not support a needed algorithm
	 * @throws NoSuchPaddingException : The padding used in the cipher is wrong
	 */
	public OpensslAes128PasswordEncrypter(String password, String charset) throws NoSuchAlgorithmException, NoSuchPaddingException {
		this.charset = charset;
		byte[] iv = makeIvFromPassword(password);
		byte[] key = makeKeyFromPassword(password);
		paramSpec = new IvParameterSpec(iv);
	    keySpec = new SecretKeySpec(key, SECRETKEY_ALGORITHM);
	    cipher = Cipher.getInstance(CIPHER_ALGORITHM);
	}

	
	/**
	 * Calculates the key from the given password: each of the first 16 hex digits
	 * of its SHA digest becomes one byte.
	 * 
	 * @param password is usually your and only secret, the better it is the better you are protected
	 * @return the key
	 * @throws NoSuchAlgorithmException : Jvm does not support a needed algorithm
	 */
	private byte[] makeKeyFromPassword(String password) throws NoSuchAlgorithmException {
		String sha = StringUtil.encode("SHA", password).substring(0, 16);
		String keyString = "";
        for (int i = 0; i < 16; i++) {
            keyString += "0" + sha.substring(i,i+1);
        }

		return StringUtil.hexStringToByteArray(keyString);
	}

	
	/**
	 * Calculates the IV from the given password: each of the first 16 hex digits
	 * of its MD5 digest becomes one byte.
	 * 
	 * @param password is usually your and only secret, the better it is the better you are protected
	 * @return the IV
	 * @throws NoSuchAlgorithmException : Jvm does not support a needed algorithm
	 */
	private byte[] makeIvFromPassword(String password) throws NoSuchAlgorithmException {
		String md5 = StringUtil.encode("MD5", password).substring(0, 16);
		String ivString = "";
        for (int i = 0; i < 16; i++) {
            ivString += "0" + md5.substring(i,i+1);
        }

		return StringUtil.hexStringToByteArray(ivString);
	}

	/**
	 * Encrypts the InputStream contents and writes it to the OutputStream.
	 * The OutputStream is closed afterwards.
	 * 
	 * @param in is the input stream
	 * @param out is target cipher output stream
	 * @throws IOException 
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 */
	public void encrypt(InputStream in, OutputStream out) throws IOException, InvalidKeyException, InvalidAlgorithmParameterException {
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, paramSpec);
	    byte[] buf = new byte[1024];
	    out = new CipherOutputStream(out, cipher);
	    int numRead = 0;
	    try {
			while ((numRead = in.read(buf)) >= 0) {
				out.write(buf, 0, numRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			out.close();
		}
	}

	/**
	 * Decrypts the InputStream contents and writes it to the OutputStream.
	 * The OutputStream is closed afterwards.
	 * 
	 * @param in is the input stream
	 * @param out is target cipher output stream
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws IOException 
	 */
	public void decrypt(InputStream in, OutputStream out)
				throws InvalidKeyException, InvalidAlgorithmParameterException, IOException {
		cipher.init(Cipher.DECRYPT_MODE, keySpec, paramSpec);
	    byte[] buf = new byte[1024];
	    in = new CipherInputStream(in, cipher);
	    int numRead = 0;
	    try {
			while ((numRead = in.read(buf)) >= 0) {
				out.write(buf, 0, numRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			out.close();
		}
	}

	
	/**
	 * Encrypts the String, a new line is appended first if it does not end with one.
	 * 
	 * @param str the data
	 * @return encrypted Bytes read from cryptProvider
	 * @throws InvalidAlgorithmParameterException : InvalidAlgorithmParameterException
	 * @throws InvalidKeyException : InvalidKeyException
	 * @throws UnsupportedEncodingException : Encoding exception
	 * @throws BadPaddingException : Padding exception
	 * @throws IllegalBlockSizeException : Block size exception
	 */
	public byte[] encrypt(String str) throws InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		str = formatOpenssl(str, Cipher.ENCRYPT_MODE);
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, paramSpec);
	    return cipher.doFinal(str.getBytes(charset));
	}

	/**
	 * Decrypts the given bytes.
	 * 
	 * @param bytes the data
	 * @return decrypted bytes  
	 * @throws InvalidAlgorithmParameterException : InvalidAlgorithmParameterException
	 * @throws InvalidKeyException : InvalidKeyException
	 * @throws UnsupportedEncodingException : Encoding exception
	 * @throws BadPaddingException : Padding exception
	 * @throws IllegalBlockSizeException : Block size exception
	 */
	public byte[] decrypt(byte[] bytes) throws InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		cipher.init(Cipher.DECRYPT_MODE, keySpec, paramSpec);
		return cipher.doFinal(bytes);
	}

	/**
	 * @param str
	 * @param encryptMode
	 * @return formated string according to {@code openssl}
	 */
	private String formatOpenssl(String str, int encryptMode) {
		switch (encryptMode) {
		case Cipher.ENCRYPT_MODE:
			if (str.length() == 0 || str.charAt(str.length()-1) != '\n') {
				str += "\n";
			}
			break;

		default:
			break;
		}
		return str;
	}
	
	private String charset;
}
