/*
 * Collects either the bids or the tricks of the current round for every player of the shared Game,
 * depending on whether the game is in its bidding phase. One EnterTricksPlayerLayout per player
 * reports each change to checkTotal, which enables the accept button according to Settings. Accept
 * passes each player's value to game.addTricks, then calls game.finishTricks once, and returns to
 * the table.
 */
package galdelin.wizardkeeperofscore.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import galdelin.wizardkeeperofscore.R;
import galdelin.wizardkeeperofscore.game.Game;
import galdelin.wizardkeeperofscore.game.Player;
import galdelin.wizardkeeperofscore.gui.layouts.EnterTricksPlayerLayout;
import galdelin.wizardkeeperofscore.gui.layouts.TrickChangeUpdate;
import galdelin.wizardkeeperofscore.settings.Settings;

/**
 * Fragment to enter predictions and tricks.
 *
 */
public class EnterTricksFragment extends WKOSFragment {

    private LinearLayout ll_list;
    private TextView tv_description;
    private Button button_accept;

    private ArrayList<EnterTricksPlayerLayout> playerLayouts;
    private Game game;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_tricks, container, false);

        game = Game.getInstance();

        ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
        tv_description = (TextView) view.findViewById(R.id.tv_description);
        // The round count is the zero-based index of the current round, so the heading shows it
        // plus one.
        String desc = getString(game.inBiddingPhase() ? R.string.desc_bids : R.string.desc_tricks) + " " + (game.getRoundCount() + 1);
        tv_description.setText(desc);
        button_accept = (Button) view.findViewById(R.id.button_accept);
        button_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTricks();
                mainActivity.switchToFragment(DisplayFragment.GAME);
            }
        });

        addPlayers(view);
        // Sets the button state for the starting values, before any layout reports a change.
        checkTotal();

        return view;
    }

    /**
     * Creates and adds Layouts for all players.
     *
     * @param view - Parent View
     */
    private void addPlayers(View view){
        playerLayouts = new ArrayList<>();

        for (Player player:game.getPlayers()) {
            EnterTricksPlayerLayout pLayout = new EnterTricksPlayerLayout(view.getContext(), player, new TrickChangeUpdate() {
                @Override
                public void onUpdate() {
                    checkTotal();
                }
            });
            this.playerLayouts.add(pLayout);
            ll_list.addView(pLayout);
        }
    }

    /**
     * Fetches the data from the layouts and enters the tricks in the model.
     */
    private void updateTricks(){
        for (EnterTricksPlayerLayout playerLayout:playerLayouts) {
            game.addTricks(playerLayout.getPlayer(), playerLayout.getTricks());
        }
        // Called once, after every player's value has been added.
        game.finishTricks();
    }

    /**
     * Checks if the sums of tricks or bids matches the current round and
     * enables or disables the accept button, if it is set to do so in the preferences.
     */
    private void checkTotal(){
        // With the bid check on, accept is disabled when the bids add up to exactly the round
        // number. In round index 2, the third round, bids of 1, 1 and 1 total 3 and block accept,
        // while 1, 1 and 0 allow it.
        if (game.inBiddingPhase() && Settings.checkBidsTricks) {
            int total = 0;
            for (EnterTricksPlayerLayout playerLayout : playerLayouts) {
                total += playerLayout.getTricks();
            }
            if (total == (game.getRoundCount() + 1)) {
                button_accept.setEnabled(false);
            } else {
                button_accept.setEnabled(true);
            }
        } else if (!game.inBiddingPhase() && Settings.checkTricksTricks){
            int total = 0;
            for (EnterTricksPlayerLayout playerLayout : playerLayouts) {
                total += playerLayout.getTricks();
            }
            if (total != (game.getRoundCount() + 1)) {
                button_accept.setEnabled(false);
            } else {
                button_accept.setEnabled(true);
            }
        } else {
            // When the check for the current phase is switched off, any values can be accepted.
            button_accept.setEnabled(true);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Leaves without calling updateTricks, so nothing entered here reaches the game.
        mainActivity.switchToFragment(DisplayFragment.GAME);
        return false;
    }
}
