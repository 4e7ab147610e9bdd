/*
 * Entry point: builds the controller and starts its file-picking flow.
 */
package ch.cynotro.cryptnote;

public class MainGui {

	public static void main(String[] args) {		
		CryptnoteControler controller = new CryptnoteControler();
		controller.start();
	}

}
