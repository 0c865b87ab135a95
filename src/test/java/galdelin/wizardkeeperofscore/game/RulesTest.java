/*
 * Checks the scoring in Rules and the round table in Util against fixed numbers. Settings' point
 * values are static fields, so the first test sets them before scoring.
 */
package galdelin.wizardkeeperofscore.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import galdelin.wizardkeeperofscore.settings.Settings;
import galdelin.wizardkeeperofscore.util.Util;

public class RulesTest {

	@Test
	public void pointsAddUpHitsAndMissesWithTheSettingsValues() {
		Settings.pointsCorrectBidding = 30;
		Settings.pointsCorrectTricks = 5;
		Settings.pointsWrongTricks = -7;
		Player player = new Player("Ann", 3);
		// Expected totals are cumulative. Round 0 is a hit at 30+2·5=40. Round 1 misses by 2, so
		// 40−14=26. Round 2 is a hit with no tricks, so 26+30=56.
		player.setRoundPoints(0, 2, 2);
		player.setRoundPoints(1, 1, 3);
		player.setRoundPoints(2, 0, 0);
		assertEquals(40, Rules.getPoints(0, player.getRoundPoints()));
		assertEquals(26, Rules.getPoints(1, player.getRoundPoints()));
		assertEquals(56, Rules.getPoints(2, player.getRoundPoints()));
	}

	@Test
	public void roundCountFollowsThePlayerCount() {
		// One and seven players are outside the table, so zero rounds.
		assertEquals(0, Util.getRoundCount(1));
		assertEquals(20, Util.getRoundCount(2));
		assertEquals(20, Util.getRoundCount(3));
		assertEquals(15, Util.getRoundCount(4));
		assertEquals(12, Util.getRoundCount(5));
		assertEquals(10, Util.getRoundCount(6));
		assertEquals(0, Util.getRoundCount(7));
	}
}
