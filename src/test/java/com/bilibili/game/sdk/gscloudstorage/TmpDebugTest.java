package com.bilibili.game.sdk.gscloudstorage;

import com.base.commonlib.device.DeviceUtil;
import com.bilibili.game.sdk.gscloudstorage.archive.ArchiveManager;
import com.bilibili.game.sdk.gscloudstorage.model.CSCallback;
import com.calvalio.webcontainer.PayWebTestBase;
import com.calvalio.base.model.UpDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TmpDebugTest extends PayWebTestBase {
    @Test
    public void debug() {
        DeviceUtil.getInstance().init(app, "DEVICE_APP_KEY_PLACEHOLDER");
        CSConfig.resetHosts(Collections.singletonList(server.url()));
        System.out.println("DBG ids " + UpDataModel.getApp_id() + " " + UpDataModel.versionName() + " " + UpDataModel.getChannel_id() + " hosts " + CSConfig.hosts);
        GSCloudStorage.getInstance().init(game, UpDataModel.getApp_id(), UpDataModel.versionName(), UpDataModel.getChannel_id());
        CSConfig.uid = "1"; CSConfig.accessToken = "t";
        boolean[] done = {false};
        ArchiveManager.getInstance().register(new CSCallback<Void>() {
            public void onStart() {}
            public void onFinish() { done[0] = true; }
            public void onError(Throwable e) { System.out.println("DBG error"); e.printStackTrace(System.out); if (e.getCause()!=null) e.getCause().printStackTrace(System.out);}
            public void onFailure(String c, String m) { System.out.println("DBG failure " + c + " " + m); }
            public void onSuccess(Void v) { System.out.println("DBG ok"); }
        });
        await("done", () -> done[0]);
        System.out.println("DBG requests " + server.requests().size());
        for (com.calvalio.stub.StubServer.Request r : server.requests()) System.out.println("DBG " + r.path);
    }
}
