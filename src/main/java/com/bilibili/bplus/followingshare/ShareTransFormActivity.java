/*
 * Bridges a share request to the target app and back. onCreate picks a sender path from share_type
 * and launches the target for a result under request code 100. onActivityResult then maps the
 * returned result onto the BiliDynamicShare listener and finishes.
 */
package com.bilibili.bplus.followingshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShareTransFormActivity extends Activity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 counts as success. Result 2 counts as failure and forwards the optional
        // share_message as code 100. Any other result, such as RESULT_CANCELED (0), or any other
        // request code is reported as cancel.
        if (100 == requestCode) {
            if (resultCode == 1) {
                BiliDynamicShare.getInstance().onShareSuccess();
            } else if (resultCode == 2) {
                String message = null;
                if (null != data) {
                    message = data.getStringExtra("share_message");
                }
                BiliDynamicShare.getInstance().onShareFailed(100, message);
            } else {
                BiliDynamicShare.getInstance().onShareCancel();
            }
        } else {
            BiliDynamicShare.getInstance().onShareCancel();
        }
        // Finishing on every result keeps this activity from staying open after the target
        // returns.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Type 1 comes from generalDynamic and type 2 from generalCommentSketch. Both return
            // early because the sender either starts the target for a result or finishes the
            // activity itself.
            int share_type = intent.getIntExtra("share_type", 0);
            if (share_type == 1) {
                new FollowingShareSender().shareWithImages(this, bundle, 100);
                return;
            } else if (share_type == 2) {
                new FollowingShareSender().startShareIntent(this, bundle, 100);
                return;
            } else {
                // An unknown type is reported as failure code 5 and then falls through to finish.
                BiliDynamicShare.getInstance().onShareFailed(5, getString(R.string.bili_dynamic_not_support_type));
            }
        } else {
            // An intent with no extras at all is reported as a cancel.
            BiliDynamicShare.getInstance().onShareCancel();
        }
        finish();
    }
}
