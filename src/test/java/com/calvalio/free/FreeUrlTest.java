package com.calvalio.free;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.calvalio.pub.GSCPubCommon;
import com.calvalio.stub.StubServer;
import com.calvalio.webcontainer.PayWebTestBase;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeUrlTest extends PayWebTestBase {
    private Bundle result;

    private void freeUrl(String pageUrl) {
        // Cleared before each lookup so the await sees this lookup's answer and not the previous
        // one.
        result = null;
        // The facade's three strings reach the free-flow service as page address, game id and key.
        GSCPubCommon.getInstance().getFreeUrl(game, pageUrl, "91", APP_KEY, new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                result = bundle;
            }

            @Override
            public void onFailed(ObraTixError error) {
            }

            @Override
            public void onError(ObraTixError error) {
            }
        });
        await("free url", () -> result != null);
    }

    @Test
    public void aPageGetsItsFreeFlowAddressOrFallsBackToItself() {
        freeUrl("http://video.game.example/intro.mp4");
        // A result of 0 means a free address was found. The second lookup's 1 means the page kept
        // its own address.
        assertEquals(0, result.getInt("result"));
        // The free address is the page address with free_flow=unicom added as a query parameter.
        assertEquals("http://video.game.example/intro.mp4?free_flow=unicom", result.getString("target_url"));
        // The free-flow config is loaded once, before the first lookup.
        assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("/api/config")).count());

        // The operator has no free address for it: the page keeps its own address.
        server.on("/api/free_flow/unicom/product/get_free_url", r -> StubServer.Response.json("{\"code\":0,\"mCode\":\"-1\"}"));
        freeUrl("http://video.game.example/trailer.mp4");
        assertEquals(1, result.getInt("result"));
        assertEquals("http://video.game.example/trailer.mp4", result.getString("target_url"));
    }
}
