/*
 * Shows a server-issued image captcha, lets the user type the code, reports it through the shared
 * callback and closes. The router fills captchaRes and captchaType. initEvent wires the clicks and
 * starts the first load, which builds params and asks the presenter for an image that comes back
 * through showImageCaptcha. Submit builds a model from the typed text and captchaRes, while the
 * back and close buttons and the system back key report null instead. Every exit goes through
 * sendResultAndFinish, which picks a callback key from captchaType and finishes the Activity.
 */
package com.calvalio.captcha;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.captcha.model.CaptchaResModel;
import com.calvalio.captcha.mvp.ImageCaptchaPresenter;
import com.calvalio.captcha.mvp.ImageCaptchaView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/gsc_captcha_library/ImageCaptchaActivity")
public class ImageCaptchaActivity extends BaseActivity<ImageCaptchaPresenter> implements ImageCaptchaView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView captchaImage;
    public TextView submitView;
    public ImageView backView;
    public ImageView closeView;
    public EditText captchaInput;
    @Autowired
    public CaptchaResModel captchaRes;
    /**
     * Request parameters kept between loads, so that tapping the image reloads with the category
     * and token that loadCaptcha put in.
     */
    public Map<String, Object> params = new HashMap<>();
    @Autowired
    public String captchaType;

    @Override
    public int initLayout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12625, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The layout, like every view and string id here, is looked up by name at run time through
        // ResourceUtil.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_image_captcha");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12626, new Class[0], void.class).isSupported) {
            return;
        }
        captchaImage = findViewById(ResourceUtil.getId(mContext, "iv_gsc_image_captcha"));
        submitView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_image_submit"));
        backView = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeView = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        captchaInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_image_captcha"));
    }


    public final void loadCaptcha() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12629, new Class[0], void.class).isSupported) {
            return;
        }
        // Only "captcha_initiative" maps to the "resetPwd" category; every other type, including
        // null, requests "acctAntiFraud".
        String captchaCategory = "captcha_initiative".equals(captchaType) ? "resetPwd" : "acctAntiFraud";
        params.put("captcha_category", captchaCategory);
        // Needs captchaRes from the launching Intent, whose ctoken is sent as "token".
        params.put("token", captchaRes.ctoken);
        mPresenter.loadImageCaptcha(params);
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12628, new Class[0], void.class).isSupported) {
            return;
        }
        captchaImage.setOnClickListener(clickListener);
        submitView.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
        // The first image request starts here, after the views are found and their listeners set,
        // so initEvent relies on initView having run first.
        loadCaptcha();
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12630, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Tapping the image reloads with the existing params, so it depends on loadCaptcha having
        // filled them.
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gsc_image_captcha")) {
            mPresenter.loadImageCaptcha(params);
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_image_submit")) {
            // Empty input shows a tip and keeps the screen open. Whitespace-only text is not empty
            // here, so it is submitted and trimmed to an empty code in buildResultModel.
            if (TextUtils.isEmpty(captchaInput.getText())) {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_tip_image_captcha")));
                return;
            } else {
                sendResultAndFinish(buildResultModel());
            }

        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            // The back and close buttons both report a null model, the same as onBackPressed.
            sendResultAndFinish(null);
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            sendResultAndFinish(null);
        }

    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12627, new Class[0], void.class).isSupported) {
            return;
        }
        mPresenter = new ImageCaptchaPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void showImageCaptcha(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 12633, new Class[]{Bitmap.class}, void.class).isSupported) {
            return;
        }
        // A null bitmap leaves the previous image in place.
        if (bitmap != null) {
            captchaImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12631, new Class[0], void.class).isSupported) {
            return;
        }
        // super is not called; the screen closes through finish in sendResultAndFinish after
        // reporting null.
        sendResultAndFinish(null);
    }


    public final void sendResultAndFinish(CaptchaH5Model captchaResAccAct) {
        if (PatchProxy.proxy(new Object[]{captchaResAccAct}, this, changeQuickRedirect, false, 12632, new Class[]{CaptchaH5Model.class}, void.class).isSupported) {
            return;
        }
        Bundle data = new Bundle();
        data.putParcelable("cb_captcha", captchaResAccAct);

        // Only three keys are possible here. "captcha_initiative" goes to "cb_captcha_initiative",
        // and both unregister types go to "cb_captcha_account_unregister". Anything else,
        // including "captcha_initiative_pub" and "captcha_initiative_acct", goes to "cb_captcha".
        if ("captcha_initiative".equals(captchaType)) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative", data);
        } else if ("captcha_initiative_acc_unregister_mobile".equals(captchaType) || "captcha_initiative_acc_unregister_email".equals(captchaType)) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_account_unregister", data);
        } else {
            CallbackManager.getInstance().getCallback().callback("cb_captcha", data);
        }
        finish();
    }

    public final CaptchaH5Model buildResultModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12634, new Class[0], CaptchaH5Model.class);
        if (proxyResult.isSupported) {
            return (CaptchaH5Model) proxyResult.result;
        }
        // ctoken and captcha_type are copied from captchaRes, and code is the typed text with its
        // outer whitespace removed, so " ab12 " becomes "ab12".
        CaptchaH5Model result = new CaptchaH5Model();
        result.ctoken = captchaRes.ctoken;
        result.captcha_type = captchaRes.captcha_type;
        result.code = captchaInput.getText().toString().trim();
        return result;
    }
}
