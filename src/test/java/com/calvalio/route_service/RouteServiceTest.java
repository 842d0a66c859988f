/*
 * Robolectric tests of the portal route services run as a chain by RouteMapProcessor, the way the
 * SDK's init and login chains run them. runChain builds a processor whose callback appends
 * "finish", "skip" or "cancel" to outcome. It then idles the main looper so the posted steps run
 * before the asserts. setLoginResult stores a user with a given result code in the UserInfoService
 * that /auth/login_result reads.
 */
package com.calvalio.route_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.base.router.launcher.Router;
import com.calvalio.base.GSRoute;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteMapCallback;
import com.calvalio.base.service.RouteMapProcessor;
import com.calvalio.base.service.UserInfoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouteServiceTest {
    /**
     * A router path; the first test expects it to resolve to the class
     * AccountUnregisterEmptyActivity.
     */
    private static final String EMPTY_ACTIVITY = "/gsc_account_unregister_library/AccountUnregisterEmptyActivity";
    private Application app;
    /**
     * The callbacks are recorded in the order they fire; the second test clears the list between
     * its two chains.
     */
    private final List<String> outcome = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Router.init(app);
    }

    /** Runs zallatix://portal routes one after another, as the SDK's init and login chains do. */
    private void runChain(GSRoute... routes) {
        new RouteMapProcessor("test", Arrays.asList(routes), null, 0, new RouteMapCallback() {
            @Override
            public void onFinish() {
                outcome.add("finish");
            }

            @Override
            public void onSkip() {
                outcome.add("skip");
            }

            @Override
            public void onCancel() {
                outcome.add("cancel");
            }
        }).run();
        // Without idling, the chain's steps posted to the main looper would not have run yet, and
        // outcome and the started activities would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setLoginResult(String code) {
        // The service is looked up by its router path and cast, so this path must map to a
        // UserInfoService implementation.
        UserInfoService users = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        UserInfoModel user = new UserInfoModel();
        // With "0" the login-result step lets the chain go on; with "500001" the second test
        // expects the chain to end in skip.
        user.code = code;
        users.setUserInfo(user);
    }

    @Test
    public void portalUrisReachTheirRouteServices() {
        setLoginResult("0");
        Map<String, String> params = new HashMap<>();
        params.put("extra_path", EMPTY_ACTIVITY);
        // Passed through the universal route into the started intent's extras, where the test
        // reads it back as "r1".
        params.put("game_role", "r1");

        // /auth/login_result reads the user through its @Autowired service and finishes, so the
        // chain goes on to /common/universal, which opens the page it names with the params.
        runChain(new GSRoute("zallatix://portal/auth/login_result", false, false, null),
                new GSRoute("zallatix://portal/common/universal", false, false, params));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calvalio.account_unregister.AccountUnregisterEmptyActivity", started.getComponent().getClassName());
        assertEquals("r1", started.getStringExtra("game_role"));
    }

    @Test
    public void failedLoginResultAndUniversalWithoutPageInterrupt() {
        // A failing code stops the chain at login_result, so the callback records skip instead of
        // finish.
        setLoginResult("500001");
        runChain(new GSRoute("zallatix://portal/auth/login_result", false, false, null));
        assertEquals("[skip]", outcome.toString());

        outcome.clear();
        // No params means universal has no page to open; the first boolean is true here, unlike
        // the false used in the other chains.
        runChain(new GSRoute("zallatix://portal/common/universal", true, false, null));
        // allow_failure lets the chain go on past the interrupt, to its end.
        assertEquals("[finish]", outcome.toString());
        // Nothing was started, since no extra_path was given.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
