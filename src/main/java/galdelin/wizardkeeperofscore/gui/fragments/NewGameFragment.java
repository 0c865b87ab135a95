/*
 * Lets the user choose which of the fixed player slots take part and name those players, then
 * starts a new shared Game. Each slot pairs a text field with a toggle button: an enabled field
 * means the slot plays, and the button shows "+" while the slot is off and "-" while it is on.
 * checkPlayers recounts the enabled fields after every toggle or edit and enables the start button
 * to match. createNewGame turns the enabled fields into Player objects, resets the Game with them
 * and opens the table.
 */
package galdelin.wizardkeeperofscore.gui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import galdelin.wizardkeeperofscore.R;
import galdelin.wizardkeeperofscore.game.Constants;
import galdelin.wizardkeeperofscore.game.Game;
import galdelin.wizardkeeperofscore.game.Player;
import galdelin.wizardkeeperofscore.util.Util;

/**
 * Fragment to select the number of players and player names
 * for a new game.
 *
 */
public class NewGameFragment extends WKOSFragment {

    /**
     * Slot i's text field and button share index i in these two arrays; the field's enabled state
     * is the only record of whether that slot plays.
     */
    private EditText[] textView_addPlayer;
    private Button[] button_addPlayer;
    private Button button_startGame;

    public NewGameFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_game, container, false);
        initUI(view);
        // Must follow initUI, which disables every field and assigns button_startGame last.
        checkPlayers();
        return view;
    }

    /**
     * Initialises all the layouts with their respective layout in
     * fragment_new_game.xml.
     *
     * @param view - parent view
     */
    private void initUI(View view){
        textView_addPlayer = new EditText[Constants.MAXPLAYERS];
        button_addPlayer = new Button[Constants.MAXPLAYERS];
        textView_addPlayer[0] = (EditText) view.findViewById(R.id.textField_addPlayer1);
        textView_addPlayer[1] = (EditText) view.findViewById(R.id.textField_addPlayer2);
        textView_addPlayer[2] = (EditText) view.findViewById(R.id.textField_addPlayer3);
        textView_addPlayer[3] = (EditText) view.findViewById(R.id.textField_addPlayer4);
        textView_addPlayer[4] = (EditText) view.findViewById(R.id.textField_addPlayer5);
        textView_addPlayer[5] = (EditText) view.findViewById(R.id.textField_addPlayer6);
        button_addPlayer[0] = (Button) view.findViewById(R.id.button_addPlayer1);
        button_addPlayer[1] = (Button) view.findViewById(R.id.button_addPlayer2);
        button_addPlayer[2] = (Button) view.findViewById(R.id.button_addPlayer3);
        button_addPlayer[3] = (Button) view.findViewById(R.id.button_addPlayer4);
        button_addPlayer[4] = (Button) view.findViewById(R.id.button_addPlayer5);
        button_addPlayer[5] = (Button) view.findViewById(R.id.button_addPlayer6);

        for (int i = 0; i < Constants.MAXPLAYERS; i++){
            final int index = i;
            // All slots start switched off, so no player is selected until a button is pressed.
            textView_addPlayer[index].setEnabled(false);
            setButtonDisplay(button_addPlayer[index], true);
            button_addPlayer[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the slot: turning the field on makes the button show "-", so the
                    // next press switches it off again, and the reverse.
                    textView_addPlayer[index].setEnabled(!textView_addPlayer[index].isEnabled());
                    setButtonDisplay(button_addPlayer[index], !textView_addPlayer[index].isEnabled());

                    checkPlayers();
                }
            });
            textView_addPlayer[index].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    checkPlayers();
                }
            });
        }
        button_startGame = (Button) view.findViewById(R.id.button_startGame);
        button_startGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createNewGame();
            }
        });
    }

    /**
     * Creates a new game with the entered data.
     */
    private void createNewGame(){
        ArrayList<Player> players = new ArrayList<>();
        int playerCount = 0;
        // The number of enabled slots is needed before any Player is built, because every player
        // is created with the round count derived from it.
        for (TextView textView:textView_addPlayer){
            if (textView.isEnabled())
                playerCount ++;
        }
        for (TextView textView:textView_addPlayer){
            // Players are added in slot order and disabled slots are skipped; an enabled slot with
            // an empty field still yields a player with an empty name.
            if (textView.isEnabled()) {
                // Names longer than MAXNAMECHARS keep only their first MAXNAMECHARS characters;
                // Math.min lets shorter names pass unchanged.
                players.add(new Player(textView.getText().subSequence(0, Math.min(textView.getText().length(), Constants.MAXNAMECHARS)).toString(), Util.getRoundCount(playerCount)));
            }
        }

        Game.getInstance().reset(players);
        // If a view still holds focus, the soft keyboard is hidden before leaving the screen.
        InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        mainActivity.switchToFragment(DisplayFragment.GAME);
    }

    /**
     * Changes the button's text to add or remove.
     *
     * @param button - button to change
     * @param add - specifies if add or remove
     */
    private void setButtonDisplay(Button button, boolean add){
        button.setText(add ? "+" : "-");
    }

    /**
     * Checks if their is enough players selected to begin a game so the start game button
     * is enabled or disabled.
     */
    private void checkPlayers(){
        int playerCount = 0;
        for (int i = 0; i < Constants.MAXPLAYERS; i++){
            if (textView_addPlayer[i].isEnabled()){
                playerCount++;
            }
        }
        // Only the number of enabled slots counts; the text in them, even when empty, does not
        // affect the result.
        button_startGame.setEnabled(playerCount >= Constants.MINPLAYERS);
    }

    @Override
    public boolean onBackPressed() {
        // Leaves for the table without changing the current Game.
        mainActivity.switchToFragment(DisplayFragment.GAME);
        return false;
    }
}
