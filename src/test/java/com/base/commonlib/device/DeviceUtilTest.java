/*
 * Tests DeviceUtil's privacy gate and its value modes. setUp clears the singleton, writes a known
 * ANDROID_ID into Robolectric's secure settings and initialises with an AES key, and tearDown
 * empties the block list and drops the instance again. Before consent, identifiers come back empty
 * while the model is still given. After consent the ids, the bd id and the encrypted device info
 * appear. RUN_TIME keeps the value first read while REAL_TIME reads the settings again, and codes
 * on the AttriBlackHelper list return empty.
 */
package com.base.commonlib.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {
    private static final String KEY = "device-key-1234";

    @Before
    public void setUp() {
        // The singleton is cleared before getInstance so that init runs against the ANDROID_ID
        // written on the next lines.
        DeviceUtil.INSTANCE = null;
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        DeviceUtil.getInstance().init(app, KEY);
    }

    @After
    public void tearDown() {
        AttriBlackHelper.setBlackList(Collections.<Integer>emptyList());
        DeviceUtil.INSTANCE = null;
    }

    @Test
    public void identifiersAreGivenOnlyAfterPrivacyConsent() throws Exception {
        DeviceUtil device = DeviceUtil.getInstance();
        assertFalse(device.getAgreePrivacyPolicy());
        assertEquals("", device.getAndroId(ValueType.CACHE));
        assertEquals("", device.getValueByCode(AttriMapTable.CODE_BD_ID));
        assertEquals(Build.MODEL, device.getModel(ValueType.CACHE));

        device.setAgreePrivacyPolicy();

        assertEquals("a1b2c3d4", device.getAndroId(ValueType.CACHE));
        assertEquals("a1b2c3d4", device.getValueByCode("a_id"));
        // bd id from the android id, the first identifier known here: XX + salt + md5
        assertTrue(device.getBdid(ValueType.REAL_TIME).startsWith("XX"));
        // If the md5 is the usual 32 hex digits, 37 characters leave 2 for "XX" and 3 for the
        // salt.
        assertEquals(37, device.getBdid(ValueType.REAL_TIME).length());
        // the device info is AES-encrypted with the init key
        String info = device.getDeviceInfo();
        // Encrypted output is not JSON text. Decrypting it with the same key used in init gives
        // back the JSON with the android id under "adid".
        assertFalse(info.startsWith("{"));
        JSONObject json = new JSONObject(new DeviceInfoAESUtils(KEY).decrypt(info));
        assertEquals("a1b2c3d4", json.getString("adid"));
    }

    @Test
    public void blockedCodesGiveNothingAndRealTimeReadsAgain() {
        DeviceUtil device = DeviceUtil.getInstance();
        device.setAgreePrivacyPolicy();
        assertEquals("a1b2c3d4", device.getAndroId(ValueType.RUN_TIME));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "ffff0000");
        // RUN_TIME still gives the value read earlier even though the settings have changed. Only
        // REAL_TIME reads the new one.
        assertEquals("a1b2c3d4", device.getAndroId(ValueType.RUN_TIME));
        assertEquals("ffff0000", device.getAndroId(ValueType.REAL_TIME));

        AttriBlackHelper.setBlackList(Collections.singletonList(AttriMapTable.CODE_MODEL));
        // Only the blocked code goes empty, and the brand, which is not on the list, is still
        // read.
        assertEquals("", device.getModel(ValueType.REAL_TIME));
        assertEquals(Build.BRAND, device.getBrand(ValueType.REAL_TIME));
    }
}
