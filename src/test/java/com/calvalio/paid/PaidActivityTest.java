/*
 * Checks the paid-download notice. UserInfoUtils.paid decides from the user and the game whether
 * the player must be stopped. When it does, the PaidActivity notice cannot be left with Back, and
 * its submit button fires the key_exit callback exactly once.
 */
package com.calvalio.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.webcontainer.PayWebTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaidActivityTest extends PayWebTestBase {

    @Test
    public void aPaidDownloadMarkThatDoesNotVerifyStopsThePlayer() {
        // Not a paid game and no mark: play goes on.
        assertFalse(UserInfoUtils.paid(user, game));
        // When paid returns false, no screen has been started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The login answer says "bought in H5", but its signature does not match.
        user.requestId = "r1";
        user.timestamp = "1700000000";
        user.h5_paid_download = "1";
        user.h5_paid_download_sign = "forged";
        assertTrue(UserInfoUtils.paid(user, game));
        PaidActivity notice = open(PaidActivity.class);
        // A one-element array lets the lambda count calls.
        int[] exits = {0};
        CallbackManager.getInstance().registerCallback("key_exit", (Bundle b) -> exits[0]++);
        notice.onBackPressed();
        // Back leaves the count at zero, so pressing it does not exit.
        assertEquals(0, exits[0]);
        click(notice, "tv_gsc_paid_submit");
        assertEquals(1, exits[0]);
    }
}
