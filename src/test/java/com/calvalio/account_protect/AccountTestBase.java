package com.calvalio.account_protect;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.device.DeviceUtil;
import com.base.router.launcher.Router;
import com.calvalio.account_login.AccountLoginActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.phone_login.LoginTestBase;
import com.calvalio.stub.paths.AccountPaths;
import com.calvalio.stub.paths.LoginPaths;
import com.calvalio.base.model.CaptchaH5Model;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared set-up of the account tests: the login tests' set-up, and the player, who has an account at the stand-in,
 * logged in with phone and SMS code through the SDK's login chain.
 */
public abstract class AccountTestBase extends LoginTestBase {
    /**
     * The mail bound at the server, which the protection page is expected to show.
     */
    public static final String MAIL = "player@mail.example";

    protected LoginPaths.Account account;
    protected UserInfoModel user;

    @Before
    public void logInPlayer() {
        // Device info must be set up before the login chain runs.
        DeviceUtil.getInstance().init(app, "DEVICE_APP_KEY_PLACEHOLDER");
        // The player's account at the stand-in: a password, a bound phone and a bound mail.
        account = backend.addAccount("player", "Old-pass1", PHONE);
        // MAILS is keyed by uid. This binds the mail to the new account.
        AccountPaths.MAILS.put(account.uid, MAIL);
        // Later steps use the logged-in model's uid and access_key.
        user = phoneLogin();
    }

    /** Stores a change of the logged-in player's data as the SDK's screens store it. */
    protected void saveUser(UserInfoModel model) {
        // Both the database and the user info service are written, so readers of either see the
        // same change.
        UserDbManager.getInstance().saveUserWithType(model.uid, model.login_type, model);
        ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(model);
    }

    /** The text of the last toast, shown with the SDK's toast view or a plain one. */
    protected static String toast() {
        // null when no toast has been shown.
        Toast last = ShadowToast.getLatestToast();
        if (last == null) {
            return null;
        }
        // The SDK's toast sets its own view, whose TextView holds the text. Otherwise the plain
        // toast text is read.
        if (last.getView() instanceof TextView) {
            return ((TextView) last.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** Logs the player in again with a password on the login screen. */
    protected void logInWithPassword(String password) {
        // Returns once the login request is sent, not once the game has heard the result.
        LoginManager.getInstance().startLogin("account");
        AccountLoginActivity login = open(AccountLoginActivity.class);
        type(login, "et_gsc_account", account.userName);
        type(login, "et_gsc_account_pwd", password);
        click(login, "tv_gsc_account_login");
        awaitRequest("/api/external/login/v3");
    }

    /** What the captcha page reports on the callback key of its type once the player passed it. */
    protected static void captchaPassed(String key) {
        CaptchaH5Model captcha = new CaptchaH5Model();
        // Fixed values are enough, because only their arrival under the key is exercised.
        captcha.captcha_type = "geetest";
        captcha.challenge = "challenge";
        captcha.validate = "validate";
        captcha.seccode = "seccode";
        captcha.ctoken = "ctoken";
        Bundle data = new Bundle();
        data.putParcelable("cb_captcha", captcha);
        // Delivers the result as the captcha page would. idle runs the work the callback posted.
        CallbackManager.getInstance().getCallback().callback(key, data);
        idle();
    }

    /** The game's side of a facade call. */
    public static class GameCallback implements CallbackListener {
        public Bundle success;
        /**
         * Set by onFailed or onError alike. There is no done flag, so tests read these once the
         * looper is idle.
         */
        public ObraTixError failed;

        @Override
        public void onSuccess(Bundle result) {
            success = result;
        }

        @Override
        public void onFailed(ObraTixError error) {
            failed = error;
        }

        @Override
        public void onError(ObraTixError error) {
            failed = error;
        }
    }
}
