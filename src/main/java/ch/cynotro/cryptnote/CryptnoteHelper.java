package ch.cynotro.cryptnote;

import ch.cynotro.util.Base64;
import ch.cynotro.util.ssl.OpensslAes128PasswordEncrypter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Reads and writes Cryptnote files: Base64 ciphertext between BEGIN_TAG and END_TAG lines. Text
 * before BEGIN_TAG is kept on save. The last extracted text is cached.
 */
public class CryptnoteHelper {

	public static final String FILENAME_KEY = "filename";
	public static final String PASSWORD_KEY = "password";
	public static final String ISNEWFILE_KEY = "isnewfile";    
	public static final String READONLY_KEY = "readonly";
	public static final String FOLDERPATH_KEY = "folderpath";
	public static final String FILEPATH_KEY = "filepath";
    public static final String SHOWFILES_KEY = "showfiles";
    public static final String SHOWCREATEBUTTON_KEY = "showcreatebutton";    
    
    public static final int PASSWORD_REQUESTCODE = 0;
    public static final int FILENAME_REQUESTCODE = 1;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_READONLY = 2;
    public static final String LAST_FOLDER_PREFERENCE = "lastfolder";
    
    private static final String BEGIN_TAG = "---- BEGIN CRYPTNOTE CONTENT ----";
    private static final String END_TAG = "---- END CRYPTNOTE CONTENT ----";
    /**
     * These are regex forms of END_TAG and BEGIN_TAG, with dashes escaped, and must change
     * together with them.
     */
    private static final String END_PATTERN = "[-][-][-][-] END CRYPTNOTE CONTENT [-][-][-][-]";
    private static final String BEGIN_PATTERN = "\\-\\-\\-\\- BEGIN CRYPTNOTE CONTENT \\-\\-\\-\\-";
    
    /** Number of bytes read at a time when reading files */
    private static final int BYTES_READ = 1;
    
    private static final String ENCODING = "UTF-8";
    
    /** Cache result of file reading so it isn't done twice */
    private String cachedCryptedText = null;
    
    /** Cache the name of the file that was read so it doesn't need to be done twice */
    private String cachedFilename = null;
    
    private OpensslAes128PasswordEncrypter encrypter;    
    private String encrypterPassword;

