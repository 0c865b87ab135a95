/*
 * Drives the app end to end under Robolectric, only through clicks, text and the drawer. Each test
 * begins with start(), which clears the Game singleton and Settings' static fields but leaves
 * shared preferences alone. Calling start() again mid-test therefore acts as a relaunch that must
 * restore from what was saved. Helpers find numbered views by resource name, click only enabled
 * views and idle the main looper after every action. enter() plays one bid or trick phase, and
 * cell() reads the resulting table row. The scoring numbers assume the defaults: 20 for a hit, 10
 * per trick on a hit, and −10 per trick missed.
 */
package galdelin.wizardkeeperofscore.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import galdelin.wizardkeeperofscore.R;
import galdelin.wizardkeeperofscore.game.Game;
import galdelin.wizardkeeperofscore.gui.fragments.GameFragment;
import galdelin.wizardkeeperofscore.gui.fragments.NewGameFragment;
import galdelin.wizardkeeperofscore.gui.fragments.SettingsFragment;
import galdelin.wizardkeeperofscore.settings.Settings;

/**
 * The jobs of the app, driven through MainActivity's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Replaced on every start(), so a view looked up before a restart belongs to the old activity.
	 */
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		start();
	}

	/** A new start of the app: Game's instance and Settings' fields cleared, preferences kept. */
	private void start() throws Exception {
		// The singleton is cleared by reflection so the next activity has to build its game from
		// the saved preferences rather than reuse the one in memory.
		Field instance = Game.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Settings.saveGame = null;
		// The fields are zeroed so every value a test reads afterwards must come from what the
		// activity itself loads.
		Settings.activeGame = Settings.checkBidsTricks = Settings.checkTricksTricks = false;
		Settings.pointsCorrectBidding = Settings.pointsCorrectTricks = Settings.pointsWrongTricks = 0;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	private void idle() {
		// Robolectric's main looper runs posted work, such as fragment transactions, only when it
		// is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The id of a numbered view, such as "game_row" + 3. */
	private int id(String name) {
		// Columns and rows exist as many ids with a number suffix, so they are resolved by name at
		// run time.
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	private <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	/** Clicks a view as a person can: only while it is enabled. */
	private void click(View view) {
		// performClick does not itself check isEnabled. This assertion makes a disabled button
		// fail the test instead of being clicked through.
		assertTrue(view.isEnabled());
		view.performClick();
		idle();
	}

	private void click(int id) {
		click(view(id));
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private Object screen() {
		return activity.getFragmentManager().findFragmentById(R.id.fragment_frame);
	}

	private DrawerLayout animateDrawer() {
		DrawerLayout drawer = view(R.id.drawer_layout);
		// computeScroll advances the drawer's scroller one step per 16 ms frame. Sixty frames give
		// the open or close animation about a second to settle.
		for (int i = 0; i < 60; i++) {
			drawer.computeScroll();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		return drawer;
	}

	private void navigate(int position) {
		click(R.id.button_Navigation);
		assertTrue(animateDrawer().isDrawerOpen(Gravity.LEFT));
		ListView list = view(R.id.left_drawer);
		// The item's position doubles as its id. Position 0 is the table, 1 is new game and 2 is
		// settings.
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
		assertFalse(animateDrawer().isDrawerOpen(Gravity.LEFT));
	}

	private void newGame(String... names) {
		navigate(1);
		for (int i = 0; i < names.length; i++) {
			// Player slots are numbered from 1. Clicking a slot's "+" switches it to "-" and opens
			// its name field.
			click(id("button_addPlayer" + (i + 1)));
			((EditText) view(id("textField_addPlayer" + (i + 1)))).setText(names[i]);
		}
		click(R.id.button_startGame);
	}

	/** The +/- row of one player on the entry or edit screen. */
	private ViewGroup playerRow(int player) {
		// Entry rows count players from 0, while table columns count from 1.
		return (ViewGroup) ((ViewGroup) view(R.id.ll_list)).getChildAt(player);
	}

	/** Presses + (positive) or - (negative) on a player's row. */
	private void press(int player, int times) {
		for (int i = 0; i < Math.abs(times); i++) {
			// The sign only picks the button; zero presses nothing.
			click(playerRow(player).findViewById(times > 0 ? R.id.button_add_trick : R.id.button_remove_trick));
		}
	}

	private String count(int player) {
		return ((TextView) playerRow(player).findViewById(R.id.tv_entered_tricks)).getText().toString();
	}

	/** Opens the phase's entry screen, presses + as given for each player and accepts. */
	private void enter(int... counts) {
		// The same toolbar button opens either the bid or the trick screen, whichever phase is
		// due.
		click(R.id.button_tricks);
		for (int i = 0; i < counts.length; i++) {
			press(i, counts[i]);
		}
		click(R.id.button_accept);
	}

	/** Bids and points of a player's column in a table row, as "bid/points". */
	private String cell(int row, int player) {
		View gameRow = view(id("game_row" + row));
		TextView bids = gameRow.findViewById(id("tv_bids_player" + player));
		TextView points = gameRow.findViewById(id("tv_points_player" + player));
		// Points stay empty until the round's tricks are in, so a round with only bids reads like
		// "1/".
		return bids.getText() + "/" + points.getText();
	}

	private void longPress(int row) {
		view(id("game_row" + row)).performLongClick();
		idle();
	}

	@Test
	public void startsOnTheTableUnderTheToolbar() {
		assertTrue(screen() instanceof GameFragment);
		assertEquals(View.VISIBLE, view(R.id.button_tricks).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.button_Navigation).getVisibility());
		ListView list = view(R.id.left_drawer);
		// The drawer holds exactly the three screens that navigate() selects by position.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("New game", list.getAdapter().getItem(1));
	}

	@Test
	public void drawerShowsEachScreenAndBackReturnsToTheTable() {
		navigate(1);
		assertTrue(screen() instanceof NewGameFragment);
		// Off the table, the phase button is hidden but keeps its space.
		assertEquals(View.INVISIBLE, view(R.id.button_tricks).getVisibility());
		activity.onBackPressed();
		idle();
		assertTrue(screen() instanceof GameFragment);
		navigate(2);
		assertTrue(screen() instanceof SettingsFragment);
		navigate(0);
		assertTrue(screen() instanceof GameFragment);
		// Back from the table leaves the app rather than going to an earlier screen.
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newGameNeedsTwoPlayersAndCutsNames() {
		navigate(1);
		click(R.id.button_addPlayer2);
		assertEquals("-", text(R.id.button_addPlayer2));
		assertFalse(view(R.id.button_startGame).isEnabled());
		click(R.id.button_addPlayer2);
		assertEquals("+", text(R.id.button_addPlayer2));
		newGame("Ann", "Bartholomew", "Cy");
		assertTrue(screen() instanceof GameFragment);
		// Names are cut to eight characters. The unused fourth column stays empty.
		assertEquals("Bartholo", text(R.id.tv_name_player2));
		assertEquals("Cy", text(R.id.tv_name_player3));
		assertEquals("", text(R.id.tv_name_player4));
		assertEquals("Bids", text(R.id.button_tricks));
		assertTrue(view(R.id.button_tricks).isEnabled());
	}

	@Test
	public void bidsMustNotAddUpToTheTricksWhenChecked() {
		newGame("Ann", "Bob", "Cy");
		// This is set after the game starts and is read when the bid screen checks its sum. Round
		// 1 with three players has one trick. Bids 1+0+0 equal it, so accept is off, and 1+1+0
		// turns it back on. A count of 0 cannot go lower.
		Settings.checkBidsTricks = true;
		click(R.id.button_tricks);
		assertEquals("Bids for round 1", text(R.id.tv_description));
		assertFalse(playerRow(0).findViewById(R.id.button_remove_trick).isEnabled());
		press(0, 1);
		assertFalse(view(R.id.button_accept).isEnabled());
		press(1, 1);
		assertTrue(view(R.id.button_accept).isEnabled());
		click(R.id.button_accept);
		assertEquals("1/", cell(1, 1));
		assertEquals("1/", cell(1, 2));
		assertEquals("0/", cell(1, 3));
		assertEquals("Tricks", text(R.id.button_tricks));
	}

	@Test
	public void tricksMustAddUpAndGivePoints() {
		newGame("Ann", "Bob", "Cy");
		// The bid check is off here, so 1,0,0 is accepted. For tricks, accept stays off until the
		// counts add up to the round's single trick.
		enter(1, 0, 0);
		click(R.id.button_tricks);
		assertEquals("Tricks for round 1", text(R.id.tv_description));
		assertFalse(view(R.id.button_accept).isEnabled());
		press(0, 1);
		assertTrue(view(R.id.button_accept).isEnabled());
		click(R.id.button_accept);
		// Ann bid 1 and took 1, giving 20+10. Bob and Cy bid 0 and took 0, giving 20 each.
		assertEquals("1/30", cell(1, 1));
		assertEquals("0/20", cell(1, 2));
		assertEquals("0/20", cell(1, 3));
		assertEquals("Bids", text(R.id.button_tricks));
		enter(0, 0, 0);
		enter(2, 0, 0);
		// In round 2 Ann bid 0 but took 2, so 30−20=10. Bob hit 0 again, so 20+20=40.
		assertEquals("0/10", cell(2, 1));
		assertEquals("0/40", cell(2, 2));
	}

	@Test
	public void phaseButtonIsDisabledAfterTheLastRound() {
		// Six players give ten rounds, and round r has r tricks. enter() with no counts accepts
		// all-zero bids. enter(round) gives every trick to A, so B hits a bid of 0 each round:
		// 10·20=200.
		newGame("A", "B", "C", "D", "E", "F");
		for (int round = 1; round <= 10; round++) {
			assertTrue(view(R.id.button_tricks).isEnabled());
			enter();
			enter(round);
		}
		assertEquals("0/200", cell(10, 2));
		assertFalse(view(R.id.button_tricks).isEnabled());
	}

	@Test
	public void finishedRoundIsEditedBidsThenTricks() {
		newGame("Ann", "Bob", "Cy");
		enter(1, 0, 0);
		enter(1, 0, 0);
		// Editing a finished round runs through its stored bids first, then its stored tricks.
		longPress(1);
		assertEquals("Bids for round 1", text(R.id.tv_description));
		assertEquals("1", count(0));
		assertEquals("0", count(1));
		press(1, 1);
		click(R.id.button_accept);
		assertEquals("Tricks for round 1", text(R.id.tv_description));
		assertEquals("1", count(0));
		// The stored tricks 1,0,0 already add up. Dropping Ann to 0 breaks the sum, and giving Bob
		// 1 restores it.
		assertTrue(view(R.id.button_accept).isEnabled());
		press(0, -1);
		assertFalse(view(R.id.button_accept).isEnabled());
		press(1, 1);
		click(R.id.button_accept);
		assertTrue(screen() instanceof GameFragment);
		// Ann bid 1 and took 0, for −10. Bob bid 1 and took 1, for 30. Cy has 0/0, for 20.
		assertEquals("1/-10", cell(1, 1));
		assertEquals("1/30", cell(1, 2));
		assertEquals("0/20", cell(1, 3));
	}

	@Test
	public void currentBidsAreEditedAndKeptAcrossAStart() throws Exception {
		newGame("Ann", "Bob", "Cy");
		enter(1, 0, 0);
		// Row 2 has not been played yet, so a long press there opens nothing.
		longPress(2);
		assertTrue(screen() instanceof GameFragment);
		longPress(1);
		// While round 1 still waits for tricks, only its bids are editable, and the button just
		// accepts them.
		assertEquals("Accept", text(R.id.button_accept));
		press(2, 1);
		click(R.id.button_accept);
		assertTrue(screen() instanceof GameFragment);
		assertEquals("1/", cell(1, 3));
		start();
		assertEquals("1/", cell(1, 1));
		assertEquals("0/", cell(1, 2));
		assertEquals("1/", cell(1, 3));
	}

	@Test
	public void settingsAreSavedUsedAndKeptAcrossAStart() throws Exception {
		navigate(2);
		assertEquals("20", text(R.id.textField_settingsPointsCorrectBids));
		// Saving starts disabled while the fields match the stored values.
		assertFalse(view(R.id.button_saveSettings).isEnabled());
		((EditText) view(R.id.textField_settingsPointsCorrectBids)).setText("30");
		((EditText) view(R.id.textField_settingPointsCorrectTricks)).setText("15");
		((EditText) view(R.id.textField_settingPointsWrongTricks)).setText("-");
		// A lone "-" is not a number, so this save keeps the button enabled and changes nothing in
		// Settings.
		click(R.id.button_saveSettings);
		assertTrue(view(R.id.button_saveSettings).isEnabled());
		assertEquals(20, Settings.pointsCorrectBidding);
		((EditText) view(R.id.textField_settingPointsWrongTricks)).setText("-5");
		click(R.id.checkBox_checkBidsTricks);
		click(R.id.button_saveSettings);
		// A valid save disables the button again and updates Settings' fields.
		assertFalse(view(R.id.button_saveSettings).isEnabled());
		assertEquals(15, Settings.pointsCorrectTricks);
		start();
		navigate(2);
		assertEquals("30", text(R.id.textField_settingsPointsCorrectBids));
		assertEquals("15", text(R.id.textField_settingPointsCorrectTricks));
		assertEquals("-5", text(R.id.textField_settingPointsWrongTricks));
		assertTrue(((CheckBox) view(R.id.checkBox_checkBidsTricks)).isChecked());
		// The trick check was left at its default, which is on.
		assertTrue(((CheckBox) view(R.id.checkBox_checkTricksTricks)).isChecked());
		click(R.id.button_defaultSettings);
		// Defaults only refill the fields. They stay unsaved until save is pressed, so the button
		// is enabled.
		assertTrue(view(R.id.button_saveSettings).isEnabled());
		assertEquals("20", text(R.id.textField_settingsPointsCorrectBids));
		assertEquals("10", text(R.id.textField_settingPointsCorrectTricks));
		assertEquals("-10", text(R.id.textField_settingPointsWrongTricks));
		assertFalse(((CheckBox) view(R.id.checkBox_checkBidsTricks)).isChecked());
		assertTrue(((CheckBox) view(R.id.checkBox_checkTricksTricks)).isChecked());
	}

	@Test
	public void savedGameIsBackAfterAStart() throws Exception {
		newGame("Ann", "Bob", "Cy");
		enter(1, 0, 0);
		enter(0, 1, 0);
		enter(0, 0, 0);
		start();
		assertEquals("Bob", text(R.id.tv_name_player2));
		// In round 1 Ann bid 1 and took 0, and Bob bid 0 and took 1, so each is off by one for
		// −10. Cy hit 0 for 20.
		assertEquals("1/-10", cell(1, 1));
		assertEquals("0/-10", cell(1, 2));
		assertEquals("0/20", cell(1, 3));
		assertEquals("0/", cell(2, 1));
		// The restore resumes mid-round, with round 2's bids kept and tricks due.
		assertEquals("Tricks", text(R.id.button_tricks));
		assertTrue(view(R.id.button_tricks).isEnabled());
	}

	@Test
	public void brokenSaveStartsAnEmptyGame() throws Exception {
		// The stored values are loaded into Settings' fields, which start() zeroed, before only
		// the save string is replaced and written back.
		Settings.loadSettings(activity);
		Settings.saveGame = "1!false!Ann,x,0;";
		Settings.saveSettings(activity);
		start();
		assertTrue(screen() instanceof GameFragment);
		assertEquals("", text(R.id.tv_name_player1));
		// The restore drops a save it cannot read, clears the stored string and shows a table with
		// no players and no playable phase.
		assertEquals("", Settings.saveGame);
		assertFalse(view(R.id.button_tricks).isEnabled());
	}
}
