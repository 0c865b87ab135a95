/*
 * Shows one player's name with a trick counter and add and remove buttons, inflated into this
 * layout itself. The count starts at 0. Add raises it by one and remove lowers it by one, and
 * after each click trickUpdate.onUpdate is called so the owner can react. setTricks lets the owner
 * set the count directly. No upper limit is applied.
 */
package galdelin.wizardkeeperofscore.gui.layouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import galdelin.wizardkeeperofscore.R;
import galdelin.wizardkeeperofscore.game.Player;

public class EnterTricksPlayerLayout extends LinearLayout {
    private Player player;
    private int tricks;
    private TextView tv_tricks;
    private ImageButton btn_remove;
    private TrickChangeUpdate trickUpdate;

    public EnterTricksPlayerLayout(Context context, final Player player, final TrickChangeUpdate trickUpdate) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_enter_ticks, this, true);

        tricks = 0;
        this.player = player;
        this.trickUpdate = trickUpdate;
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(player.getName());
        tv_tricks = (TextView) view.findViewById(R.id.tv_entered_tricks);
        tv_tricks.setText(String.valueOf(tricks));
        ImageButton btn_add = (ImageButton) view.findViewById(R.id.button_add_trick);
        btn_remove = (ImageButton) view.findViewById(R.id.button_remove_trick);
        // Remove starts disabled because the count starts at 0. Each click path and setTricks keep
        // it disabled exactly when the count is 0, so the buttons alone never take the count below
        // zero.
        btn_remove.setEnabled(false);

        btn_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tricks++;
                tv_tricks.setText(String.valueOf(tricks));
                btn_remove.setEnabled(true);
                // onUpdate runs after the count and its text have changed, so a listener that
                // calls getTricks sees the new value.
                trickUpdate.onUpdate();
            }
        });

        btn_remove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tricks--;
                tv_tricks.setText(String.valueOf(tricks));
                if(tricks == 0){
                    btn_remove.setEnabled(false);
                }
                trickUpdate.onUpdate();
            }
        });
    }

    public Player getPlayer(){
        return this.player;
    }

    public int getTricks(){
        return this.tricks;
    }

    /**
     * Unlike the buttons, this updates the count and remove button without calling onUpdate.
     */
    public void setTricks(int tricks){
        this.tricks = tricks;
        this.tv_tricks.setText(String.valueOf(tricks));
        if(tricks == 0) {
            btn_remove.setEnabled(false);
        } else {
            btn_remove.setEnabled(true);
        }
    }
}
