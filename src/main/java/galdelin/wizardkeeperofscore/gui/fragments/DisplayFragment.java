package galdelin.wizardkeeperofscore.gui.fragments;

/**
 * 
 * This enumeration stores the fragment id's for
 * MainActivity.
 *
 */
public enum DisplayFragment{
	/**
	 * Targets for mainActivity.switchToFragment; EDITTRICKS expects the game's edit round and edit
	 * type to be set before switching.
	 */
	NEWGAME, GAME, ENTERTRICKS, EDITTRICKS, SETTINGS;
}
