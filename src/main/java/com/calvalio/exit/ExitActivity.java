/*
 * A routed exit-confirmation screen whose base-class hooks supply the layout, look up the two
 * buttons and then wire them. Cancel closes the screen and reports "-1" to the game through
 * callbackGameLoginOut, while submit reports "0". The back key is swallowed, so the choice can
 * only be made through the buttons.
 */
package com.calvalio.exit;

import android.view.View;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.calvalio.base.BaseActivity;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.widget.GSTextView;

@Route(path = "/gsc_login_out_library/LoginOutActivity")
public class ExitActivity extends BaseActivity {
    public TextView cancelText;
    public GSTextView submitText;

    /**
     * 取消退出时把结果回调给游戏
     *
     * @param state 回调给游戏的退出状态
     */
    public static void cancelExit(ExitActivity activity, String state) {
        activity.callbackGameLoginOut(state);
    }

    /**
     * 确认退出时把结果回调给游戏
     *
     * @param state 回调给游戏的退出状态
     */
    public static void submitExit(ExitActivity activity, String state) {
        activity.callbackGameLoginOut(state);
    }

    @Override
    public int initLayout() {
        // The layout is resolved by its resource name at runtime through ResourceUtil, not through
        // a compiled R constant.
        return ResourceUtil.getLayoutId(mContext, "gsc_exit");
    }

    @Override
    public void initView() {
        // initEvent dereferences both fields, so they must be looked up before listeners are
        // attached.
        cancelText = findViewById(ResourceUtil.getId(mContext, "tv_gs_exit_cancel"));
        submitText = findViewById(ResourceUtil.getId(mContext, "tv_gs_exit_submit"));
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initEvent() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel path closes the screen before reporting the result.
                finish();
                cancelExit(ExitActivity.this, "-1");
            }
        });
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExit(ExitActivity.this, "0");
            }
        });
    }

    /**
     * The empty body swallows the back key, so the user cannot leave without picking a button.
     */
    @Override
    public void onBackPressed() {

    }
}
