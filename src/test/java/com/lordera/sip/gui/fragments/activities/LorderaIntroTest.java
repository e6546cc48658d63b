/*
 * Tests the introduction screen. The test clicks one topic row and checks that the started intent
 * targets the details activity. It then builds that activity from exactly that intent and expects
 * the topic's string in the second child of its rounded container. Finally it checks that the
 * redeem row starts RedeemCode.
 */
package com.lordera.sip.gui.fragments.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lordera.sip.R;

/** Introduction: each topic row opens its own page, the redeem row the redeem screen. */
@RunWith(RobolectricTestRunner.class)
public class LorderaIntroTest {

    @Test
    public void topicRowOpensItsPageAndRedeemRowTheRedeemScreen() {
        LorderaIntro intro = Robolectric.buildActivity(LorderaIntro.class).setup().get();

        intro.findViewById(R.id.trIntroduction3).performClick();
        Intent details = shadowOf(intro).getNextStartedActivity();
        assertEquals(LorderaIntroDetails.class.getName(), details.getComponent().getClassName());
        // The details page picks its text from the intent, so it must be built from the intent the
        // intro fired, not from a fresh one.
        LorderaIntroDetails page = Robolectric.buildActivity(LorderaIntroDetails.class, details).setup().get();
        ViewGroup content = (ViewGroup) page.findViewById(R.id.roundedEdge);
        // Child 1 of the rounded container is the text view; the topic three string is expected
        // there.
        assertEquals(page.getString(R.string.intro_text3), ((TextView) content.getChildAt(1)).getText().toString());

        intro.findViewById(R.id.lRedeemCode).performClick();
        assertEquals(RedeemCode.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
