/*
 * Shows a prompt screen with a message and a single submit button. initView binds views by
 * resource names looked up at runtime, initTitle swaps the title bar to a small logo with a prompt
 * label and hides back and close, and initEvent wires the button and fills in the message.
 * initTitle and initEvent use views bound in initView, so initView has to run first. Because
 * onBackPressed ignores the back key, the submit button is the only way off this screen.
 */
package com.calvalio.limit_pay;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.calvalio.base.BaseActivity;
import com.calvalio.webcontainer.util.ResourceUtil;

@Route(path = "/gsc_limit_pay_library/LimitPayActivity")
public class LimitPayActivity extends BaseActivity {

    public TextView messageText;
    public TextView submitButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoButton;
    public LinearLayout titleLogoLayout;
    public TextView titleLogoText;

    @Autowired
    public String message;

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_limit_pay");
    }

    @Override
    public void initView() {
        messageText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_limit_pay"));
        submitButton = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_limit_pay_submit"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoButton = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLogoLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleLogoText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initTitle() {
        // These fields are null until initView runs, so calling this earlier would throw
        // NullPointerException.
        logoButton.setVisibility(View.GONE);
        titleLogoLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        titleLogoText.setText(ResourceUtil.getStringId(mContext, "gsc_string_prompt"));
    }

    @Override
    public void initEvent() {
        submitButton.setOnClickListener(clickListener);
        updateMessage();
    }

    @Override
    public void onCustomClicks(View v) {
        // Matches the click by the same resource name used to bind submitButton; clicks on any
        // other view are ignored.
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_limit_pay_submit")) {
            callback2GamePayClose();
        }
    }

    public final void updateMessage() {
        // A non-empty message is rendered as HTML, so tags in it format the text; a null or empty
        // one falls back to the gsc_string_limit_pay string resource.
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(Html.fromHtml(message));
        } else {
            messageText.setText(ResourceUtil.getStringId(mContext, "gsc_string_limit_pay"));
        }
    }

}
