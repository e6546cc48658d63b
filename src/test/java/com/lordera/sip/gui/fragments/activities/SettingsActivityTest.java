/*
 * Tests the general settings screen's theme choice. It checks the default title, label and classic
 * tertiary colour. It then picks list item 2 from the six-item theme dialog and checks that the
 * choice is stored under prefs_theme_settings and that the screen finishes. The activity is
 * rebuilt from the restart intent, and the test expects the lime colour and label.
 */
package com.lordera.sip.gui.fragments.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.lordera.sip.R;

/** Theme settings: the chosen theme is stored and the screen comes back in it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Resolves the resource id behind ffTertiaryColor in the activity's current theme; 0 means the
     * attribute is not set.
     */
    private static int tertiaryColor(SettingsActivity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {R.attr.ffTertiaryColor});
        return a.getResourceId(0, 0);
    }

    @Test
    public void chosenThemeIsStoredAndTheScreenRestartsInIt() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView theme = (TextView) activity.findViewById(R.id.themeSettings);
        assertEquals(activity.getString(R.string.settings_general), activity.getSupportActionBar().getTitle());
        assertEquals(activity.getString(R.string.settings_general_theme) + " " + activity.getString(R.string.settings_theme_classic),
                theme.getText().toString());
        // With nothing stored, the classic theme's colour is expected.
        assertEquals(R.color.classic_tertiary, tertiaryColor(activity));

        theme.performClick();
        ListView themes = (ListView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.alertList);
        assertEquals(6, themes.getAdapter().getCount());
        // Position 2 of the six themes is the lime theme, going by the checks on the restarted
        // screen.
        themes.performItemClick(null, 2, 2);

        // The stored value is the picked position, 2; the -1 default would show nothing was saved.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("prefs_theme_settings", -1));
        assertTrue(activity.isFinishing());
        // The screen finishes and starts itself again, and the rebuilt activity must pick up the
        // stored theme.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        SettingsActivity restarted = Robolectric.buildActivity(SettingsActivity.class, restart).setup().get();
        assertEquals(R.color.lime_tertiary, tertiaryColor(restarted));
        assertEquals(activity.getString(R.string.settings_general_theme) + " " + activity.getString(R.string.settings_theme_lime),
                ((TextView) restarted.findViewById(R.id.themeSettings)).getText().toString());
    }
}
