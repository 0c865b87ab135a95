package galdelin.wizardkeeperofscore.game;

abstract public class Constants {

	/**
	 * Konstanten fuer den Edit-Modus des Spiels. 
	 *  EDITTYPENONE 		= Kein Edit-Modus
	 *  EDITTYPEBIDSTRICKS 	= Bearbeitung von Vorhersage und Stichen
	 *  EDITTYPEBIDSONLY 	= Bearbeitung der Vorhersage
	 * 
	 */	
	public static final int EDITTYPENONE = 0;
	/**
	 * Values of the edit type kept by Game; only one mode is active at a time.
	 */
	public static final int EDITTYPEBIDSTRICKS = 1;
	public static final int EDITTYPEBIDSONLY = 2;


	/**
	 * Minimale und maximale Zahl von Spielern
	 * 
	 */
	public static final int MINPLAYERS = 2;
	/**
	 * Fewest and most players allowed in one game.
	 */
	public static final int MAXPLAYERS = 6;

	/*
	 * Maximale Zahl an Charakteren fuer die Spielernamen
	 */
	public static final int MAXNAMECHARS = 8;

	/**
	 * Rundenzahlen festlegen
	 * Standard fuer 3-6 Spieler
	 */
	public static final int PLAYERS3ROUNDS = 20;
	public static final int PLAYERS4ROUNDS = 15;
	public static final int PLAYERS5ROUNDS = 12;
	public static final int PLAYERS6ROUNDS = 10;

	/**
	 * Largest of the per-player round counts, so it bounds the round index for any supported
	 * player count.
	 */
	public static final int MAXROUNDS = PLAYERS3ROUNDS;


}
