/*
 * Lets the user correct one round of the shared Game: first the bids, and then the tricks as well
 * for the bids-and-tricks edit type. The round and edit type are read from the Game. onCreateView
 * builds one EnterTricksPlayerLayout per player, filled with the stored bids, and the first accept
 * writes them back with updateBids. For the bids-only type the fragment then returns to the table.
 * Otherwise switchToTricks rebuilds the list with the stored tricks, and the second accept writes
 * those with updateTricks.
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
import galdelin.wizardkeeperofscore.game.Constants;
import galdelin.wizardkeeperofscore.game.Game;
import galdelin.wizardkeeperofscore.game.Player;
import galdelin.wizardkeeperofscore.gui.layouts.EnterTricksPlayerLayout;
import galdelin.wizardkeeperofscore.gui.layouts.TrickChangeUpdate;

/**
 * Fragment to edit predictions and tricks.
 *
 */
public class EditTricksFragment extends WKOSFragment {

    private LinearLayout ll_list;
    private TextView tv_description;
    private Button button_accept;

    private ArrayList<EnterTricksPlayerLayout> playerLayouts;
    private Game game;
    /**
     * True while the list shows bids and false once it shows tricks; it decides what the shared
     * accept button writes.
     */
    private boolean editBids;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_tricks, container, false);

        game = Game.getInstance();
        editBids = true;

        ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
        tv_description = (TextView) view.findViewById(R.id.tv_description);
        // The edit round is zero-based, so the heading shows it plus one: round index 0 reads as
        // round 1.
        String desc = getString(R.string.desc_bids) + " " + (game.getEditRound() + 1);
        tv_description.setText(desc);
        button_accept = (Button) view.findViewById(R.id.button_accept);
        // The label names the next step: "tricks" when a tricks step follows, "accept" when bids
        // are the only step, and an error string for any other edit type.
        button_accept.setText(game.getEditType() == Constants.EDITTYPEBIDSTRICKS ? R.string.tricks : game.getEditType() == Constants.EDITTYPEBIDSONLY ? R.string.accept : R.string.error);
        button_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editBids){
                    // Bids must be written before switchToTricks, which replaces playerLayouts and
                    // so drops the entered bid values.
                    updateBids();
                    editBids = false;
                    if (game.getEditType() == Constants.EDITTYPEBIDSONLY){
                        mainActivity.switchToFragment(DisplayFragment.GAME);
                    } else {
                        switchToTricks(view);
                        button_accept.setText(R.string.accept);
                        // Runs once right after the switch, so the button state fits the prefilled
                        // tricks before any change is made.
                        checkTotal();
                    }
                } else {
                    updateTricks();
                    mainActivity.switchToFragment(DisplayFragment.GAME);
                }

            }
        });

        addPlayers(view);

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
            // This update callback does nothing, so bids are never summed and accept stays enabled
            // whatever they total.
            EnterTricksPlayerLayout pLayout = new EnterTricksPlayerLayout(view.getContext(), player, new TrickChangeUpdate() {
                @Override
                public void onUpdate() {
                }
            });
            // Prefills the bid already stored for this player in the edited round.
            pLayout.setTricks(player.getRoundPoints()[game.getEditRound()].getBid());
            this.playerLayouts.add(pLayout);
            ll_list.addView(pLayout);
        }
    }

    /**
     * If bids are finished, creates new layouts to change tricks.
     *
     * @param view - parent view
     */
    private void switchToTricks(View view){
        String desc = getString(R.string.desc_tricks) + " " + (game.getEditRound() + 1);
        tv_description.setText(desc);

        ll_list.removeAllViews();
        this.playerLayouts = new ArrayList<>();

        for (Player player:game.getPlayers()) {
            // Unlike the bid layouts, each change here re-runs checkTotal, so accept follows the
            // tricks sum.
            EnterTricksPlayerLayout pLayout = new EnterTricksPlayerLayout(view.getContext(), player, new TrickChangeUpdate() {
                @Override
                public void onUpdate() {
                    checkTotal();
                }
            });
            pLayout.setTricks(player.getRoundPoints()[game.getEditRound()].getTricks());
            this.playerLayouts.add(pLayout);
            ll_list.addView(pLayout);
        }
    }

    /**
     * Fetches the data from the layouts and enters the bids in the model.
     */
    private void updateBids(){
        for (EnterTricksPlayerLayout playerLayout:playerLayouts) {
            game.updateBid(playerLayout.getPlayer(), playerLayout.getTricks(), game.getEditRound());
        }
    }

    /**
     * Fetches the data from the layouts and enters the tricks in the model.
     */
    private void updateTricks(){
        for (EnterTricksPlayerLayout playerLayout : playerLayouts) {
            game.updateTricks(playerLayout.getPlayer(), playerLayout.getTricks(), game.getEditRound());
        }
    }

    /**
     * Checks if the sums of tricks or bids matches the current round and
     * enables or disables the accept button.
     */
    private void checkTotal(){
        int total = 0;
        for (EnterTricksPlayerLayout playerLayout:playerLayouts){
            total += playerLayout.getTricks();
        }
        // The tricks of all players must add up to the one-based round number. When editing round
        // index 2, tricks of 1, 2 and 0 total 3 and enable accept, while 1, 1 and 0 total 2 and
        // disable it.
        if (total != (game.getEditRound() + 1)){
            button_accept.setEnabled(false);
        } else {
            button_accept.setEnabled(true);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns to the table without writing the values on screen; bids already accepted in the
        // first step stay stored.
        mainActivity.switchToFragment(DisplayFragment.GAME);
        return false;
    }
}
