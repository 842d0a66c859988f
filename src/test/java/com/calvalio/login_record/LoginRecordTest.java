/*
 * Exercises the saved-account screen. It picks the most recently logged-in saved account, lists
 * every saved account in a popup and deletes them through a confirmation dialog. It also logs an
 * expired saved account in again with its password. Sessions are seeded straight into
 * UserDbManager through savedSession. deleteRow taps a row's delete button and then one answer of
 * the dialog, idling the main looper after each click.
 */
package com.calvalio.login_record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.login_failure.AgainLoginActivity;
import com.calvalio.phone_login.LoginTestBase;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.stub.paths.LoginPaths;
import com.calvalio.webcontainer.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginRecordTest extends LoginTestBase {

    @Test
    public void savedAccountListShowsTheNewestAndDeletesAfterConfirming() {
        UserInfoModel older = savedSession(backend.addAccount("old", null, "13800000001"), "2", false);
        UserInfoModel newer = savedSession(backend.addAccount("new", null, "13800000002"), "2", false);
        // Both accounts are saved at almost the same moment, so the newer one is saved again with
        // the older one's time plus one to make the order certain; an older time of 1000 gives
        // 1001.
        UserDbManager.getInstance().saveUserWithType(newer.uid, "2", withLoginTime(newer, Long.parseLong(older.login_time) + 1));
        // As in savedSession, clearing after the save keeps the account only in the saved list, so
        // the screen has to choose between the two accounts by login time.
        UserDbManager.getInstance().clearLastLogin(newer.uid);
        startLogin(null);
        LoginRecordActivity screen = open(LoginRecordActivity.class);
        assertEquals(newer.uid, screen.currentUser.uid);

        click(screen, "rl_gsc_recode_login");
        // The account list lives in the popup's content view, not in the activity's own layout.
        ListView list = PopWindowUtils.getInstance().popupWindow.getContentView()
                .findViewById(ResourceUtil.getId(screen, "lv_gsc_user"));
        assertEquals(2, list.getAdapter().getCount());
        // Cancelling must leave the store unchanged, so both saved accounts remain.
        deleteRow(screen, list, 0, "tv_gs_dialog_record_cancel");
        assertEquals(2, UserDbManager.getInstance().getRecodeUserList().size());
        // Confirming removes row 0, the newest account, and the screen falls back to the remaining
        // older account.
        deleteRow(screen, list, 0, "tv_gs_dialog_record_submit");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(older.uid, UserDbManager.getInstance().getRecodeUserList().get(0).uid);
        assertEquals(older.uid, screen.currentUser.uid);

        // Deleting the last saved account leaves nothing to choose from, so the SDK moves on to
        // the phone-login screen.
        deleteRow(screen, list, 0, "tv_gs_dialog_record_submit");
        assertTrue(UserDbManager.getInstance().getRecodeUserList().isEmpty());
        nextStarted(PhoneLoginActivity.class.getName());
    }

    @Test
    public void expiredSavedAccountLogsInAgainWithItsPassword() {
        LoginPaths.Account account = backend.addAccount("player", "Pass-123", PHONE);
        UserInfoModel saved = savedSession(account, "1", false);
        // The backend no longer accepts the saved key, so the token login that the record screen
        // tries first fails.
        backend.expire(saved.access_key);
        startLogin(null);
        LoginRecordActivity records = open(LoginRecordActivity.class);
        click(records, "tv_gsc_record_login");
        awaitRequest("/api/external/user.token.oauth.login/v3");

        // The failed token login leads to the re-login screen, which holds the expired account's
        // user.
        AgainLoginActivity again = open(AgainLoginActivity.class);
        assertEquals(account.uid, again.userInfo.uid);
        type(again, "et_gsc_account_re", "player");
        type(again, "et_gsc_account_pwd_re", "Pass-123");
        click(again, "tv_gsc_account_login_re");
        // Logging in with the password goes through the password endpoint, and then the normal end
        // of the chain answers the game.
        awaitRequest("/api/external/login/v3");
        Bundle game = awaitGameLogin();
        assertTrue(game.getString("data").contains(account.uid));
    }

    private static UserInfoModel withLoginTime(UserInfoModel user, long time) {
        // The login time is set on the result of cloneModel rather than on the model passed in.
        UserInfoModel copy = user.cloneModel();
        copy.login_time = String.valueOf(time);
        return copy;
    }

    /** Taps the delete button of a row and answers the confirmation. */
    private static void deleteRow(LoginRecordActivity screen, ListView list, int row, String answer) {
        // getView with a null convertView builds a new row view for that position, so clicks on it
        // reach the adapter's listeners.
        View item = list.getAdapter().getView(row, null, list);
        item.findViewById(ResourceUtil.getId(screen, "rl_gs_record_item_delete")).performClick();
        idle();
        // The confirmation is taken as the dialog that Robolectric recorded last.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceUtil.getId(screen, answer)).performClick();
        idle();
        // Either answer, cancel or submit, must close the dialog.
        assertTrue(!dialog.isShowing());
    }
}
