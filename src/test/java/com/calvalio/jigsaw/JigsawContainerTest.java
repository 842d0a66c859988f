package com.calvalio.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.jigsaw.cache.StringCache;
import com.base.router.launcher.Router;
import com.calvalio.pub.SdkManager;
import com.calvalio.webcontainer.PayWebTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JigsawContainerTest extends PayWebTestBase {

    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void aDynamicPageIsBuiltFromItsConfigAndClosesOnItsButton() throws Exception {
        SdkManager.getInstance().initSdk(game);
        // The page config service sits on a fixed host the stand-in cannot take over; the page
        // comes from the SDK's page cache, as an earlier run fetched it from the stand-in.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url()
                + "/dynamicPackage/client/config?pageName=welcome_back").openConnection();
        try (InputStream in = connection.getInputStream()) {
            StringCache.getInstance().insertPage("welcome_back", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        Router.getInstance().build("/gsc_jigsaw/ContainerActivity").withString("page_name", "welcome_back").navigation();
        JigsawContainerActivity page = open(JigsawContainerActivity.class);
        List<View> views = new ArrayList<>();
        await("page built", () -> {
            views.clear();
            collect(page.getWindow().getDecorView(), views);
            return views.stream().anyMatch(v -> "welcome_back_close".equals(v.getTag()));
        });
        assertTrue(views.stream().anyMatch(v -> v instanceof TextView
                && "Page welcome_back".equals(((TextView) v).getText().toString())));

        View close = views.stream().filter(v -> "welcome_back_close".equals(v.getTag())).findFirst().get();
        close.performClick();
        idle();
        assertTrue(page.isFinishing());
    }
}
