/*
 * Robolectric tests of the router: each test starts from Router.init on the test application,
 * builds a postcard from a path or uri, and checks what navigation yields, whether a started
 * Intent, a provider instance, a fragment or null. Activity routes are read back from the shadow
 * of the application or activity that started them. Routes navigated from another thread only
 * start once the main looper is idled. Providers are compared by identity across path and
 * interface lookups, and inject fills a fragment's fields from the extras of the postcard that
 * created it.
 */
package com.base.router.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavCallback;
import com.base.router.facade.service.SerializationService;
import com.base.router.utils.TextUtils;
import com.base.gsc_agreement_library.AgreementWebActivity;
import com.calvalio.account_unregister.AccountUnregisterEmptyActivity;
import com.calvalio.account_unregister.AccountUnregisterVerifyFragment;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.AntiAddictionGuardService;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.minor_anti.guard.AntiAddictionGuardServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    /**
     * Route of the empty account-unregister activity, used by several tests as a plain activity
     * target; its first segment is the route group.
     */
    private static final String EMPTY_ACTIVITY = "/gsc_account_unregister_library/AccountUnregisterEmptyActivity";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so every test routes through a router initialised with the
        // Robolectric application.
        Router.init(app);
    }

    @Test
    public void routePathOpensItsActivityWithExtras() {
        // The agreement page is reached by a zallatix://portal uri, in a group whose root table
        // was missing.
        AgreementUtils.openAgreement(2, AgreementUtils.TYPE_AGREEMENT_USER);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AgreementWebActivity.class.getName(), started.getComponent().getClassName());
        // Only the prefix is compared: the url is the SDK joint url plus the user-agreement
        // parameters, and the game id that follows game_id= is not checked.
        assertTrue(started.getStringExtra("url").startsWith(SdkConfig.getInstance().getSdkJointUrl() + AgreementUtils.PARAMS_AGREEMENT_USER + "&game_id="));
        // Without an activity to start from, the page gets a task of its own.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void activityContextStartsInItsTaskAndOtherThreadsStartOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().build(EMPTY_ACTIVITY).navigation(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Started from an activity, the intent stays in the caller's task, so the new-task bit
        // must be clear.
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // A one-element array lets the callback, which runs on another thread, hand its result out
        // of the lambda, which can only capture effectively final locals.
        final boolean[] arrived = new boolean[1];
        Thread worker = new Thread(() -> Router.getInstance().build(EMPTY_ACTIVITY).navigation(null, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                arrived[0] = Looper.myLooper() == Looper.getMainLooper();
            }
        }));
        worker.start();
        // The join is bounded at 5000 ms, so a stuck worker cannot hang the test.
        worker.join(TimeUnit.SECONDS.toMillis(5));
        // Nothing has started yet: the worker's navigation is expected to wait on the main looper,
        // which Robolectric leaves paused until it is idled.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(app).getNextStartedActivity());
        // onArrival compared its own looper with the main looper, so true means the arrival ran on
        // the main thread.
        assertTrue(arrived[0]);
    }

    @Test
    public void providerIsFoundByPathAndByInterfaceAsOneInstance() {
        Object byPath = Router.getInstance().build("/gsc_minor_anti_library/anti_guard").navigation();
        AntiAddictionGuardService byInterface = Router.getInstance().navigation(AntiAddictionGuardService.class);

        assertTrue(byPath instanceof AntiAddictionGuardServiceImpl);
        // assertSame rather than assertEquals: both lookups must return the one provider object.
        assertSame(byPath, byInterface);
        // No module provides a SerializationService; the 90 injectors that ask for it get null.
        assertNull(Router.getInstance().navigation(SerializationService.class));
    }

    @Test
    public void autowiredFieldsAreFilledFromTheFragmentRouteExtras() {
        UserInfoModel user = new UserInfoModel();
        user.uid = "42";
        AccountUnregisterVerifyFragment fragment = (AccountUnregisterVerifyFragment) Router.getInstance()
                .build("/gsc_account_unregister_library/AccountUnregisterVerifyFragment")
                .withString("game_role", "role-7")
                .withParcelable("model", user)
                .navigation();

        // inject reads the fragment's arguments, filled from the postcard's extras, into its
        // autowired fields.
        Router.getInstance().inject(fragment);

        assertEquals("role-7", fragment.gameRole);
        assertEquals("42", fragment.userInfoModel.uid);
        // No extra was given for this field, so it keeps its default of null.
        assertNull(fragment.initResModel);
    }

    @Test
    public void lostRoutesGiveNullAndOnLost() {
        // The counter sits in an array so the anonymous callback can increment it.
        final int[] lost = new int[1];
        NavCallback callback = new NavCallback() {
            @Override
            public void onLost(Postcard postcard) {
                lost[0]++;
            }

            @Override
            public void onArrival(Postcard postcard) {
                fail("arrived at " + postcard.getPath());
            }
        };
        // A path missing from a known group, and a group that no table registers.
        assertNull(Router.getInstance().build("/gsc_minor_anti_library/nothing").navigation(null, callback));
        assertNull(Router.getInstance().build("/no_such_group/Page").navigation(null, callback));
        // Each lost route calls onLost once and navigation returns null, giving a count of two.
        assertEquals(2, lost[0]);
        // Keys keep the callers' case; the lower-cased path stored in the table is not a key.
        assertNull(Router.getInstance().build("/gsc_minor_anti_library/ANTI_GUARD").navigation());
        // A path without a leading group segment is rejected by build itself, before any
        // navigation.
        try {
            Router.getInstance().build("no-group");
            fail("a path without a group was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void uriPathIsRoutedAndItsQueryIsSplitAndDecoded() {
        Uri uri = Uri.parse("zallatix://portal" + EMPTY_ACTIVITY + "?allow_failure=false&title=a%20b&flag");
        Map<String, String> query = TextUtils.splitQueryParameters(uri);
        assertEquals("false", query.get("allow_failure"));
        assertEquals("a b", query.get("title"));
        // A key with no '=' maps to the empty string rather than being dropped, and %20 in title
        // decodes to a space.
        assertEquals("", query.get("flag"));

        // The uri is routed by its path, so the same empty activity starts, and the extra added
        // with withString reaches its intent.
        Router.getInstance().build(uri).withString("url", "u").navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountUnregisterEmptyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u", started.getStringExtra("url"));

        // A query value goes into the extras only under a key that the route declares, as the
        // kind it declares (an int here).
        android.app.Fragment fragment = (android.app.Fragment) Router.getInstance()
                .build(Uri.parse("zallatix://portal/gsc_float_ball_library/FloatingMenuFragment?key_floating_margin_top=12&other=x"))
                .navigation();
        // The query value 12 arrives as an int, read here with getInt, while the undeclared key
        // other is absent from the arguments.
        assertEquals(12, fragment.getArguments().getInt("key_floating_margin_top"));
        assertNull(fragment.getArguments().get("other"));
    }
}
