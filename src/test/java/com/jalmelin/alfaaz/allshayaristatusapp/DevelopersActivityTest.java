/*
 * Clicks each card of the developers' screen in turn and checks the started intent's action and
 * data against the same string resources the activity uses. Then it checks that the back button
 * finishes the activity.
 */
package com.jalmelin.alfaaz.allshayaristatusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevelopersActivityTest {

    @Test
    public void cardsOpenTheDevelopersPagesAndBackLeaves() {
        DevelopersActivity activity = Robolectric.setupActivity(DevelopersActivity.class);
        String[][] expected = {
                {Intent.ACTION_VIEW, activity.getString(R.string.developers_instagram)},
                {Intent.ACTION_VIEW, activity.getString(R.string.developers_facebook)},
                {Intent.ACTION_SENDTO, "mailto:" + activity.getString(R.string.developers_email)}};
        int[] cards = {R.id.instaFollow, R.id.fbFollow, R.id.emailUs};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();
            // Idling the main looper lets the click's start request be recorded first. Each
            // getNextStartedActivity call takes one intent, so the intents are checked in click
            // order.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[i][0], intent.getAction());
            assertEquals(expected[i][1], intent.getDataString());
        }
        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
