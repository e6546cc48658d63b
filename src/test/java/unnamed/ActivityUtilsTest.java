/*
 * Builds SettingsActivity and fills a fresh menu through its onCreateOptionsMenu. It then selects
 * items whose ids are ScreenId ordinals to check the intents they start and the country rule for
 * the ALIAS_CLI entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.lordera.sip.R;
import com.lordera.sip.gui.fragments.activities.SettingsActivity;
import com.tapjoy.activity.TapjoyActivity;

/** The screens' menu: invite friends shares the invite text, offers open the offer wall; free SMS only for German numbers. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {

    private SettingsActivity screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * A new menu on each call, so a changed country setting shows on the next build.
     */
    private MenuBuilder menu() {
        MenuBuilder menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void inviteSharesTheInviteTextAndOffersOpenTheOfferWall() {
        MenuBuilder menu = menu();

        screen.onOptionsItemSelected(menu.findItem(ScreenId.INVITE_FRIENDS.ordinal()));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent share = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(screen.getString(R.string.invite_text), share.getStringExtra(Intent.EXTRA_TEXT));

        screen.onOptionsItemSelected(menu.findItem(ScreenId.TAPJOY_MENU.ordinal()));
        assertEquals(TapjoyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Opening the offer wall from the menu sets TAPJOY_SHOWN; the default of false makes a
        // missing key fail.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("TAPJOY_SHOWN", false));
    }

    @Test
    public void freeSmsEntryOnlyForGermanNumbers() {
        // The same activity is reused and only the stored country changes: with AUT the entry is
        // missing, with DEU it is present.
        SipPreferences.setCountry3Letters(screen, "AUT");
        assertNull(menu().findItem(ScreenId.ALIAS_CLI.ordinal()));
        SipPreferences.setCountry3Letters(screen, "DEU");
        assertNotNull(menu().findItem(ScreenId.ALIAS_CLI.ordinal()));
    }
}