    /**
     * The encrypter is reused by later calls on this helper while they give the same password.
     */
    private OpensslAes128PasswordEncrypter getEncrypter(String password)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
    	if (encrypter == null || !password.equals(encrypterPassword)) {
    		encrypter = new OpensslAes128PasswordEncrypter(password, ENCODING);
    		encrypterPassword = password;
    	}
    	return encrypter;
    }

    /**
     * Insert newCryptedText after begin tag. Existing content before the begin tag is kept.
     *
     * @param filename where to insert
     * @param newCryptedText inserted
     */
    private void insertCryptedText(final String filename, final String newCryptedText)
            throws IOException, CorruptedFileException {

        // A sliding window exactly as long as BEGIN_TAG holds the last bytes read.
        final int SEARCHBUFFER_LENGTH = BEGIN_TAG.length();
        File file = new File(filename);

        String contentBefore = "";

        if (file.exists()) {

            //read file and identify BEGIN_TAG position
            String searchBuffer = "";
            FileInputStream fis = null;
            try {

                fis = new FileInputStream(file);
                boolean beginFound = false;
                byte[] buffer = new byte[BYTES_READ];
                int read = fis.read(buffer, 0, BYTES_READ);
                while (!beginFound && read != -1) {
                    // Dropping the oldest character keeps the window at tag length, so indexOf ==
                    // 0 means the bytes read so far end with the tag.
                    if (searchBuffer.length() == SEARCHBUFFER_LENGTH) {
                        searchBuffer = searchBuffer.substring(1, searchBuffer.length());
                    }
                    // Each single byte becomes one char, so the bytes are kept until decoded below.
                    searchBuffer = searchBuffer + new String(buffer, "ISO-8859-1");
                    contentBefore = contentBefore + new String(buffer, "ISO-8859-1");
                    beginFound = searchBuffer.indexOf(BEGIN_TAG) == 0;
                    read = fis.read(buffer, 0, BYTES_READ);
                }
                // An existing file without BEGIN_TAG is never overwritten, and the save fails
                // instead.
                if (!beginFound) {
                    throw new CorruptedFileException();
                }
                // Removes the tag copied into contentBefore, since it is written again below.
                // Everything from the tag onward is replaced.
                contentBefore = contentBefore.substring(0, contentBefore.length() - BEGIN_TAG.length());
                contentBefore = new String(contentBefore.getBytes("ISO-8859-1"), ENCODING);

            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } catch (CorruptedFileException e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (fis != null) {
                    fis.close();
                }
            }

        }

        //write to file
        String filecontent = contentBefore
        					+ BEGIN_TAG + "\n"
                            + newCryptedText + "\n"
                            + END_TAG + "\n";
        
        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates the file, so the whole content is written anew.
            fos = new FileOutputStream(file);
            fos.write(filecontent.getBytes(ENCODING));
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (fos != null) {
                fos.close();
            }
        }        

    }

    /**
     * Save Cryptnote content into a file
     *  
     * @param filename where to save text
     * @param currentText is the text to encrypt and save in file
     * @param password used to encrypt
     * @throws IOException
     * @throws CorruptedFileException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidAlgorithmParameterException
     */
    public void encrypt(String filename, String currentText, String password)
    		throws IOException, CorruptedFileException, InvalidKeyException, BadPaddingException,
    				IllegalBlockSizeException, NoSuchPaddingException, NoSuchAlgorithmException, 
    				InvalidAlgorithmParameterException {
    	
        // Base64 makes the ciphertext text that fits between the tag lines.
        String coded = Base64.encode(getEncrypter(password).encrypt(currentText));
        // The file changes, so the text cached from reading it is dropped.
        cachedCryptedText = null;
        insertCryptedText(filename, coded);    	
    	
    }

    /**
     * Decrypt and return content of the file
     * 
     * @param filename where to get content
     * @param password used for decyphering
     * @return
     * @throws IOException
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws InvalidAlgorithmParameterException
     */
        public String decrypt(String filename, String password)
    	throws IOException, UnsupportedEncodingException, 
    			InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, 
    			BadPaddingException, IllegalBlockSizeException, 
    			InvalidAlgorithmParameterException {
    	
        cachedCryptedText = extractCryptedText(filename);
    	
    	/*need to strip extra characters from cyphertext before decrypt/Base64 decode*/
    	cachedCryptedText = cachedCryptedText.replaceAll("\n","").replaceAll("\r","");
    	
    	// The plaintext is read as UTF-8, the same ENCODING used to encrypt.
    	return new String(getEncrypter(password).decrypt(Base64.decode(cachedCryptedText)), ENCODING);
    }


    /**
     * @param filename to test
     * @return true if crypted text could be read from the file
     * @throws java.io.IOException
     */
    public boolean isCryptnoteFile(final String filename) throws IOException {
            cachedCryptedText = extractCryptedText(filename);
            if (cachedCryptedText != null) {
            	return true;
            }            
            return false;
    }    

    /**
     * @param filename is filepath
     * @return true if no cyphertext between begin and end tag
     * @throws java.io.IOException
     */
    public boolean isEmpty(final String filename) throws IOException {
            cachedCryptedText = extractCryptedText(filename);
            return cachedCryptedText != null && "".equals(cachedCryptedText.replaceAll("\n","").replaceAll("\r",""));
    }    


	/**
     * Extract from file the crypted text between BEGIN_TAG and END_TAG. If the tags aren't found
     * null is returned.
     *
     * @param filename containing crypted text
     * @return crypted text
     */
    private String extractCryptedText(final String filename) throws FileNotFoundException, IOException {

        if (cachedCryptedText != null && cachedFilename != null && cachedFilename == filename) {
                return cachedCryptedText;
        } else {
                cachedFilename = filename;
        }

        String innerText = null;
        FileInputStream fis = null;
        File file = new File(filename);
        long filelen = file.length();
        // The cast to int assumes the file fits in one array; the controller caps size at 500000
        // bytes.
        byte[] bytes = new byte[(int) filelen];

        int offset = 0;
        int numRead = 0;
        try {

            fis = new FileInputStream(file);
            // read may return fewer bytes than asked, so it loops until the array is full or the
            // stream ends.
            while (offset < bytes.length && (numRead = fis.read(bytes, offset, bytes.length - offset)) >= 0) {
                offset += numRead;
            }

            // Decoded with the platform default charset.
            innerText = new String(bytes);

            //remove outer tags
            if (innerText.length() > 0) {
                // DOTALL lets (.*) span lines. Being greedy, it runs to the last END tag in the
                // file.
                String regex = BEGIN_PATTERN + "(.*)" + END_PATTERN;
                Pattern pattern = Pattern.compile(regex, Pattern.DOTALL);
                Matcher matcher = pattern.matcher(innerText);
                if (matcher.find()) {
                        innerText = matcher.group(1);
                } else {
                        // Either tag is missing, so the file is not a Cryptnote file.
                        innerText = null;
                }
            }


            cachedCryptedText = innerText;

            return cachedCryptedText;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (fis != null) {
                fis.close();
            }
        }

    }

    /**
     * Create empty files
     *
     * @param filepath
     */
    public static void create(String filepath) throws IOException {
    		FileOutputStream fos = null;
            // A new file holds only the two tags, with no ciphertext and no final newline.
            String filecontent = BEGIN_TAG + "\n" + END_TAG;
            try {
                File file = new File(filepath);
                // The result is ignored, since FileOutputStream creates or truncates the file
                // anyway.
                file.createNewFile();
                fos = new FileOutputStream(file);
                fos.write(filecontent.getBytes(ENCODING));
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (fos != null) {
                        fos.close();
                }
            }
    }
}
