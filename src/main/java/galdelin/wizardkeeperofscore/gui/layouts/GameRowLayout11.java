/*
 * Score row built from R.layout.layout_game_row12, which must hold every view id that
 * GameRowLayout.load looks up.
 */
package galdelin.wizardkeeperofscore.gui.layouts;

import android.content.Context;
import android.util.AttributeSet;

import galdelin.wizardkeeperofscore.R;

public class GameRowLayout11 extends GameRowLayout {
    public GameRowLayout11(Context context, AttributeSet atr){
        super(context, atr, R.layout.layout_game_row12);
    }
}
