/*
 * Drives account closing end to end through its chain of dialog fragments over the game activity,
 * then logs in again during the cooling-off period and cancels the closure from the waiting
 * screen. closeAccountWithUserInfo starts the flow with one game record. Each step is fetched by
 * its tag through step, and its buttons are clicked through tap, which idles the main looper so
 * the next dialog gets posted. Backend state is read from AccountPaths: CLOSING gains the user's
 * access key when the request is submitted and loses it after the cancel request.
 */
package com.calvalio.account_unregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.calvalio.account_protect.AccountTestBase;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.stub.paths.AccountPaths;
import com.calvalio.webcontainer.util.ResourceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountUnregisterTest extends AccountTestBase {
    /**
     * Tag prefix for the step dialogs; a dialog's tag is this prefix joined directly to its class
     * name, e.g. STEPS + "DescFragment".
     */
    private static final String STEPS = "/gsc_account_unregister_library/AccountUnregister";

    @Test
    public void closeTheAccountThroughItsDialogsThenCancelInTheCoolingOffPeriod() throws Exception {
        GameCallback closing = new GameCallback();
        // The user info is a JSON array holding a single record, which is why the record list
        // below has a count of 1.
        GSCPubCommon.getInstance().closeAccountWithUserInfo(
                "[{\"role_name\":\"Hero\",\"level\":\"30\",\"server_name\":\"S1\",\"time\":\"2024-01-01\"}]", closing);
        DialogFragment desc = step("DescFragment");
        await("close-account info", () -> visible(desc, "ll_gsc_account_unregister_desc_content"));
        tap(desc, "tc_gsc_account_unregister_apply");
        tap(step("AgreementFragment"), "tv_gsc_account_unregister_agreement_agree");
        DialogFragment record = step("GameRecordFragment");
        // One row, matching the one record passed when the flow was started.
        assertEquals(1, ((android.widget.ListView) find(record, "lv_gsc_account_unregister_game_record")).getCount());
        tap(record, "tv_gsc_account_unregister_record_abandon");
        tap(step("VerifyFragment"), "tv_gsc_account_unregister_verify");

        DialogFragment submit = step("VerifySubmitFragment");
        assertEquals("手机：138****8000", ((TextView) find(submit, "tv_gsc_account_unregister_verify_account")).getText().toString());
        tap(submit, "tv_gsc_account_unregister_verify_get_code");
        // The get-code tap first opens the captcha screen; captchaPassed completes it under its
        // callback key so the code request can go out.
        nextStarted("com.calvalio.captcha.CaptchaActivity");
        captchaPassed("cb_captcha_account_unregister");
        // The button counts down once the code is on its way.
        await("code to the phone", () -> ((TextView) find(submit, "tv_gsc_account_unregister_verify_get_code")).getText().toString().endsWith("s"));
        ((TextView) find(submit, "et_gsc_account_unregister_verify_code")).setText(AccountPaths.lastCode(PHONE));
        // The buttons of one step take one tap a second.
        Thread.sleep(1100);
        // Submitting the code the backend sent for PHONE is what moves the flow to its last step.
        tap(submit, "tv_gsc_account_unregister_verify_apply");

        DialogFragment ending = step("EndingFragment");
        // By the ending step the backend already lists the access key as closing and the local
        // login is cleared.
        assertTrue(AccountPaths.CLOSING.containsKey(user.access_key));
        assertNull(UserInfoUtils.isLogin());
        tap(ending, "tv_gsc_account_unregister_ending_continue");
        // The game's callback receives a data JSON whose enabled field is "true" once the player
        // continues past the ending dialog.
        assertEquals("true", new JSONObject(closing.success.getString("data")).getString("enabled"));

        // Logging in again during the cooling-off period shows the waiting screen.
        logInWithPassword("Old-pass1");
        AccountUnregisterWaitingPeriodActivity waiting = open(AccountUnregisterWaitingPeriodActivity.class);
        String tips = text(waiting, "tv_gsc_account_unregister_waiting_content");
        // The tips must start with a fixed label, contain a remaining count beginning with 1 and
        // end with a seconds suffix; tips is passed as the assertion message so a failure shows
        // the whole text.
        assertTrue(tips, tips.startsWith("申请时间 ") && tips.contains("剩余 1") && tips.endsWith("秒"));
        click(waiting, "tv_gsc_account_unregister_waiting_continue");
        // The continue button sends the cancel request before the login record screen opens.
        awaitRequest("/api/external/account/close/cancel");
        // Back to logging in, with the player's account offered from the saved records.
        nextStarted("com.calvalio.login_record.LoginRecordActivity");
        assertTrue(!AccountPaths.CLOSING.containsKey(user.access_key));
    }

    /** The dialog of the next step, once shown over the game. */
    private DialogFragment step(String name) {
        // Polls until the tagged fragment exists and has a view; executePendingTransactions
        // commits queued transactions so a just-shown dialog can be found, and the one-slot array
        // lets the lambda hand the fragment back.
        FragmentManager fragments = game.getFragmentManager();
        DialogFragment[] shown = new DialogFragment[1];
        await(name, () -> {
            fragments.executePendingTransactions();
            shown[0] = (DialogFragment) fragments.findFragmentByTag(STEPS + name);
            return shown[0] != null && shown[0].getView() != null;
        });
        return shown[0];
    }

    private View find(DialogFragment step, String id) {
        // The view id is resolved by name against the game activity, then looked up inside the
        // dialog's own view.
        return step.getView().findViewById(ResourceUtil.getId(game, id));
    }

    private boolean visible(DialogFragment step, String id) {
        return find(step, id).getVisibility() == View.VISIBLE;
    }

    private void tap(DialogFragment step, String id) {
        // idle runs the main-looper work the click posted, such as showing the next dialog, before
        // the test goes on.
        find(step, id).performClick();
        idle();
    }
}
