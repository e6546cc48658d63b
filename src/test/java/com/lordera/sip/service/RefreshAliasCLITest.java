/*
 * Starts RefreshAliasCLI directly and moves the main looper clock forward to check when it opens
 * the AliasCLINumber screen, and that a STOP request cancels a refresh still pending.
 */
package com.lordera.sip.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.lordera.sip.gui.fragments.activities.AliasCLINumber;

/** The alias offer refresh: the number screen comes back two minutes before the offer runs out, unless stopped. */
@RunWith(RobolectricTestRunner.class)
public class RefreshAliasCLITest {

    @Test
    public void numberScreenReturnsBeforeTheOfferRunsOutUnlessStopped() {
        Application app = RuntimeEnvironment.getApplication();
        RefreshAliasCLI service = Robolectric.buildService(RefreshAliasCLI.class).create().get();

        // With REFRESH at 600 seconds the screen is due two minutes early, at 600 − 120 = 480
        // seconds.
        service.onStartCommand(new Intent().putExtra("REFRESH", 600), 0, 1);
        // At 479 seconds nothing has started yet; one more second reaches the 480-second mark.
        ShadowLooper.idleMainLooper(479, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(AliasCLINumber.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        service.onStartCommand(new Intent().putExtra("REFRESH", 600), 0, 2);
        // STOP arrives before the second refresh fires, so a full 600 seconds pass with no screen
        // started.
        service.onStartCommand(new Intent().putExtra("STOP", true), 0, 3);
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
