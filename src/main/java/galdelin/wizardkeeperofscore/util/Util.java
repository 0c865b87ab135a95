package galdelin.wizardkeeperofscore.util;

import galdelin.wizardkeeperofscore.game.Constants;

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
		return (playerCount == 3 || playerCount == 2) ? Constants.PLAYERS3ROUNDS : (playerCount == 4) ? Constants.PLAYERS4ROUNDS
				: (playerCount == 5) ? Constants.PLAYERS5ROUNDS : (playerCount == 6) ? Constants.PLAYERS6ROUNDS : 0;
	}
}
