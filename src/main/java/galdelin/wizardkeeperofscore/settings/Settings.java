package galdelin.wizardkeeperofscore.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Settings class for saving values
 * 
 * @see #loadSettings(Context)
 * @see #saveSettings(Context)
 */
public abstract class Settings {
	// Settings preferences key
	private static final String SAVEGAME = "SAVEGAME", ACTIVEGAME = "ACTIVEGAME",
			CORRECTBIDDING = "CORRECTBIDDING", CORRECTTRICKS = "CORRECTTRICKS",
			WRONGTRICKS = "WRONGTRICKS", CHECKBIDSTRICKS = "CHECKBIDSTRICKS",
			CHECKTRICKSTRICKS = "CHECKTRICKSTRICKS";

	// Settings default values
	public static final int DEFAULTPOINTSCORRECTBIDDING = 20,
			DEFAULTPOINTSCORRECTTRICKS = 10;
	public static final int DEFAULTPOINTSWRONGTRICKS = -10;
	public static final boolean DEFAULTCHECKBIDSTRICKS = false,
			DEFAULTCHECKTRICKSTRICKS = true;

	// settings values
	public static String saveGame;
	/**
	 * These fields stay at Java defaults (null, false, 0) until loadSettings runs, so call it
	 * before reading them.
	 */
	public static boolean activeGame;
	public static int pointsCorrectBidding, pointsCorrectTricks, pointsWrongTricks;
	public static boolean checkBidsTricks, checkTricksTricks;

	/**
	 * Loads the settings values from the shared preferences
	 * 
	 * @param context Context to load the shared preferences from
	 */
	public static void loadSettings(Context context) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);

		// Each missing key falls back to its default constant, so a fresh install starts with 20,
		// 10 and -10 points.
		saveGame = settings.getString(SAVEGAME, "");
		activeGame = settings.getBoolean(ACTIVEGAME, false);
		pointsCorrectBidding = settings.getInt(CORRECTBIDDING, DEFAULTPOINTSCORRECTBIDDING);
		pointsCorrectTricks = settings.getInt(CORRECTTRICKS, DEFAULTPOINTSCORRECTTRICKS);
		pointsWrongTricks = settings.getInt(WRONGTRICKS, DEFAULTPOINTSWRONGTRICKS);
		checkBidsTricks = settings.getBoolean(CHECKBIDSTRICKS, DEFAULTCHECKBIDSTRICKS);
		checkTricksTricks = settings.getBoolean(CHECKTRICKSTRICKS, DEFAULTCHECKTRICKSTRICKS);
	}

	/**
	 * Save the current settings to the shared preferences
	 * 
	 * @param context Context to save the shared preferences to
	 */
	public static void saveSettings(Context context) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(SAVEGAME, saveGame);
		editor.putBoolean(ACTIVEGAME, activeGame);
		editor.putInt(CORRECTBIDDING, pointsCorrectBidding);
		editor.putInt(CORRECTTRICKS, pointsCorrectTricks);
		editor.putInt(WRONGTRICKS, pointsWrongTricks);
		editor.putBoolean(CHECKBIDSTRICKS, checkBidsTricks);
		editor.putBoolean(CHECKTRICKSTRICKS, checkTricksTricks);

		// commit writes synchronously and its success result is ignored. saveSettings writes every
		// field, so load first or unset fields overwrite stored values.
		editor.commit();
	}
}
