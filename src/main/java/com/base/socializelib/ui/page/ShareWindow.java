/*
 * setShareWindow() fills static fields that onCreate reads but never clears, so a recreated panel
 * (after a rotation, say) builds again from the same content. onCreate picks the portrait or
 * landscape layout, fills in the title and cancel texts, and adds one view per item; each view
 * starts with a built-in icon, which a download may replace. mDone makes a share or a cancel the
 * only outcome, whichever comes first. A tap on an item resolves it to a SharePlatform, closes the
 * panel and starts the share through SocializeAPI with the same listener.
 */
package com.base.socializelib.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.socializelib.Bean.ShareItem;
import com.base.socializelib.R;
import com.base.socializelib.SocializeAPI;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.download.IImageDownloader;
import com.base.socializelib.error.SocializeStatusCode;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The share panel: a bottom sheet with the panel's title, one button per platform of the item list
 * (icon and label) and a cancel button. A tap on a platform shares to it through
 * {@link SocializeAPI}; cancel, back or a tap outside end the share as cancelled.
 */
public class ShareWindow extends Activity {
    /**
     * The image downloader and cache path for item icons come from sConfig; when it is null the
     * default icons stay.
     */
    private static SocializeConfig sConfig;
    private static List<ShareItem> sItems;
    private static SharePanel sPanel;
    private static BaseShareParam sParams;
    private static ShareLisener sListener;

    private SharePanel mPanel;
    private BaseShareParam mParams;
    private ShareLisener mListener;
    /**
     * Set by the first share tap or cancel; later taps, back presses and outside taps do nothing.
     */
    private boolean mDone;

    /** Hands the panel its content; must be called before the panel is started. */
    public static void setShareWindow(SocializeConfig config, List<ShareItem> items, SharePanel panel,
                                      BaseShareParam params, ShareLisener listener) {
        sConfig = config;
        // The list is copied, so later changes to the caller's list don't reach the panel; null
        // gives an empty panel with no platform buttons.
        sItems = items == null ? new ArrayList<ShareItem>() : new ArrayList<>(items);
        sPanel = panel;
        sParams = params;
        sListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPanel = sPanel;
        mParams = sParams;
        mListener = sListener;
        // Closes without calling any listener when setShareWindow() has not supplied the panel,
        // params and listener.
        if (mPanel == null || mParams == null || mListener == null) {
            finish();
            return;
        }
        // The orientation is read on each create, so a rotation that recreates the activity
        // switches the layout.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setContentView(landscape ? R.layout.socialize_share_layout_l : R.layout.socialize_share_layout_p);

        TextView title = findViewById(R.id.socialize_share_title);
        // Empty titles keep the text that the layout defines.
        if (!TextUtils.isEmpty(mPanel.getPageTitle())) {
            title.setText(mPanel.getPageTitle());
        }
        TextView cancel = findViewById(R.id.socialize_share_cancle);
        if (!TextUtils.isEmpty(mPanel.getPageCancleTitle())) {
            cancel.setText(mPanel.getPageCancleTitle());
        }
        cancel.setOnClickListener(v -> cancel());
        // A tap on the background outside the sheet cancels; the empty listener on the sheet takes
        // taps inside it so they don't reach the background.
        findViewById(R.id.socialize_bg).setOnClickListener(v -> cancel());
        findViewById(R.id.socialize_content_ll).setOnClickListener(v -> {
        });

        ViewGroup container = findViewById(R.id.socialize_dynamic_id);
        for (ShareItem item : sItems) {
            container.addView(itemView(container, item));
        }
        // Tracks one panel view per create, a recreation included.
        SocializeData.trackData(SocializeData.PV, SocializeData.PANEL, SocializeData.MODULE, null);
    }

    private View itemView(ViewGroup parent, final ShareItem item) {
        View view = LayoutInflater.from(this).inflate(R.layout.socialize_share_item, parent, false);
        ImageView icon = view.findViewById(R.id.socialize_shareboard_image);
        TextView name = view.findViewById(R.id.socialize_shareboard_pltform_name);
        name.setText(item.getTextContent());
        // The built-in icon is set first, so the button has an icon while the configured one
        // downloads, or if that download fails.
        icon.setImageResource(defaultIcon(item.getType()));
        loadIcon(icon, item.getBitmap());
        view.setOnClickListener(v -> onItemClicked(item));
        return view;
    }

    /**
     * String.valueOf turns a null type into "null", which lands on the default icon instead of
     * throwing in the switch.
     */
    private static int defaultIcon(String type) {
        switch (String.valueOf(type)) {
            case "QQ":
                return R.drawable.qq;
            case "QZONE":
                return R.drawable.qzone;
            case "WEIXIN":
                return R.drawable.wechat;
            case "WEIXIN_CIRCL":
                return R.drawable.wxcircle;
            case "SINA":
                return R.drawable.sina;
            default:
                return R.drawable.dt;
        }
    }

    /** Replaces the default icon with the configured one once it is downloaded. */
    private void loadIcon(final ImageView icon, String url) {
        // No download when the item has no icon URL or the config has no downloader.
        if (TextUtils.isEmpty(url) || sConfig == null || sConfig.getImageDownloader() == null) {
            return;
        }
        Context context = getApplicationContext();
        sConfig.getImageDownloader().download(context, url, sConfig.getImageCachePath(context),
                new IImageDownloader.OnImageDownloadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        // A file that won't decode keeps the default icon; the post makes
                        // setImageBitmap run on the UI thread.
                        final Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                        if (bitmap != null) {
                            icon.post(() -> icon.setImageBitmap(bitmap));
                        }
                    }

                    @Override
                    public void onFailed(String url) {
                    }
                });
    }

    /**
     * Maps the item's type to a SharePlatform by exact match; with no match the tap is ignored and
     * mDone stays false, so other buttons still work.
     */
    private void onItemClicked(ShareItem item) {
        SharePlatform platform = null;
        for (SharePlatform candidate : SharePlatform.values()) {
            if (candidate.getPlatform().equals(item.getType())) {
                platform = candidate;
            }
        }
        if (platform == null || mDone) {
            return;
        }
        // mDone is set before finishing and sharing, so a quick second tap can't start a second
        // share.
        mDone = true;
        Map<String, String> data = new HashMap<>();
        data.put("type", item.getType());
        SocializeData.trackData(SocializeData.CLICK, SocializeData.SHARE, SocializeData.MODULE, data);
        // The share runs from the game's screen, which the panel covers; the panel itself closes.
        Activity host = SocializeAPI.getContext() instanceof Activity ? (Activity) SocializeAPI.getContext() : this;
        finish();
        // The panel's listener is passed on, so the share result reaches the same listener that a
        // cancel would.
        SocializeAPI.getInstance().share(host, mPanel, platform, mParams, mListener);
    }

    /**
     * A cancel gives the listener an empty platform type and ST_CODE_ERROR_CANCEL.
     */
    private void cancel() {
        if (mDone) {
            return;
        }
        mDone = true;
        SocializeData.trackData(SocializeData.CANCEL, SocializeData.SHARE, SocializeData.MODULE, null);
        mListener.onCancel("", SocializeStatusCode.ST_CODE_ERROR_CANCEL);
        finish();
    }

    /**
     * Back cancels the share, like the cancel button.
     */
    @Override
    public void onBackPressed() {
        cancel();
    }
}
