/*
 * Checks CommonTools.getFingerprint. It is empty while SdkConfig's fingerprintSwitch is 0. Once
 * the switch is on and TrackingStandIn has started, it is a JSON object with app id, udid, SDK
 * version and device values. The device values can arrive later than the ids, so the test polls up
 * to 100 times at 50 ms until "model" is present.
 */
package com.base.deviceutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.base.trackingdata.TrackingStandIn;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonTools;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device fingerprint sent with signed requests: ids of the tracking setup plus the collected
 * device values.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {

    @After
    public void switchOff() {
        // fingerprintSwitch is a field of a shared singleton, so it is set back to 0 for the tests
        // that follow.
        SdkConfig.getInstance().fingerprintSwitch = 0;
    }

    @Test
    public void fingerprintCarriesIdsAndDeviceValues() throws Exception {
        assertEquals("", CommonTools.getFingerprint());
        SdkConfig.getInstance().fingerprintSwitch = 1;
        TrackingStandIn.start();
        JsonObject fingerprint = null;
        // The loop stops early once the JSON holds "model". Otherwise it gives up after about 5 s
        // and leaves the asserts below to fail.
        for (int i = 0; i < 100 && (fingerprint == null || !fingerprint.has("model")); i++) {
            String json = CommonTools.getFingerprint();
            fingerprint = json.isEmpty() ? null : JsonParser.parseString(json).getAsJsonObject();
            Thread.sleep(50);
        }
        assertEquals("1001", fingerprint.get("app_id").getAsString());
        assertEquals("udid-test", fingerprint.get("udid").getAsString());
        assertEquals(UpDataModel.getSdk_ver(), fingerprint.get("sdk_ver").getAsString());
        assertEquals(Build.MODEL, fingerprint.get("model").getAsString());
        assertTrue(fingerprint.toString(), fingerprint.has("brand"));
    }
}
