/*
 * Checks the startup task of the patch framework. CobblerInitTask fetches the patch config from a
 * local server, sends the game id and SDK version as headers and reports finish, not error. setUp
 * and tearDown clear the static Cobbler.COBBLER singleton and point CobblerConfig at the server,
 * so the test works with a fresh instance wired to this server.
 */
package com.calvalio.cobbler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.pub.deploy.CobblerConfig;
import com.calvalio.pub.task.CobblerInitTask;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.CorePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.net.InitTask;
import app.net.InitTaskListener;

@RunWith(RobolectricTestRunner.class)
public class CobblerTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Cleared so getInstance builds a new instance using this test's config URL.
        Cobbler.COBBLER = null;
        CommonUtils.setApplication(RuntimeEnvironment.getApplication());
        // "1001" is expected back unchanged in the gameid header.
        UpDataModel.game_id = "1001";
        CobblerConfig.configUrl = server.url() + CorePaths.PATCH_CONFIG;
    }

    @After
    public void tearDown() {
        server.stop();
        Cobbler.COBBLER = null;
    }

    @Test
    public void startupTaskFetchesTheEmptyPatchListAndFinishesBeforeItsTimeout() throws Exception {
        final List<String> heard = new ArrayList<>();
        InitTask group = new CobblerInitTask();
        group.start(new InitTaskListener() {
            @Override
            public void onFinish() {
                heard.add("finish");
            }

            @Override
            public void onError(Throwable e) {
                heard.add("error " + e);
            }
        });
        // the config request runs on Cobbler's pool; the task's 2 s timeout runs on the main looper,
        // which is not advanced here, so a finish can only come from the patch config
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            Thread.sleep(20);
        }

        // Exactly one callback, and it is finish.
        assertEquals("[finish]", heard.toString());
        StubServer.Request sent = server.last(CorePaths.PATCH_CONFIG);
        assertEquals("1001", sent.headers.get("gameid"));
        assertEquals(UpDataModel.getSdk_ver(), sent.headers.get("sdkver"));
        // The isInit flag is set once the config has been handled.
        assertTrue(Cobbler.getInstance().isInit.get());
    }
}
