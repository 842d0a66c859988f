/*
 * Checks CallbackManager's dispatch by key. registerCallback keeps one callback per key and a
 * later registration replaces the earlier one. getCallback().callback(key, bundle) hands the
 * bundle to that key's callback, keys with no registration are ignored, and registering null
 * leaves the key with nothing to call.
 */
package com.base.commonlib.callback;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallbackManagerTest {

    @Test
    public void bundleReachesTheCallbackOfItsKeyAndTheLastRegistrationWins() {
        final List<String> heard = new ArrayList<>();
        CallbackManager bus = CallbackManager.getInstance();
        bus.registerCallback("key_init", params -> heard.add("old " + params.getString("result")));
        bus.registerCallback("key_init", params -> heard.add("init " + params.getString("result")));
        // A null bundle is passed through unchanged, which is why the expected entry reads "exit
        // null".
        bus.registerCallback("key_exit", params -> heard.add("exit " + params));

        Bundle bundle = new Bundle();
        bundle.putString("result", "ok");
        bus.getCallback().callback("key_init", bundle);
        bus.getCallback().callback("key_exit", null);
        // a key that nobody registered is ignored
        bus.getCallback().callback("key_pay", bundle);

        // There are only two entries because the "old" callback was replaced before any dispatch
        // and the "key_pay" dispatch went nowhere.
        assertEquals(2, heard.size());
        assertEquals("init ok", heard.get(0));
        assertEquals("exit null", heard.get(1));

        // Registering null silences the key: the next dispatch adds nothing to the list.
        bus.registerCallback("key_init", null);
        bus.getCallback().callback("key_init", bundle);
        assertEquals(2, heard.size());
    }
}
