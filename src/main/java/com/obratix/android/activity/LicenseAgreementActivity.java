/*
 * Shows license text to the user and records whether they agree. The text is loaded from the
 * license.txt asset, with placeholders filled in from SdkConfig. Each of the agree, disagree and
 * close buttons saves the choice in LicenseStore under the userId extra and then finishes. The
 * result code depends on the IN_TYPE extra and on the choice. The back key is swallowed, so
 * leaving the screen always goes through one of those buttons.
 */
package com.obratix.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obratix.android.ObraTixImpl;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.model.LicenseStore;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResourceIds;

import java.io.IOException;
import java.io.InputStream;

public class LicenseAgreementActivity extends BaseActivity {

    /**
     * Intent extra key naming the login flow that opened this screen; its value selects the result
     * code pair.
     */
    public static final String IN_TYPE = "IN_TYPE";

    public static final String IN_TYPE_USER_LOGIN = "IN_TYPE_USER_LOGIN";
    public static final String IN_TYPE_TOUR_LOGIN = "IN_TYPE_TOUR_LOGIN";
    public static final String IN_TYPE_USER_AUTO_LOGIN = "IN_TYPE_USER_AUTO_LOGIN";
    public static final String IN_TYPE_TOUR_AUTO_LOGIN = "IN_TYPE_TOUR_AUTO_LOGIN";
    public static final String UID = "UID";

    public String userId;

    /**
     * Each login flow has an agree/disagree code pair, with the agree code odd and the disagree
     * code even, from 1001 to 1008.
     */
    public static final int USER_LOGIN_RESULT_AGREE = 1001;
    public static final int USER_LOGIN_RESULT_DISAGREE = 1002;

    public static final int TOUR_AUTO_LOGIN_RESULT_AGREE = 1003;
    public static final int TOUR_AUTO_LOGIN_RESULT_DISAGREE = 1004;
    public static final int TOUR_LOGIN_RESULT_AGREE = 1005;
    public static final int TOUR_LOGIN_RESULT_DISAGREE = 1006;

    public static final int USER_AUTO_LOGIN_RESULT_AGREE = 1007;
    public static final int USER_AUTO_LOGIN_RESULT_DISAGREE = 1008;

    public String inType;
    public LicenseStore agreementHandler;

    /**
     * Left empty so back neither finishes nor sets a result.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an SDK instance the screen closes with no result set.
        if (ObraTixImpl.getInstance() == null) {
            finish();
            return;
        }
        setContentView(ResourceIds.LayoutIds.licenseLayout);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            inType = bundle.getString(IN_TYPE);
            userId = bundle.getString(UID);
        }
        agreementHandler = new LicenseStore(this);

        TextView textView = (TextView) findViewById(ResourceIds.ViewIds.licenseText);
        // String.replace substitutes every occurrence of the literal words GameName and CPName.
        textView.setText(readAssetText(this, "license.txt").replace("GameName", SdkConfig.getInstance().gameName).replace("CPName", SdkConfig.getInstance().cpName));

        ((Button) findViewById(ResourceIds.ViewIds.agreeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is saved before finishing, so the stored agreement is updated even if
                // the caller ignores the result.
                agreementHandler.saveAgreement(userId, true);
                finishWithAgreement(true);
            }
        });

        ((Button) findViewById(ResourceIds.ViewIds.disagreeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementHandler.saveAgreement(userId, false);
                finishWithAgreement(false);
            }
        });
        ((ImageView) findViewById(ResourceIds.ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
            // Closing counts as disagreeing, both in storage and in the result code.
            @Override
            public void onClick(View v) {
                agreementHandler.saveAgreement(userId, false);
                finishWithAgreement(false);
            }
        });
    }

    public final void finishWithAgreement(boolean agree) {
        int result;
        // Example: IN_TYPE_TOUR_LOGIN with agree false gives 1006. An unrecognized type gives -1.
        switch (inType) {
            case IN_TYPE_USER_LOGIN:
                result = agree ? USER_LOGIN_RESULT_AGREE : USER_LOGIN_RESULT_DISAGREE;
                break;
            case IN_TYPE_TOUR_LOGIN:
                result = agree ? TOUR_LOGIN_RESULT_AGREE : TOUR_LOGIN_RESULT_DISAGREE;
                break;
            case IN_TYPE_TOUR_AUTO_LOGIN:
                result = agree ? TOUR_AUTO_LOGIN_RESULT_AGREE : TOUR_AUTO_LOGIN_RESULT_DISAGREE;
                break;
            case IN_TYPE_USER_AUTO_LOGIN:
                result = agree ? USER_AUTO_LOGIN_RESULT_AGREE : USER_AUTO_LOGIN_RESULT_DISAGREE;
                break;
            default:
                result = -1;
        }
        // Only a result code is set, with no data Intent.
        setResult(result);
        finish();
    }

    /**
     * 用来读取本地asset目录下的text文件。
     */

    public final String readAssetText(Context context, String fileName) {
        try {
            InputStream is = null;
            try {
                is = context.getAssets().open(fileName);
            } catch (IOException e) {
                is = context.getClass().getClassLoader()
                        .getResourceAsStream("assets/" + fileName);
            }
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // byte buffer into a string
            String text = new String(buffer, "utf-8");
            return text;
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
            return "读取错误，请检查文件名";
        }
    }

}
