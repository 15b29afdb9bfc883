/*
 * Checks both start paths. Accepting the consent dialog shows WelcomeActivity, then GuideActivity,
 * whose start button is visible on pager page index 2 and leads to Login_Activity. A second launch
 * in the same test shows no dialog and still reaches Login_Activity. Declining the consent leaves
 * the runner's activity stack empty.
 */
package com.aldarel.ecez;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J1: the first start (consent, splash, guide, login), a second start, and declining. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Returns the latest dialog and fails the test unless one exists and is showing; the cast
     * assumes it is an AlertDialog.
     */
    private AlertDialog consent() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeingLeadsThroughTheGuideToLogin_andASecondStartSkipsTheConsent() {
        AppRunner runner = new AppRunner();
        runner.launch();
        consent().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runner.pump(1500);
        assertTrue(runner.front() instanceof WelcomeActivity);
        GuideActivity guide = runner.waitFor(GuideActivity.class, 3000);
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
        runner.pump(100);
        // guide_start is checked only after the pager moved to page index 2 and pumped, so
        // visibility on the last page is what is tested.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_start).getVisibility());
        runner.click(R.id.guide_start);
        runner.waitFor(Login_Activity.class, 3000);

        // Clears the remembered latest dialog, so the null check after relaunch proves the second
        // start showed none, instead of seeing the first start's dialog.
        ShadowDialog.reset();
        runner.launch();
        assertNull(ShadowDialog.getLatestDialog());
        runner.pump(2100);
        runner.waitFor(Login_Activity.class, 3000);
    }

    @Test
    public void decliningClosesTheApp() {
        AppRunner runner = new AppRunner();
        runner.launch();
        consent().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runner.pump(2500);
        // An empty stack means every activity finished after the consent was declined.
        assertTrue(runner.stack.isEmpty());
    }
}
