package galdelin.wizardkeeperofscore.gui.fragments;

import android.app.Fragment;

import galdelin.wizardkeeperofscore.gui.MainActivity;

/**
 * Base for the app's fragments. setMainActivity must be called before subclass code that uses
 * mainActivity.
 */
public class WKOSFragment extends Fragment {

    protected MainActivity mainActivity;

    public void setMainActivity(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    /**
     * Is called whenever the back button is pressed.
     *
     * @return <code>true</code> When the parent should also react to backButton pressed
     */
    public boolean onBackPressed(){
        // By default the parent also handles the back press.
        return true;
    }
}
