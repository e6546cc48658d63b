/*
 * Robolectric tests of the codec ranking screen, which read codec priorities back through
 * PreferenceReader after resetting them to the stack's defaults. Choosing a band and then a codec
 * for a rank changes priorities under that band's key only. Picking a codec the other rank already
 * holds is refused with a toast, and the spinner returns to its previous codec. Leaving with back
 * reports DEV_SETTINGS_MODIFIED, and a recreated screen still closes on back.
 */
package com.lordera.sip.gui.fragments.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.lordera.sip.R;
import com.lordera.sipstack.utils.PreferenceReader;

import unnamed.ActivityResultCode;

/** Codec ranking: a rank takes a free codec on the chosen band only, a codec another rank holds is refused. */
@RunWith(RobolectricTestRunner.class)
public class EditAudioSettingsTest {

    /**
     * Sets the spinner position, then runs 100 ms of main-looper time so the posted selection
     * callback has run before the caller asserts.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    @Test
    public void rankTakesAFreeCodecOnTheChosenBandAndRefusesOneAlreadyRanked() {
        // the SIP stack's first setup: G722 100, PCMA 90, PCMU 80, GSM 70, speex 1, iLBC off on every band
        PreferenceReader codecs = new PreferenceReader(RuntimeEnvironment.getApplication());
        codecs.resetAllDefaultValues();
        EditAudioSettings screen = Robolectric.buildActivity(EditAudioSettings.class).setup().get();
        Spinner band = (Spinner) screen.findViewById(R.id.spNetworkType);
        Spinner primary = (Spinner) screen.findViewById(R.id.spPrimaryCodec);
        Spinner secondary = (Spinner) screen.findViewById(R.id.spSecondaryCodec);
        // Band position 2 maps to the "codec_gprs" key, as the priority checks below show; the two
        // ranks start on the two highest codecs, G722 and PCMA.
        select(band, 2);
        assertEquals(0, primary.getSelectedItemPosition());
        assertEquals(1, secondary.getSelectedItemPosition());

        // Position 5 is iLBC: it takes priority 100 on the chosen band and G722 drops to 0 there,
        // while "codec_wifi" keeps G722 at 100.
        select(primary, 5);
        assertEquals(100, codecs.getCodecPriority("iLBC/8000/1", "codec_gprs", -1));
        assertEquals(0, codecs.getCodecPriority("G722/16000/1", "codec_gprs", -1));
        assertEquals(100, codecs.getCodecPriority("G722/16000/1", "codec_wifi", -1));

        // iLBC is now the primary codec, so picking it as secondary is refused: the spinner goes
        // back to position 1 and PCMA stays at 90.
        select(secondary, 5);
        assertEquals(1, secondary.getSelectedItemPosition());
        assertEquals(90, codecs.getCodecPriority("PCMA/8000/1", "codec_gprs", -1));
        assertEquals(100, codecs.getCodecPriority("iLBC/8000/1", "codec_gprs", -1));
        assertEquals("Codec iLBC/8000/1 already selected!", ShadowToast.getTextOfLatestToast());

        screen.onBackPressed();
        assertEquals(ActivityResultCode.DEV_SETTINGS_MODIFIED.ordinal(), shadowOf(screen).getResultCode());
    }

    @Test
    public void backAfterTheScreenIsRecreatedClosesIt() {
        new PreferenceReader(RuntimeEnvironment.getApplication()).resetAllDefaultValues();
        ActivityController<EditAudioSettings> controller = Robolectric.buildActivity(EditAudioSettings.class).setup();
        // Back must still work after the activity is recreated; it then closes the screen.
        controller.recreate();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
