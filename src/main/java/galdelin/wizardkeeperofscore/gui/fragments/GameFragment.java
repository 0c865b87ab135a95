/*
 * Shows the score table of the shared Game and lets the user open round edits from it.
 * onCreateView binds the name row and one GameRowLayout per round, clears the game's edit type,
 * and fills every row from the game through setData. Each row is highlighted while pressed. On a
 * long press, a row stores the edit round and edit type in the Game and then switches to the edit
 * screen, where EditTricksFragment reads them back.
 */
package galdelin.wizardkeeperofscore.gui.fragments;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import galdelin.wizardkeeperofscore.R;
import galdelin.wizardkeeperofscore.game.Constants;
import galdelin.wizardkeeperofscore.game.Game;
import galdelin.wizardkeeperofscore.gui.layouts.GameNamesLayout;
import galdelin.wizardkeeperofscore.gui.layouts.GameRowLayout;
import galdelin.wizardkeeperofscore.gui.layouts.GameRowLayout11;
import galdelin.wizardkeeperofscore.gui.layouts.GameRowLayout13;
import galdelin.wizardkeeperofscore.gui.layouts.GameRowLayout16;

/**
 * Fragment showing the table with points of the current game.
 *
 */
public class GameFragment extends WKOSFragment {

    private GameNamesLayout nameRow;
    /**
     * Indexed by zero-based round, so gameRows[i] shows round i + 1.
     */
    private GameRowLayout[] gameRows;
    private View selectedView;
    private Rect selectedViewRect;
    private Game game;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        gameRows = new GameRowLayout[Constants.MAXROUNDS];
        initRows(view);

        game = Game.getInstance();
        // Clearing the edit type on every display means no edit choice is left over from an
        // earlier visit to the edit screen.
        game.setEditType(Constants.EDITTYPENONE);

        setData();

        return view;
    }

    /**
     * Initialises all the layouts with their respective layout in
     * fragment_game.xml and sets Listeners to edit the points.
     *
     * @param view - main view
     */
    private void initRows(View view){
        nameRow = (GameNamesLayout) view.findViewById(R.id.name_row);
        gameRows[0] = (GameRowLayout) view.findViewById(R.id.game_row1);
        gameRows[1] = (GameRowLayout) view.findViewById(R.id.game_row2);
        gameRows[2] = (GameRowLayout) view.findViewById(R.id.game_row3);
        gameRows[3] = (GameRowLayout) view.findViewById(R.id.game_row4);
        gameRows[4] = (GameRowLayout) view.findViewById(R.id.game_row5);
        gameRows[5] = (GameRowLayout) view.findViewById(R.id.game_row6);
        gameRows[6] = (GameRowLayout) view.findViewById(R.id.game_row7);
        gameRows[7] = (GameRowLayout) view.findViewById(R.id.game_row8);
        gameRows[8] = (GameRowLayout) view.findViewById(R.id.game_row9);
        gameRows[9] = (GameRowLayout) view.findViewById(R.id.game_row10);
        gameRows[10] = (GameRowLayout11) view.findViewById(R.id.game_row11);
        gameRows[11] = (GameRowLayout11) view.findViewById(R.id.game_row12);
        gameRows[12] = (GameRowLayout13) view.findViewById(R.id.game_row13);
        gameRows[13] = (GameRowLayout13) view.findViewById(R.id.game_row14);
        gameRows[14] = (GameRowLayout13) view.findViewById(R.id.game_row15);
        gameRows[15] = (GameRowLayout16) view.findViewById(R.id.game_row16);
        gameRows[16] = (GameRowLayout16) view.findViewById(R.id.game_row17);
        gameRows[17] = (GameRowLayout16) view.findViewById(R.id.game_row18);
        gameRows[18] = (GameRowLayout16) view.findViewById(R.id.game_row19);
        gameRows[19] = (GameRowLayout16) view.findViewById(R.id.game_row20);

        for (int i = 0; i < gameRows.length; i++) {
            GameRowLayout gameRow = gameRows[i];
            final int round = i;
            // Each row receives its zero-based round index, the same value the listeners below
            // capture as round.
            gameRow.init(i);
            // The highlight follows the finger by hand. Returning false leaves the event to the
            // row's own touch handling, which lets the long-press listener below still fire.
            gameRows[i].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            selectedView = v;
                            // Saves the row's bounds in its parent's coordinates for the move
                            // check below.
                            selectedViewRect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                            selectedView.setBackgroundColor(Color.parseColor("#B9C1C4"));
                            break;
                        case MotionEvent.ACTION_UP:
                            selectedView.setBackgroundColor(Color.TRANSPARENT);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // event.getX and getY are relative to the row, so adding its left and
                            // top puts the point in parent coordinates, like the saved bounds. For
                            // a row from top 300 to bottom 360, a finger at y 70 within the row
                            // gives 370, which lies outside the bounds, so the highlight is
                            // cleared once the finger slides off.
                            if (!selectedViewRect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY()))
                                selectedView.setBackgroundColor(Color.TRANSPARENT);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            selectedView.setBackgroundColor(Color.TRANSPARENT);
                            break;
                    }
                    return false;
                }
            });
            gameRows[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Clears the press highlight before any screen switch.
                    gameRow.setBackgroundColor(Color.TRANSPARENT);
                    // Outside the bidding phase, a long press on the current round's row opens the
                    // bids-only edit (type 2).
                    if (!game.inBiddingPhase() && round == game.getRoundCount()){
                        game.setEditRound(round);
                        game.setEditType(Constants.EDITTYPEBIDSONLY);
                        mainActivity.switchToFragment(DisplayFragment.EDITTRICKS);
                    }
                    // A finished round, one whose index is below the current round count, opens
                    // the full edit of bids and then tricks. With a round count of 3, long presses
                    // on rows 0 to 2 do this, row 3 opens the bids-only edit only outside bidding,
                    // and later rows do nothing.
                    if (round < game.getRoundCount()){
                        game.setEditRound(round);
                        game.setEditType(Constants.EDITTYPEBIDSTRICKS);
                        mainActivity.switchToFragment(DisplayFragment.EDITTRICKS);
                    }

                    return false;
                }
            });
        }
    }

    /**
     * Adds all data to the layouts.
     */
    private void setData(){
        // Every row, including rounds not yet played, is handed the whole game.
        nameRow.setData(game);
        for (int i = 0; i < gameRows.length; i++) {
            gameRows[i].setData(game);
        }
    }
}
