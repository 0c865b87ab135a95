/*
 * Lets the user edit the scoring settings: three integer fields and two check boxes are filled
 * from the static Settings fields when the view is built, and are written back only when save is
 * pressed. Every text edit, check change or reset to defaults enables the save button. A
 * successful save writes Settings, calls Settings.saveSettings, hides the keyboard and disables
 * the button again. If any field fails to parse, Settings is left as it was. A back press switches
 * the main activity to the game display.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import galdelin.wizardkeeperofscore.R;
import galdelin.wizardkeeperofscore.settings.Settings;

public class SettingsFragment extends WKOSFragment {

    private EditText textView_PointsCorrectBidding;
    private EditText textView_PointsCorrectTricks;
    private EditText textView_PointsWrongTricks;
    private Button button_saveSettings;
    private Button button_defaultSettings;
    private CheckBox checkBox_bidsTricks;
    private CheckBox checkBox_tricksTricks;


    /**
     * Creates a new fragment of this kind.
     */
    public SettingsFragment(){
        //noop
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        initUI(view);
        setSettings();
        // setSettings fills the fields with setText, which fires the text watchers and enables
        // save, so the button is disabled only afterwards; the form then opens with nothing to
        // save.
        button_saveSettings.setEnabled(false);

        return view;
    }

    /**
     * Listeners are attached here, before setSettings runs in onCreateView, so loading the stored
     * values already counts as an edit.
     */
    private void initUI(View view){
        textView_PointsCorrectBidding = (EditText) view.findViewById(R.id.textField_settingsPointsCorrectBids);
        textView_PointsCorrectTricks = (EditText) view.findViewById(R.id.textField_settingPointsCorrectTricks);
        textView_PointsWrongTricks = (EditText) view.findViewById(R.id.textField_settingPointsWrongTricks);
        button_saveSettings = (Button) view.findViewById(R.id.button_saveSettings);
        button_defaultSettings = (Button) view.findViewById(R.id.button_defaultSettings);
        checkBox_bidsTricks = (CheckBox) view.findViewById(R.id.checkBox_checkBidsTricks);
        checkBox_tricksTricks = (CheckBox) view.findViewById(R.id.checkBox_checkTricksTricks);

        button_saveSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled only when saveSettings returns true; after a bad field it
                // stays enabled so the form can be corrected and saved again.
                if (saveSettings()) {
                    button_saveSettings.setEnabled(false);
                }
            }
        });
        button_defaultSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The defaults only change the form, and nothing reaches Settings until save is
                // pressed, so save is enabled even if every value already matched.
                setDefaultSettings();
                button_saveSettings.setEnabled(true);
            }
        });
        setTextListener(textView_PointsCorrectBidding);
        setTextListener(textView_PointsCorrectTricks);
        setTextListener(textView_PointsWrongTricks);
        checkBox_bidsTricks.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                button_saveSettings.setEnabled(true);
            }
        });
        checkBox_tricksTricks.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                button_saveSettings.setEnabled(true);
            }
        });
    }

    /**
     * Only afterTextChanged reacts, so every change, including one made by setText, enables save.
     */
    private void setTextListener(TextView textView){
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                button_saveSettings.setEnabled(true);
            }
        });
    }

    /**
     * Copies the current static Settings values into the form; called once per onCreateView.
     */
    private void setSettings(){
        textView_PointsCorrectBidding.setText(createString(Settings.pointsCorrectBidding));
        textView_PointsCorrectTricks.setText(createString(Settings.pointsCorrectTricks));
        textView_PointsWrongTricks.setText(createString(Settings.pointsWrongTricks));
        checkBox_bidsTricks.setChecked(Settings.checkBidsTricks);
        checkBox_tricksTricks.setChecked(Settings.checkTricksTricks);
    }

    /**
     * Fills the form with the Settings default constants and leaves the current Settings values
     * untouched.
     */
    private void setDefaultSettings(){
        textView_PointsCorrectBidding.setText(createString(Settings.DEFAULTPOINTSCORRECTBIDDING));
        textView_PointsCorrectTricks.setText(createString(Settings.DEFAULTPOINTSCORRECTTRICKS));
        textView_PointsWrongTricks.setText(createString(Settings.DEFAULTPOINTSWRONGTRICKS));
        checkBox_bidsTricks.setChecked(Settings.DEFAULTCHECKBIDSTRICKS);
        checkBox_tricksTricks.setChecked(Settings.DEFAULTCHECKTRICKSTRICKS);
        button_saveSettings.requestFocus();
    }

    /**
     * Copies the form into Settings and returns true. If a text field holds no whole number, such
     * as "" or "-", Settings is left unchanged and false is returned.
     */
    private boolean saveSettings(){
        int pointsCorrectBidding, pointsCorrectTricks, pointsWrongTricks;
        try {
            // Fields are parsed in order. The first one that is empty, not a base-ten integer
            // (such as "1e2") or outside the int range (such as "3000000000") throws, and no
            // assignment below runs.
            pointsCorrectBidding = Integer.parseInt(textView_PointsCorrectBidding.getText().toString());
            pointsCorrectTricks = Integer.parseInt(textView_PointsCorrectTricks.getText().toString());
            pointsWrongTricks = Integer.parseInt(textView_PointsWrongTricks.getText().toString());
        } catch (NumberFormatException e) {
            return false;
        }
        Settings.pointsCorrectBidding = pointsCorrectBidding;
        Settings.pointsCorrectTricks = pointsCorrectTricks;
        Settings.pointsWrongTricks = pointsWrongTricks;
        Settings.checkBidsTricks = checkBox_bidsTricks.isChecked();
        Settings.checkTricksTricks = checkBox_tricksTricks.isChecked();
        // Runs after all five static fields are set, so any read of Settings inside it sees the
        // complete new values.
        Settings.saveSettings(getActivity());
        // Focus moves to the save button before the keyboard is hidden. The window token is read
        // from the save button, which is always in the window, even when it takes no focus.
        button_saveSettings.requestFocus();
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(button_saveSettings.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        return true;
    }

    /**
     * Gives decimal text that Integer.parseInt in saveSettings reads back unchanged; for example
     * -10 becomes "-10" and parses to -10.
     */
    private String createString(int value){
        return "" + value;
    }

    /**
     * Returns false so that, under the base class contract, the parent does not also react;
     * unsaved edits in the form are dropped.
     */
    @Override
    public boolean onBackPressed(){
        mainActivity.switchToFragment(DisplayFragment.GAME);
        return false;
    }
}
