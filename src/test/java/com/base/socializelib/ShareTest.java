/*
 * Robolectric tests of the share library as the game calls it through GSCPubCommon. They cover the
 * share panel listing the configured channels and sending a page to QQ, a given platform sending
 * to WeChat with the answer coming back through BaseWXEntryActivity, a share refused by config,
 * the screenshot dialog sending an image to WeChat Moments, and the video dialog that asks the
 * server for editors. Two @Before methods reset static state: shareHosts sets device and CDN
 * config and clears the server's share overrides and the recorded WeChat requests, and
 * freshShareLibrary resets SocializeAPI by reflection. Tests that need the share config call
 * startSdk first, and listener logs every callback as one string so a whole run is checked with a
 * single assertion.
 */
package com.base.socializelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.base.commonlib.device.DeviceUtil;
import com.base.router.launcher.Router;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.socializelib.ui.ShareDelegateActivity;
import com.base.socializelib.ui.page.ShareWindow;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cashier_h5.BaseWXEntryActivity;
import com.calvalio.pub.Callback;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pub.SdkManager;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.SharePaths;
import com.calvalio.webcontainer.PayWebTestBase;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.dorrelix.net.ShareCDNConfig;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Sharing as the game asks for it: the panel, a given platform, the screenshot and video dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends PayWebTestBase {
    /**
     * The URL every web-page share carries; the QQ and WeChat assertions compare the outgoing
     * target against it.
     */
    private static final String PAGE = "https://game.example/event";
    /**
     * Callbacks in arrival order; tests compare its toString, e.g. "[onSuccess QQ 200]".
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Each callback becomes "name platform code", with the error added for failures; an empty
     * platform leaves two spaces, as the closed-share assertion "onFailure  202 ..." shows.
     */
    private final ShareLisener listener = new ShareLisener() {
        @Override
        public void onSuccess(String platform, int code) {
            answers.add("onSuccess " + platform + " " + code);
        }

        @Override
        public void onCancel(String platform, int code) {
            answers.add("onCancel " + platform + " " + code);
        }

        @Override
        public void onFailure(String platform, int code, String error) {
            answers.add("onFailure " + platform + " " + code + " " + error);
        }
    };

    @Before
    public void shareHosts() {
        DeviceUtil.getInstance().init(app, "DEVICE_APP_KEY_PLACEHOLDER");
        // A cold test JVM on a loaded machine can take longer than the config's 5 s to answer the first request.
        ShareCDNConfig.shareConfig().configInitTimeout = 30000;
        // SharePaths.SHARE and WXAPIFactory.SENT are static, so they are cleared here or they
        // would carry values and sent requests over from earlier tests.
        SharePaths.SHARE.clear();
        WXAPIFactory.SENT.clear();
        // The share code reads the current activity from CommonUtils, so it is pointed at this
        // test's game.
        CommonUtils.setCurrentActivity(game);
    }

    /** The share library keeps its first config for the process; each test's app gets its own. */
    @Before
    public void freshShareLibrary() throws ReflectiveOperationException {
        // isInit is a private static field, so it is reached by reflection and set with a null
        // target.
        java.lang.reflect.Field isInit = SocializeAPI.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.set(null, false);
        // Dropping the config as well makes init build it again from this test's app.
        SocializeAPI.msocializeconfig = null;
    }

    /** The SDK's start, as far as sharing needs it: it fetches the share config. */
    private void startSdk() {
        // The SdkManager instance is dropped, so getInstance builds a new one and initSdk starts
        // again with this test's activity.
        SdkManager.instance = null;
        SdkManager.getInstance().initSdk(game);
        // The share config arrives asynchronously; await polls until its model is set, with
        // configInitTimeout raised in shareHosts.
        await("share config", () -> ShareCDNConfig.shareConfig().mShareResModel != null);
    }

    /**
     * Registers a PackageInfo with the shadow package manager, so the share path sees the target
     * app as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "8.9.0";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static ShareParamWebPage page() {
        return new ShareParamWebPage("Event", "Join the event", PAGE);
    }

    @Test
    public void thePanelListsTheConfiguredChannelsAndSharesToQQ() {
        startSdk();
        install(Tencent.QQ_PACKAGE);
        GSCPubCommon.getInstance().share(game, page(), listener);
        // A share without a platform opens the ShareWindow panel.
        ShareWindow panel = open(ShareWindow.class);
        ViewGroup items = panel.findViewById(R.id.socialize_dynamic_id);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            labels.add(((TextView) items.getChildAt(i).findViewById(R.id.socialize_shareboard_pltform_name)).getText().toString());
        }
        // Labels follow the configured order, so QQ is child 2, the one clicked next.
        assertEquals("[Feed, WeChat, QQ, Qzone, Weibo, Moments]", labels.toString());
        items.getChildAt(2).performClick();

        // Picking a channel starts ShareDelegateActivity, which then starts QQ for a result.
        ShareDelegateActivity delegate = open(ShareDelegateActivity.class);
        idle();
        ShadowActivity.IntentForResult toQQ = shadowOf(delegate).getNextStartedActivityForResult();
        assertEquals(Tencent.QQ_PACKAGE, toQQ.intent.getPackage());
        assertEquals("qq-stub-app", toQQ.intent.getStringExtra("appid"));
        assertEquals(PAGE, toQQ.intent.getStringExtra("targetUrl"));
        assertEquals("Event", toQQ.intent.getStringExtra("title"));
        // Returning RESULT_OK from QQ must give exactly one success with code 200 and finish the
        // delegate.
        shadowOf(delegate).receiveResult(toQQ.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals("[onSuccess QQ 200]", answers.toString());
        assertTrue(delegate.isFinishing());
    }

    @Test
    public void aGivenPlatformSendsThePageToWeChatAndHearsItsAnswer() {
        startSdk();
        install(WXAPIFactory.WECHAT_PACKAGE);
        // With a platform given, the panel is skipped and the delegate opens straight away.
        GSCPubCommon.getInstance().share(game, SharePlatform.WEIXIN, page(), listener);
        open(ShareDelegateActivity.class);
        idle();
        // WXAPIFactory records each request sent; the first must be a session share of the web
        // page.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(PAGE, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Event", req.message.title);

        // WeChat comes back to the game's entry screen with its answer.
        BaseResp resp = new BaseResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle extras = new Bundle();
        // The response is written into a Bundle, which becomes the entry activity's intent extras.
        resp.toBundle(extras);
        Robolectric.buildActivity(BaseWXEntryActivity.class, new Intent(app, BaseWXEntryActivity.class).putExtras(extras)).setup();
        idle();
        assertEquals("[onSuccess WEIXIN 200]", answers.toString());
    }

    @Test
    public void aClosedShareIsRefusedWithItsMessage() {
        // With code 500068 in the share config the share is refused at once with code 202 and the
        // share_sdk_close text, and no activity starts.
        SharePaths.SHARE.put("code", 500068);
        startSdk();
        GSCPubCommon.getInstance().share(game, page(), listener);
        // The expected text is looked up by resource name through ResourceUtil, so it follows
        // whatever share_sdk_close holds.
        assertEquals("[onFailure  202 " + game.getString(ResourceUtil.getStringId(game, "share_sdk_close")) + "]", answers.toString());
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void theScreenshotDialogSharesTheImageToWeChatMoments() throws IOException {
        startSdk();
        install(WXAPIFactory.WECHAT_PACKAGE);
        // A small file in the app's files dir; only its path is routed to the dialog.
        File shot = new File(app.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Built by route with path and notice arguments, then shown on the game's fragment
        // manager.
        DialogFragment dialog = (DialogFragment) Router.getInstance().build("/share/share_image_dialog")
                .withString("path", shot.getPath()).withString("notice", "Screenshot saved").navigation();
        dialog.show(game.getFragmentManager(), "share");
        idle();
        assertEquals("Screenshot saved", ((TextView) view(dialog.getDialog().getWindow().getDecorView(), "tv_msg")).getText().toString());
        // Six channels: four, then "more" in the first row until it is tapped.
        TableRow top = view(dialog.getDialog().getWindow().getDecorView(), "tr_top");
        assertEquals(5, top.getChildCount());
        // Tapping the fifth child opens the second row; afterwards the top row still has 5
        // children and the bottom 1, which is the Moments channel used next.
        top.getChildAt(4).performClick();
        TableRow bottom = view(dialog.getDialog().getWindow().getDecorView(), "tr_bottom");
        assertEquals(5, top.getChildCount());
        assertEquals(1, bottom.getChildCount());
        bottom.getChildAt(0).performClick();

        open(ShareDelegateActivity.class);
        idle();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        String uri = ((WXImageObject) req.message.mediaObject).imagePath;
        // The image goes to WeChat as a content URI under the app's fileprovider authority,
        // keeping the file name, not as the raw path.
        assertTrue(uri, uri.startsWith("content://" + app.getPackageName() + ".fileprovider/") && uri.endsWith("/shot.png"));
    }

    @Test
    public void shareVideoAsksForTheEditorsAndOpensOne() {
        // A one-element array, so the anonymous Callback can write the result.
        String[] result = new String[1];
        GSCPubCommon.getInstance().shareVideo(game.getExternalFilesDir(null) + "/gsc_record/clip.mp4", "Recording saved", new Callback() {
            @Override
            public void onSuccess(String data) {
                result[0] = "onSuccess";
            }

            @Override
            public void onFailed(String data) {
                result[0] = "onFailed " + data;
            }
        });
        idle();
        assertEquals("onSuccess", result[0]);
        // The dialog is found by its route path, which is its fragment tag.
        DialogFragment dialog = (DialogFragment) game.getFragmentManager().findFragmentByTag("/share/share_video_dialog");
        View root = dialog.getDialog().getWindow().getDecorView();
        assertEquals("Recording saved", ((TextView) view(root, "tv_msg")).getText().toString());
        view(root, "ll_blbl").performClick();
        // Tapping the editor entry requests the jump config, with the clip path inside the oid
        // parameter.
        StubServer.Request jump = awaitRequest("/api/config/jump");
        assertTrue(jump.param("oid"), jump.param("oid").contains("clip.mp4"));
        Intent[] opened = new Intent[1];
        // The game then opens either the editor or its download page; the clip goes along as a
        // content URI in the clip data.
        await("the editor or its download page", () -> (opened[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertNotNull(opened[0].getData());
        assertEquals("content", opened[0].getClipData().getItemAt(0).getUri().getScheme());
    }

    @Test
    public void anEditorAnswerAfterTheDialogClosedOpensNothing() {
        // No callback is given here; only the dialog and what it starts are checked.
        GSCPubCommon.getInstance().shareVideo(game.getExternalFilesDir(null) + "/gsc_record/clip.mp4", "Recording saved", null);
        idle();
        DialogFragment dialog = (DialogFragment) game.getFragmentManager().findFragmentByTag("/share/share_video_dialog");
        view(dialog.getDialog().getWindow().getDecorView(), "ll_blbl").performClick();
        // The player leaves the game before the editors' config comes back, which closes the dialog.
        dialog.dismissAllowingStateLoss();
        idle();
        // Once the jump request has reached the server, no activity may start, since the dialog is
        // already gone.
        awaitRequest("/api/config/jump");
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }
}
