/*
 * Checks the dynamic page container under Robolectric: a page name given to the router leads to a
 * config request, the built view tree is searched for the tagged close control and the page's
 * text, and clicking that control finishes the activity. Two smaller checks set a bold style
 * attribute on a native text component before it is parsed, and write a page bean holding one
 * child through Java serialization.
 */
package com.calvalio.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.jigsaw.Jigsaw;
import com.base.jigsaw.parser.ComponentBean;
import com.base.jigsaw.parser.PageBean;
import com.base.jigsaw.view.widget.textview.JNativeTextView;
import com.base.router.launcher.Router;
import com.calvalio.pub.SdkManager;
import com.calvalio.webcontainer.PayWebTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JigsawContainerTest extends PayWebTestBase {

    /**
     * Depth-first, pre-order walk: a view is added before its children, so the decor view comes
     * first and every descendant of each ViewGroup follows it, while a leaf adds only itself.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void aDynamicPageIsBuiltFromItsConfigAndClosesOnItsButton() {
        SdkManager.getInstance().initSdk(game);
        // The page cache is empty: the page config comes from the stand-in.
        Router.getInstance().build("/gsc_jigsaw/ContainerActivity").withString("page_name", "welcome_back").navigation();
        JigsawContainerActivity page = open(JigsawContainerActivity.class);
        List<View> views = new ArrayList<>();
        // The list is cleared on each poll so views from an earlier, half-built tree are not
        // counted twice; the condition holds once a view tagged welcome_back_close is in the tree.
        await("page built", () -> {
            views.clear();
            collect(page.getWindow().getDecorView(), views);
            return views.stream().anyMatch(v -> "welcome_back_close".equals(v.getTag()));
        });
        assertTrue(views.stream().anyMatch(v -> v instanceof TextView
                && "Page welcome_back".equals(((TextView) v).getText().toString())));
        // The page name passed to the router reaches the config request as its pageName parameter.
        assertEquals("welcome_back", server.last("/dynamicPackage/client/config").param("pageName"));

        // The close control is found by the same tag the wait relied on, so get cannot fail here.
        View close = views.stream().filter(v -> "welcome_back_close".equals(v.getTag())).findFirst().get();
        close.performClick();
        idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aBoldTextStyleIsAppliedToTheNativeText() {
        SdkManager.getInstance().initSdk(game);
        JNativeTextView text = new JNativeTextView(Jigsaw.getInstance().getViewConfig(), null, error -> { });
        // Attribute 261 takes the style as the decimal string of Typeface.BOLD; it is set before
        // onParseView, which is when the native TextView is expected to carry the typeface.
        text.setAttribute(261, String.valueOf(Typeface.BOLD));
        text.onParseView();
        assertEquals(Typeface.BOLD, ((TextView) text.getNativeView()).getTypeface().getStyle());
    }

    @Test
    public void aPageWithChildrenCanBeSerialized() throws Exception {
        PageBean page = new PageBean();
        page.children.add(new ComponentBean());
        // There is no assertion, so the test fails only if writeObject throws, for example when a
        // child of the page cannot be serialized.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(page);
    }
}
