/*
 * Shows an agreement prompt whose content box is sized to the screen orientation. From it the user
 * can open privacy, licence or service pages in a web dialog, and the agree or decline choice is
 * sent through the global callback under the key "cb_web". initEvent relies on the views bound in
 * initView. needSaveState links finish() and onDestroy(): only a destroy that did not pass through
 * finish() saves an agreement state. Each method first offers its call to PatchProxy with a fixed
 * id, and when the result isSupported it returns that result instead of running its body.
 */
package com.calvalio.wiki_game;

import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

@Route(path = "/gsc_wiki_game_tip_library/WikiGameTipActivity")
public class WikiGameTipActivity extends BaseActivity implements GSCheckTextView.OnCheckedListen {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LinearLayout wikiLayout;
    public GSCheckTextView wikiGameText;
    public TextView agreeButton;
    public TextView disagreeButton;

    /**
     * True until finish() runs. onDestroy reads it to decide whether to save state "5", so only a
     * destroy that bypassed finish() records that state.
     */
    public boolean needSaveState = true;

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15177, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout is looked up by name at runtime, so this string must match the layout
        // resource's name.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_wiki_game_tip");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15180, new Class[0], void.class).isSupported) {
            return;
        }
        // Ids are resolved by name, and the casts assume the layout declares these views with
        // these types; otherwise a ClassCastException is thrown here.
        wikiLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gsc_wiki_game"));
        wikiGameText = (GSCheckTextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_wiki_game"));
        agreeButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_agreement"));
        disagreeButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_no_agreement"));
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15181, new Class[0], void.class).isSupported) {
            return;
        }
        agreeButton.setOnClickListener(clickListener);
        disagreeButton.setOnClickListener(clickListener);
        wikiGameText.setOnCheckedListen(this);
        // Sizing runs once here, and onConfigurationChanged repeats it when the orientation
        // changes later.
        refreshLayoutSize();
    }

    public final void refreshLayoutSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15182, new Class[0], void.class).isSupported) {
            return;
        }
        adjustLayoutSize();
    }

    public final void adjustLayoutSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15179, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            int orientation = getResources().getConfiguration().orientation;
            // The cast assumes wikiLayout sits in a FrameLayout. If it does not, or anything else
            // here throws, the empty catch leaves the size as it was.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) wikiLayout.getLayoutParams();
            // Landscape gives a 480 x 320 dp box and portrait swaps it to 320 x 480. Dp are
            // converted to pixels with the display density, so 480 dp at density 2.0 becomes 960
            // px. Any other orientation value leaves the size untouched.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, getResources().getDisplayMetrics());
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
                wikiLayout.setLayoutParams(layoutParams);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, getResources().getDisplayMetrics());
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
                wikiLayout.setLayoutParams(layoutParams);
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 15178,
                new Class[]{Configuration.class}, void.class).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        adjustLayoutSize();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing here without calling super, so pressing it does not close the prompt.
        return;
    }

    @Override
    public void onCustomClicks(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15183, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // finish() runs first, so needSaveState is already false when onDestroy comes. Both
        // buttons clear the stored agreement state and send "cb_web" with bundle_value "1" for
        // agree or "0" for decline. Any other view id only closes the activity.
        finish();
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_agreement")) {
            TagUtils.clearAgreementState();
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", "1");
            CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_no_agreement")) {
            TagUtils.clearAgreementState();
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", "0");
            CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
        }
    }

    @Override
    public void checked(int n) {
        if (PatchProxy.proxy(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, 15186,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // GSCheckTextView reports which link was tapped: 1 and 3 open the privacy URL, 2 the
        // licence URL and 4 the service URL. Any other value is ignored.
        switch (n) {
            case 1:
            case 3:
                showWebFragment(SdkConfig.getInstance().getPrivacyUrl());
                break;
            case 2:
                showWebFragment(SdkConfig.getInstance().getLicenceUrl());
                break;
            case 4:
                showWebFragment(SdkConfig.getInstance().getServiceUrl());
                break;
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15184, new Class[0], void.class).isSupported) {
            return;
        }
        super.finish();
        // Cleared after super.finish(). onDestroy runs later, so it sees false.
        needSaveState = false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15185, new Class[0], void.class).isSupported) {
            return;
        }
        if(needSaveState) {
            // The activity was destroyed without finish() having run.
            TagUtils.saveAgreementStateNew(String.valueOf(5));
        }
        super.onDestroy();
    }

    public final void showWebFragment(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15187, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // The router builds the web container by its path, and the cast assumes the result is an
        // android.app.DialogFragment. All options are passed as strings, such as "true" for
        // enable_close and "1" for web_size.
        android.app.DialogFragment webFragment = (android.app.DialogFragment) Router.getInstance().build("/gsc_web/ContainerFragment").withString("url", url).withString("auto_params", String.valueOf(true)).withString("enable_close", String.valueOf(true)).withString("toolbar", String.valueOf(true)).withString("web_size", String.valueOf(1)).withString("container_input_method_ifx", "false").navigation();
        // Shown through the framework fragment manager under the tag WebContainerFragment, so each
        // tap shows a new dialog.
        webFragment.show(getFragmentManager(), "WebContainerFragment");
    }
}
