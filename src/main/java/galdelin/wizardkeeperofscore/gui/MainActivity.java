/*
 * Single activity that hosts every screen in one fragment frame, together with a side drawer and a
 * toolbar button. onCreate loads the settings, gives the Game singleton the application context,
 * and creates each fragment once with a back reference to this activity. Switching screens always
 * goes through switchToFragment, which sets currentFragment, the drawer selection and the toolbar
 * button state before it replaces the shown fragment. Back presses ask the current fragment first.
 */
package galdelin.wizardkeeperofscore.gui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import galdelin.wizardkeeperofscore.R;
import galdelin.wizardkeeperofscore.game.Game;
import galdelin.wizardkeeperofscore.gui.fragments.DisplayFragment;
import galdelin.wizardkeeperofscore.gui.fragments.EditTricksFragment;
import galdelin.wizardkeeperofscore.gui.fragments.EnterTricksFragment;
import galdelin.wizardkeeperofscore.gui.fragments.GameFragment;
import galdelin.wizardkeeperofscore.gui.fragments.NewGameFragment;
import galdelin.wizardkeeperofscore.gui.fragments.SettingsFragment;
import galdelin.wizardkeeperofscore.gui.fragments.WKOSFragment;
import galdelin.wizardkeeperofscore.settings.Settings;

public class MainActivity extends Activity {

	private GameFragment gameFragment;
	private NewGameFragment newGameFragment;
	private EnterTricksFragment enterTricksFragment;
	private EditTricksFragment editTricksFragment;
	private SettingsFragment settingsFragment;

	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private String[] drawerTitles;
	private Toolbar toolbar;
	private Button buttonNavigation;
	private Button buttonToolbar1;


	private WKOSFragment currentFragment;

	/**
	 * These values are the item positions in the drawerListItems string array, in that order.
	 */
	private static final int NAV_GAME = 0;
	private static final int NAV_NEWGAME = 1;
	private static final int NAV_SETTINGS = 2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initToolBar();

		// Settings are loaded before Game.getInstance is called here. If this is the first call,
		// the Game constructor's load then reads the stored game string.
		Settings.loadSettings(getApplicationContext());

		Game.getInstance().setContext(getApplicationContext());

		newGameFragment = new NewGameFragment();
		newGameFragment.setMainActivity(this);

		gameFragment = new GameFragment();
		gameFragment.setMainActivity(this);

		enterTricksFragment = new EnterTricksFragment();
		enterTricksFragment.setMainActivity(this);

		editTricksFragment = new EditTricksFragment();
		editTricksFragment.setMainActivity(this);

		settingsFragment = new SettingsFragment();
		settingsFragment.setMainActivity(this);

		buttonToolbar1 = (Button) findViewById(R.id.button_tricks);
		// The toolbar button only works on the game screen, where it opens bid or trick entry. On
		// the other screens it is hidden anyway.
		buttonToolbar1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentFragment == gameFragment) {
					switchToFragment(DisplayFragment.ENTERTRICKS);
				}
			}
		});

		buttonNavigation = (Button) findViewById(R.id.button_Navigation);
		buttonNavigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerLayout.openDrawer(Gravity.LEFT);
			}
		});

		// The app always starts on the game screen, whatever was shown before.
		switchToFragment(DisplayFragment.GAME);

	}

	public void initToolBar() {

		toolbar = (Toolbar) findViewById(R.id.toolbar);

		drawerTitles = getResources().getStringArray(R.array.drawerListItems);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);

		drawerList.setAdapter(new ArrayAdapter(this, R.layout.drawer_list_item, drawerTitles));
		// Clicks on positions that match none of the three NAV values are ignored, and the drawer
		// stays open.
		drawerList.setOnItemClickListener(new ListView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position == NAV_GAME){
					switchToFragment(DisplayFragment.GAME);
					drawerLayout.closeDrawer(Gravity.LEFT);
				} else if(position == NAV_NEWGAME){
					switchToFragment(DisplayFragment.NEWGAME);
					drawerLayout.closeDrawer(Gravity.LEFT);
				} else if(position == NAV_SETTINGS){
					switchToFragment(DisplayFragment.SETTINGS);
					drawerLayout.closeDrawer(Gravity.LEFT);
				}
			}
		});
	}

	/**
	 * Each case sets the screen, highlights its drawer item and sets up the toolbar button. The
	 * trick entry and edit screens highlight the game item. On the game screen the label follows
	 * the current phase, and the button is disabled once the game is over.
	 */
	public void switchToFragment(DisplayFragment f) {
		switch (f) {
			case GAME:
				drawerList.setSelection(NAV_GAME);
				currentFragment = gameFragment;
				//Visibility and Enabled on game screen
				buttonToolbar1.setText(Game.getInstance().inBiddingPhase()?getText(R.string.bids):getText(R.string.tricks));
				buttonToolbar1.setEnabled(Game.getInstance().gameActive());
				buttonToolbar1.setVisibility(View.VISIBLE);
				break;
			case NEWGAME:
				drawerList.setSelection(NAV_NEWGAME);
				currentFragment = newGameFragment;
				//toolbar button hidden
				buttonToolbar1.setVisibility(View.INVISIBLE);
				break;
			case ENTERTRICKS:
				drawerList.setSelection(NAV_GAME);
				currentFragment = enterTricksFragment;
				//toolbar button hidden
				buttonToolbar1.setVisibility(View.INVISIBLE);
				break;
			case EDITTRICKS:
				drawerList.setSelection(NAV_GAME);
				currentFragment = editTricksFragment;
				//toolbar button hidden
				buttonToolbar1.setVisibility(View.INVISIBLE);
				break;
			case SETTINGS:
				drawerList.setSelection(NAV_SETTINGS);
				currentFragment = settingsFragment;
				//toolbar button hidden
				buttonToolbar1.setVisibility(View.INVISIBLE);
				break;
			// Unreachable for the listed enum values; it mirrors GAME so any other value falls
			// back to the game screen.
			default:
				drawerList.setSelection(NAV_GAME);
				currentFragment = gameFragment;
				//Visibility and Enabled on game screen
				buttonToolbar1.setText(Game.getInstance().inBiddingPhase()?getText(R.string.bids):getText(R.string.tricks));
				buttonToolbar1.setEnabled(Game.getInstance().gameActive());
				buttonToolbar1.setVisibility(View.VISIBLE);
				break;

		}
		// Replaces whatever fragment the frame holds. No back stack entry is added, so the back
		// key never returns to the previous screen through the fragment manager.
		getFragmentManager().beginTransaction().replace(R.id.fragment_frame, currentFragment).commit();
	}

	@Override
	public void onBackPressed() {
		// The fragment returns true to allow the default back action, such as closing the
		// activity. This relies on currentFragment already being set, which happens when onCreate
		// calls switchToFragment.
		if(currentFragment.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
