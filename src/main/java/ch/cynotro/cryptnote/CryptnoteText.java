/*
 * Builds a fixed multi-line introduction string by appending lines separated by newlines. The
 * controller treats a note area holding exactly this text as unchanged on close.
 */
package ch.cynotro.cryptnote;

public class CryptnoteText {
	
	public static String getIntro() {		
	    String text = 
	    		"CRYPTNOTE for Java\n";    
	    text+= "Author: Alex Sample\n";    
	    text+= "Version 1.0.2 2012-09-16\n\n";    
	    text+= "Cryptnote is a small software to keep text secret in a file crypted with a password.\n";
	    text+= "Cryptnote was first written for Linux, a single file for content and software.\n";
	    text+= "Cryptnote is available for Personal Computers as Java software and for Android on the Play Store.\n";
	    text+= "This software comes with absolutely no warranty of any kind. Backup your data !";
	    return text;
	}

}
