/*
 * Header row of the score table with one name slot per player position. The constructor inflates
 * the layout and collects the six name views. setData writes the name of player i into slot i and
 * clears the slots that have no player.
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

public class GameNamesLayout extends LinearLayout {
    protected TextView[] tv_names;

    public GameNamesLayout(Context context, AttributeSet atr){
        super(context, atr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_game_names, this, true);

        // The six lookups below and the loop in setData line up only when Constants.MAXPLAYERS is
        // 6.
        tv_names = new TextView[Constants.MAXPLAYERS];

        tv_names[0] = (TextView) view.findViewById(R.id.tv_name_player1);
        tv_names[1] = (TextView) view.findViewById(R.id.tv_name_player2);
        tv_names[2] = (TextView) view.findViewById(R.id.tv_name_player3);
        tv_names[3] = (TextView) view.findViewById(R.id.tv_name_player4);
        tv_names[4] = (TextView) view.findViewById(R.id.tv_name_player5);
        tv_names[5] = (TextView) view.findViewById(R.id.tv_name_player6);
    }

    public void setData(Game game) {
        ArrayList<Player> players = game.getPlayers();

        // Example: with four players, slots 0 to 3 get names and slots 4 and 5 are set to "".
        for(int i = 0; i < Constants.MAXPLAYERS; i++){
            tv_names[i].setText(players.size() > i ? players.get(i).getName() : "");
        }
    }
}
