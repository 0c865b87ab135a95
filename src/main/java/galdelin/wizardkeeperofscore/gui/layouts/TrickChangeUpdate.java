/*
 * Callback that EnterTricksPlayerLayout runs after each button press that changes a trick count.
 */
package galdelin.wizardkeeperofscore.gui.layouts;

public interface TrickChangeUpdate {
    public void onUpdate();
}
