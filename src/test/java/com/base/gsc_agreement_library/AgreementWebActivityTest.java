/*
 * Exercises the licence and privacy agreement pages opened through GSCPubCommon, using the server,
 * open, await and callFromPage helpers of PayWebTestBase. The test first loads an agreement config
 * with cooperation mode and its own agreement link. It then opens the licence page, checks the
 * listener's result and the loaded URL, sends an answer from the page through the JavaScript
 * bridge, and opens the privacy page on the same link. The @After clears the agreement config so
 * later tests get the plain one.
 */
package com.base.gsc_agreement_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.model.ConfigAgreementResModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.stub.paths.FacadePaths;
import com.jallevan.net.ConfigPresenter;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.webcontainer.PayWebTestBase;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgreementWebActivityTest extends PayWebTestBase {

    @org.junit.After
    public void plainAgreement() {
        FacadePaths.AGREEMENT.clear();
    }

    @Test
    public void theLicenceAndPrivacyPagesOpenAndReturnThePagesAnswer() {
        // The game is published in cooperation mode, with its own agreement page (agreement config).
        FacadePaths.AGREEMENT.put("cooperation_mode", "1");
        FacadePaths.AGREEMENT.put("agreement_link", server.url() + "/agreement/licence.html");
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals but still needs to set the flag.
        boolean[] loaded = {false};
        try {
            ConfigPresenter.getAgreementConfig(new LoadCallback<ConfigAgreementResModel>() {
                public void onSuccess(ConfigAgreementResModel data) {
                    loaded[0] = true;
                }

                public void onFailure(String message, int code) {
                }

                public void onComplete() {
                }
            });
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        // The pages are opened only after the config has arrived, so they use the configured
        // agreement link.
        await("agreement config", () -> loaded[0]);
        List<Bundle> shown = new ArrayList<>();
        CallbackListener listener = new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                shown.add(bundle);
            }

            @Override
            public void onFailed(ObraTixError error) {
            }

            @Override
            public void onError(ObraTixError error) {
            }
        };
        GSCPubCommon.getInstance().showAgreementWithLicence(listener);
        AgreementWebActivity licence = open(AgreementWebActivity.class);
        // By the time the activity is open, the listener has already been called once with result
        // 1.
        assertEquals(1, shown.get(0).getInt("result"));
        // The page URL is the configured link plus newUser=yes and a type: 1 for the licence here,
        // 2 for privacy below.
        assertTrue(shadowOf(licence.getWebView()).getLastLoadedUrl().startsWith(server.url() + "/agreement/licence.html?newUser=yes&type=1"));

        // The page answers through the bridge: the SDK hands its JSON on.
        List<Bundle> answers = new ArrayList<>();
        // Answers from the page arrive under the "cb_web" key, with the page's JSON in
        // "bundle_web_value".
        CallbackManager.getInstance().registerCallback("cb_web", answers::add);
        // Calls the bridge method finishWithJson as the page would, with the JSON answer and an
        // empty second argument.
        callFromPage(licence.getWebView(), "finishWithJson", "{\"agree\":1}", "");
        assertEquals("{\"agree\":1}", answers.get(0).getString("bundle_web_value"));

        GSCPubCommon.getInstance().showAgreementWithPrivacy(listener);
        AgreementWebActivity privacy = open(AgreementWebActivity.class);
        assertTrue(shadowOf(privacy.getWebView()).getLastLoadedUrl().startsWith(server.url() + "/agreement/licence.html?newUser=yes&type=2"));
    }
}
