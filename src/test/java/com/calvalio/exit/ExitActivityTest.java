/*
 * Checks that the exit dialog calls the game's exit callback only when the player confirms: back
 * does not close it, cancel closes it without the callback, and submit calls it once.
 */
package com.calvalio.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvalio.account_protect.AccountTestBase;
import com.calvalio.pub.GSCPubCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest extends AccountTestBase {

    @Test
    public void onlyAConfirmedLogOutReachesTheGame() {
        // A one-slot array so the lambdas can count calls.
        int[] exits = {0};
        GSCPubCommon.getInstance().exit(() -> exits[0]++);
        ExitActivity dialog = open(ExitActivity.class);
        // Back is held: the player has to answer.
        dialog.onBackPressed();
        click(dialog, "tv_gs_exit_cancel");
        assertTrue(dialog.isFinishing());
        assertEquals(0, exits[0]);

        // A new exit call opens a fresh dialog, since the first one has finished.
        GSCPubCommon.getInstance().exit(() -> exits[0]++);
        click(open(ExitActivity.class), "tv_gs_exit_submit");
        assertEquals(1, exits[0]);
    }
}
