/*
 * One row of the score table for a single turn: a turn label plus a points cell and a bid cell for
 * each player slot. init must be called before setData, because turnNum decides what setData
 * shows. setData fills each slot from the game's players. Points appear only for rounds below the
 * game's round count, and the bid also appears for the current round once bidding is over.
 * Subclasses reuse this logic with their own layouts.
 */
package galdelin.wizardkeeperofscore.gui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import galdelin.wizardkeeperofscore.R;
import galdelin.wizardkeeperofscore.game.Constants;
import galdelin.wizardkeeperofscore.game.Game;
import galdelin.wizardkeeperofscore.game.Player;
import galdelin.wizardkeeperofscore.game.Rules;

public class GameRowLayout extends LinearLayout {
    protected TextView tv_num;
    protected TextView[] tv_points;
    protected TextView[] tv_bids;
    protected int turnNum;

    public GameRowLayout(Context context, AttributeSet atr){
        super(context, atr);
        load(LayoutInflater.from(context).inflate(R.layout.layout_game_row, this, true));
    }

    /**
     * Lets subclasses pass their own row layout, which must contain every id that load looks up.
     */
    public GameRowLayout(Context context, AttributeSet atr, int layout){
        super(context, atr);
        load(LayoutInflater.from(context).inflate(layout, this, true));
    }

    protected void load(View view) {
        tv_num = (TextView) view.findViewById(R.id.tv_num);

        tv_points = new TextView[Constants.MAXPLAYERS];
        tv_bids = new TextView[Constants.MAXPLAYERS];

        tv_points[0] = (TextView) view.findViewById(R.id.tv_points_player1);
        tv_points[1] = (TextView) view.findViewById(R.id.tv_points_player2);
        tv_points[2] = (TextView) view.findViewById(R.id.tv_points_player3);
        tv_points[3] = (TextView) view.findViewById(R.id.tv_points_player4);
        tv_points[4] = (TextView) view.findViewById(R.id.tv_points_player5);
        tv_points[5] = (TextView) view.findViewById(R.id.tv_points_player6);

        tv_bids[0] = (TextView) view.findViewById(R.id.tv_bids_player1);
        tv_bids[1] = (TextView) view.findViewById(R.id.tv_bids_player2);
        tv_bids[2] = (TextView) view.findViewById(R.id.tv_bids_player3);
        tv_bids[3] = (TextView) view.findViewById(R.id.tv_bids_player4);
        tv_bids[4] = (TextView) view.findViewById(R.id.tv_bids_player5);
        tv_bids[5] = (TextView) view.findViewById(R.id.tv_bids_player6);
    }


    /**
     * Must run before setData, which reads turnNum; turn 0 is labelled "1".
     */
    public void init(int turn) {
        turnNum = turn;
        tv_num.setText("" + (turn + 1));
    }

    public void setData(Game game) {
        ArrayList<Player> players = game.getPlayers();
        boolean validRounds;

        for(int i = 0; i < Constants.MAXPLAYERS; i++){
            validRounds = players.size() > i;
            // Slots 0 to 2 are always updated. Slot 3, 4 or 5 is updated only while turnNum is
            // below PLAYERS4ROUNDS, PLAYERS5ROUNDS or PLAYERS6ROUNDS respectively; otherwise it is
            // skipped and keeps its old text.
            if(i > 2){
                if(!(turnNum < Constants.PLAYERS4ROUNDS && i == 3)){
                    if(!(turnNum < Constants.PLAYERS5ROUNDS && i == 4)){
                        if(!(turnNum < Constants.PLAYERS6ROUNDS && i == 5)){
                            continue;
                        }
                    }
                }
            }

            // Check if for this round a game has been recorded.
            validRounds = validRounds && players.get(i).getRoundPoints().length > turnNum;
            // Example with getRoundCount 3 and bidding over: turnNum 2 shows points and bid,
            // turnNum 3 shows only the bid, and turnNum 4 shows neither.
            tv_points[i].setText(validRounds && game.getRoundCount() > turnNum ? ("" + Rules.getPoints(turnNum, players.get(i).getRoundPoints())) : "");
            tv_bids[i].setText(validRounds && (game.getRoundCount() > turnNum || (game.getRoundCount() == turnNum && !game.inBiddingPhase()))
                    ? "" + players.get(i).getRoundPoints()[turnNum].getBid() : "");
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
