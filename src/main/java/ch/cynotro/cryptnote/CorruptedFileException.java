package ch.cynotro.cryptnote;

/**
 * When CryptNote file is too weirrd !
 *
 */
public class CorruptedFileException extends Exception {

}
