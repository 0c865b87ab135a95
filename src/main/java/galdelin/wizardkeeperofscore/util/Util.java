package galdelin.wizardkeeperofscore.util;

public abstract class Util {
	/**
	 * Get the game round count from playercount.
	 * 
	 * @param playerCount Count of player, need to be 2-6, else return is 0
	 * @return The corresponding Round count or 0 if wrong playercount
	 */
	public static final int getRoundCount(int playerCount) {
		// Two and three players both get 20 rounds. Any count outside 2-6 yields 0, which callers
		// must handle.
		return (playerCount == 3 || playerCount == 2) ? 20 : (playerCount == 4) ? 15
				: (playerCount == 5) ? 12 : (playerCount == 6) ? 10 : 0;
	}
}
