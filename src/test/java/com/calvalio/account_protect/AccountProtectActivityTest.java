/*
 * Opens the account protection page through GSCPubCommon.accountProtect, once for the player
 * logged in by AccountTestBase and once for a tourist session. Each test checks which bindings the
 * page shows and which result code the game callback receives when the page closes or the account
 * is switched.
 */
package com.calvalio.account_protect;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.stub.paths.LoginPaths;
import com.calvalio.webcontainer.util.ResourceUtil;

import com.calvalio.pub.GSCPubCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountProtectActivityTest extends AccountTestBase {

    @Test
    public void protectionPageShowsTheBindingsAndTheGameHearsTheClose() {
        GameCallback game = new GameCallback();
        GSCPubCommon.getInstance().accountProtect(game);
        AccountProtectActivity page = open(AccountProtectActivity.class);
        await("account info", () -> !text(page, "tv_gsc_userMobile").isEmpty());
        // The bound phone is shown masked, keeping the first three and last four digits.
        assertEquals("138****8000", text(page, "tv_gsc_userMobile"));
        assertEquals(MAIL, text(page, "tv_gsc_userEmail"));
        assertEquals(View.VISIBLE, view(page, "ll_gsc_setPwd").getVisibility());

        click(page, "iv_gs_title_close");
        // Closing the page reports result 6005 to the game.
        assertEquals("6005", game.success.getString("result"));
    }

    @Test
    public void aTouristSeesNoBindingsAndSwitchingAccountLogsOut() {
        // An account with no user name, password or phone, saved as the session with login type 5.
        LoginPaths.Account tourist = backend.addAccount(null, null, null);
        tourist.tourist = true;
        savedSession(tourist, "5", true);
        GameCallback game = new GameCallback();
        GSCPubCommon.getInstance().accountProtect(game);
        AccountProtectActivity page = open(AccountProtectActivity.class);
        // The page asks for this account's info by its uid.
        assertEquals(tourist.uid, awaitRequest("/api/external/user/acct/info/v3").param("uid"));
        // Runs the posted work so the response is applied to the views before they are read.
        idle();
        assertEquals(View.INVISIBLE, view(page, "ll_gsc_bandPhone").getVisibility());
        assertEquals(View.INVISIBLE, view(page, "ll_gsc_setPwd").getVisibility());
        // Nothing is bound, so there is no password to change.
        click(page, "tv_gs_account_pro_update_pwd");
        // No activity was started.
        assertNull(shadowOf(app).getNextStartedActivity());

        click(page, "tv_gsc_account_change");
        // Switching account shows a confirmation dialog, whose submit button is then clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(ResourceUtil.getId(page, "tv_gs_dialog_login_out_submit")).performClick();
        idle();
        // Confirming reports 6003 to the game and leaves no user logged in.
        assertEquals("6003", game.success.getString("result"));
        assertNull(UserInfoUtils.isLogin());
    }
}
