package com.base.oaid;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.base.deviceutils.BaseDevice;
import com.base.deviceutils.utils.OaidUtil;
import com.bun.miitmdid.core.MdidSdkHelper;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * OAID lookup of the device collector through the MSA stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OaidTest {

    @Before
    public void freshProcess() throws Exception {
        // the manager is a process singleton holding its first context; each test has a new one
        Field manager = IdsManager.class.getDeclaredField("manager");
        // The field is private, so reflection clears it and each test starts without a manager.
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @After
    public void noVendorService() {
        // Clearing the supplier keeps later tests from finding a vendor service.
        MdidSdkHelper.setDeviceSupplier(null);
    }

    private static String lookUp(Context context) throws InterruptedException {
        BlockingQueue<String> result = new LinkedBlockingQueue<>();
        // The answer comes through the callback, possibly on another thread, and the queue hands
        // it to the test.
        new OaidUtil().getAllID(context, result::add);
        // Five-second bound, so a missing answer fails the test instead of hanging it.
        String oaid = result.poll(5, TimeUnit.SECONDS);
        if (oaid == null) {
            throw new AssertionError("no OAID answer");
        }
        return oaid;
    }

    @Test
    public void oaidComesFromTheVendorServiceAndIsCached() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // this machine has no vendor identifier service: empty answer, nothing cached
        assertEquals("", lookUp(context));
        assertEquals("", context.getSharedPreferences("game_oaid", Context.MODE_PRIVATE).getString("oaid", ""));

        // With a supplier set, the id is returned, kept in BaseDevice.oaid and written to the
        // "game_oaid" prefs.
        MdidSdkHelper.setDeviceSupplier(() -> "3c1f7a2e-oaid");
        assertEquals("3c1f7a2e-oaid", lookUp(context));
        assertEquals("3c1f7a2e-oaid", BaseDevice.oaid);
        assertEquals("3c1f7a2e-oaid", context.getSharedPreferences("game_oaid", Context.MODE_PRIVATE).getString("oaid", ""));

        // later lookups are answered from the cache without the vendor service
        MdidSdkHelper.setDeviceSupplier(null);
        assertEquals("3c1f7a2e-oaid", lookUp(context));
    }
}
