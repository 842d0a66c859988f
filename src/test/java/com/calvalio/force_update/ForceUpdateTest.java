/*
 * Checks the forced-update check in two ways. First it calls the check through its router service
 * while a newer game version is published. Then it runs the check as a step of the init chain
 * while the server is down. The shared outcome list records which callbacks fired. The @After hook
 * clears the published version so that later tests see no update.
 */
package com.calvalio.force_update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;

import com.base.router.launcher.Router;
import com.calvalio.account_protect.AccountTestBase;
import com.calvalio.base.RouteObserver;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.service.IFroceService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.stub.paths.AccountPaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest extends AccountTestBase {
    private final List<String> outcome = new ArrayList<>();

    @After
    public void noUpdate() {
        // latestGameVersion is static, so leaving it set would put an update in front of every
        // later test in the same run.
        AccountPaths.latestGameVersion = null;
    }

    @Test
    public void anOutdatedGameGetsAnUpdateDialogThatCannotBeDismissed() {
        AccountPaths.latestGameVersion = "100000";
        // The service is looked up by its router path and cast to the interface the game's side
        // uses.
        IFroceService check = (IFroceService) Router.getInstance().build("/gsc_force_update_library/ForceUpdateInterface").navigation();
        check.getForceUpData(new In2Callback() {
            @Override
            public void onSuccess(String result) {
                outcome.add("go on");
            }

            @Override
            public void onFailed(String result) {
                outcome.add("held");
            }

            @Override
            public void onComplete() {
            }
        });
        // Opening the dialog also runs the main looper, and by then the check must already have
        // reported failure, which holds the game back rather than letting it go on.
        ForceUpDateActivity dialog = open(ForceUpDateActivity.class);
        assertEquals(List.of("held"), outcome);
        assertEquals("100000", text(dialog, "tv_gs_force_up_version_code"));
        assertEquals("50M", text(dialog, "tv_gs_force_up_size_code"));
        // onKeyDown returns true, so Back is consumed, and the activity is not finishing, so the
        // dialog stays on screen.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void aFailedCheckDoesNotHoldTheInitChain() {
        // The update service cannot be reached.
        server.stop();
        // The same check is fetched as an init step, so the test can subscribe to it the way the
        // chain does.
        RouteProcessService step = (RouteProcessService) Router.getInstance().build("/init/force_update").navigation();
        step.subscribe(new RouteObserver() {
            @Override
            public void onError() {
                outcome.add("error");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Bundle bundle) {
                outcome.add("finished");
            }
        });
        // The wait ends on whichever callback fires first, and the assertion then requires
        // success, so an unreachable service still lets the chain finish.
        await("the step to finish", () -> !outcome.isEmpty());
        assertEquals(List.of("finished"), outcome);
    }
}
