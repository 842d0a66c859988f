/*
 * A TextView that draws a checkbox drawable on its left and shows an agreement sentence whose
 * document titles are clickable. A tap released within the drawable's horizontal span flips the
 * checked state, while setChecked sets it silently. With a listener set, checking the box reports
 * code 1 and title taps report 2, 3 or 4 for the first, second and third title; with no listener,
 * title taps open the configured URL in a routed web dialog instead. In account mode only the
 * first two titles are shown. Each method first calls PatchProxy.proxy and skips its body when
 * isSupported is set.
 */
package com.calvalio.base.widget;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class GSCheckTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept for the resource lookups in toggle and setChecked.
     */
    public Context context;
    /**
     * Replaced rather than mutated on each state change; onTouchEvent reads its bounds width to
     * decide whether a tap hits the box.
     */
    public Drawable checkDrawable;
    /**
     * Read at click time, so setting it after construction changes where title taps go.
     */
    public OnCheckedListen mOnCheckedListen;
    public boolean checked = false;

    public GSCheckTextView(Context context) {
        this(context, null);
    }

    public GSCheckTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void showAgreement(Context context, String attrText) {
    }

    /**
     * The other two constructors delegate here with null attributes and style 0; the field
     * initializer has already set checked to false before initAttributes runs.
     */
    public GSCheckTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttributes(context, attrs);
    }

    @SuppressLint({"ResourceType"})
    public final void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 12534, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        String str = "";
        // The styleable array is looked up by name at runtime; when it is missing or empty no
        // attributes are read and the default prefix is used. Index 1 supplies the prefix text.
        int[] declareStyleables = ResourceUtil.getResourceDeclareStyleableIntArray(context, "GSCheckAgreeLayout");
        if (declareStyleables != null && declareStyleables.length > 0) {
            TypedArray ta = context.obtainStyledAttributes(attrs, declareStyleables);
            ta.getInt(0, 1);
            str = ta.getString(1);
            ta.recycle();
        }
        checkDrawable = context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "gsc_ic_checkbox_normal"));
        // Bounds are 11 dp wide and 11 dp tall, running from 7 dp above to 4 dp below the
        // drawable's origin; toggle and setChecked reapply the same bounds, and the hit test in
        // onTouchEvent uses this width.
        checkDrawable.setBounds(0, DensityUtil.dip2px(context, -7.0F), DensityUtil.dip2px(context, 11.0F), DensityUtil.dip2px(context, 4.0F));
        setCompoundDrawables(checkDrawable, null, null, null);
        String attrText = str;
        String attrText2 = TextUtils.isEmpty(attrText) ? "已阅读并同意" : attrText;
        // 17170445 is android.R.color.transparent, so a pressed title shows no highlight
        // background.
        setHighlightColor(getResources().getColor(17170445));
        setAgreementText(context, attrText2);
    }

    /**
     * Builds one of two fixed sentences after the given prefix, places a click span and a color
     * span over each title, and installs the touch filter before setting the text.
     */
    public final void setAgreementText(Context context, String attrText) {
        if (PatchProxy.proxy(new Object[]{context, attrText}, this, changeQuickRedirect, false, 12536, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ClickableSpan agreementSpan = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 12541, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With a listener the tap is only reported as code 2 and no page opens; otherwise
                // the licence URL from SdkConfig is opened.
                if (mOnCheckedListen != null) {
                    mOnCheckedListen.checked(2);
                } else {
                    GSCheckTextView.openUrl(GSCheckTextView.this, SdkConfig.getInstance().getLicenceUrl());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (!PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 12542, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    // Super is not called, so the link color is not applied here; only underlining
                    // is turned off, and the color comes from the matching UnderlineSpan.
                    ds.setUnderlineText(false);
                }
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 12543, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mOnCheckedListen != null) {
                    // Same pattern with code 3 and the privacy URL.
                    mOnCheckedListen.checked(3);
                } else {
                    GSCheckTextView.openUrl(GSCheckTextView.this, SdkConfig.getInstance().getPrivacyUrl());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (!PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 12544, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    ds.setUnderlineText(false);
                }
            }
        };
        ClickableSpan centerSpan = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 12545, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                OnCheckedListen onCheckedListen = mOnCheckedListen;
                if (onCheckedListen != null) {
                    // Same pattern with code 4 and the service URL.
                    onCheckedListen.checked(4);
                } else {
                    GSCheckTextView.openUrl(GSCheckTextView.this, SdkConfig.getInstance().getServiceUrl());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (!PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 12546, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    ds.setUnderlineText(false);
                }
            }
        };
        String shieldText = attrText + "示例视频分享网用户使用协议和示例视频隐私政策";
        String content = attrText + "示例视频分享网用户使用协议、示例视频隐私政策和游戏中心用户协议";
        // Span offsets follow the fixed lengths of the agreement titles and separators above
        int x1Start = attrText.length();
        // With the default six-character prefix, the titles span 6 to 19, 20 to 28 and 29 to 37,
        // the third ending at content's length; each of the two separators occupies one character.
        int x1End = x1Start + 13;
        int x2Start = x1End + 1;
        int x2End = x2Start + 8;
        int x3Start = x2End + 1;
        int x3End = content.length();
        SpannableStringBuilder builder = null;
        ClickableSpan agreementSpan2 = agreementSpan;
        // Overriding updateDrawState without calling super means these spans draw no underline;
        // they only set the title color.
        UnderlineSpan underlineSpanAgree = new UnderlineSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void updateDrawState(TextPaint ds) {
                if (!PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 12547, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    ds.setColor(getResources().getColor(ResourceUtil.getColorId(context, "gsc_color_FF20AAE2")));
                }
            }
        };
        UnderlineSpan underlineSpanPrivate = new UnderlineSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void updateDrawState(TextPaint ds) {
                if (!PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 12548, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    ds.setColor(getResources().getColor(ResourceUtil.getColorId(context, "gsc_color_FF20AAE2")));
                }
            }
        };
        UnderlineSpan underlineSpanUser = new UnderlineSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void updateDrawState(TextPaint ds) {
                if (!PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 12549, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    ds.setColor(getResources().getColor(ResourceUtil.getColorId(context, "gsc_color_FF20AAE2")));
                }
            }
        };
        // Account mode uses the two-title sentence, leaving centerSpan and underlineSpanUser
        // unused; there x2End equals shieldText's length.
        if (GSCBaseConfig.getInstance().isAccountMode()) {
            builder = new SpannableStringBuilder(shieldText);
            // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
            builder.setSpan(agreementSpan2, x1Start, x1End, 18);
            builder.setSpan(privacySpan, x2Start, x2End, 18);
            builder.setSpan(underlineSpanAgree, x1Start, x1End, 18);
            builder.setSpan(underlineSpanPrivate, x2Start, x2End, 18);
        } else {
            builder = new SpannableStringBuilder(content);
            builder.setSpan(agreementSpan2, x1Start, x1End, 18);
            builder.setSpan(privacySpan, x2Start, x2End, 18);
            builder.setSpan(centerSpan, x3Start, x3End, 18);
            builder.setSpan(underlineSpanAgree, x1Start, x1End, 18);
            builder.setSpan(underlineSpanPrivate, x2Start, x2End, 18);
            builder.setSpan(underlineSpanUser, x3Start, x3End, 18);
        }
        // ClickableSpan.onClick only fires through a LinkMovementMethod, so this filter must stay
        // installed for title taps to work.
        setMovementMethod(new MovementMethod());
        setText(builder);
    }

    public boolean isChecked() {
        return this.checked;
    }

    /**
     * On ACTION_UP, a release whose x lies between the left padding and the left padding plus the
     * drawable width toggles the box; with padding 10 and width 33, x from 10 to 43 toggles. The
     * event is always passed on to super, so the movement method still sees it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12537, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (event.getAction() == 1) {
            Drawable drawable = this.checkDrawable;
            if (drawable != null && event.getX() <= ((float) (drawable.getBounds().width() + getPaddingLeft())) && event.getX() >= ((float) getPaddingLeft())) {
                toggle();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The listener gets code 1 only on the unchecked-to-checked transition, before the drawable is
     * swapped; unchecking notifies nobody. The flag flips last, so during the callback isChecked
     * still returns false.
     */
    public final void toggle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12538, new Class[0], Void.TYPE).isSupported) {
            if (this.checked) {
                this.checkDrawable = this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "gsc_ic_checkbox_normal"));
            } else {
                OnCheckedListen onCheckedListen = this.mOnCheckedListen;
                if (onCheckedListen != null) {
                    onCheckedListen.checked(1);
                }
                this.checkDrawable = this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "gsc_ic_checkbox_selected"));
            }
            this.checkDrawable.setBounds(0, DensityUtil.dip2px(this.context, -7.0F), DensityUtil.dip2px(this.context, 11.0F), DensityUtil.dip2px(this.context, 4.0F));
            setCompoundDrawables(this.checkDrawable, null, null, null);
            this.checked = this.checked ^ true;
        }
    }

    /**
     * Same drawable swap as toggle but never calls the listener, so changes made here are silent.
     */
    public void setChecked(boolean isCheck) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12535, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (isCheck) {
                this.checkDrawable = this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "gsc_ic_checkbox_selected"));
            } else {
                this.checkDrawable = this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "gsc_ic_checkbox_normal"));
            }
            this.checkDrawable.setBounds(0, DensityUtil.dip2px(this.context, -7.0F), DensityUtil.dip2px(this.context, 11.0F), DensityUtil.dip2px(this.context, 4.0F));
            setCompoundDrawables(this.checkDrawable, null, null, null);
            this.checked = isCheck;
        }
    }

    /**
     * Does nothing when CommonUtils reports no current activity. The routed result is cast to
     * DialogFragment and shown on that activity's fragment manager; any Exception, including a
     * failed cast, is printed and swallowed.
     */
    public final void openWebFragment(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12539, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                if (CommonUtils.getCurrentActivity() != null) {
                    DialogFragment webContainerFragment = (DialogFragment) Router.getInstance().build("/gsc_web/ContainerFragment").withString("url", url).withString("auto_params", String.valueOf(true)).withString("enable_close", String.valueOf(true)).withString("toolbar", String.valueOf(true)).withString("web_size", "1").withString("container_input_method_ifx", "false").navigation();
                    webContainerFragment.show(CommonUtils.getCurrentActivity().getFragmentManager(), "WebContainerFragment");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static entry used by the anonymous click spans to reach openWebFragment on the outer view.
     */
    public static void openUrl(GSCheckTextView view, String url) {
        if (!PatchProxy.proxy(new Object[]{view, url}, null, changeQuickRedirect, true, 12540, new Class[]{GSCheckTextView.class, String.class}, Void.TYPE).isSupported) {
            view.openWebFragment(url);
        }
    }

    public class MovementMethod extends LinkMovementMethod {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{widget, buffer, event}, this, changeQuickRedirect, false, 12550, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Only ACTION_UP is filtered; down and move events go straight to LinkMovementMethod.
            if (event.getAction() == 1) {
                int x = (int) event.getX();
                Layout layout = widget.getLayout();
                // The touch y is turned into layout coordinates by removing the top padding and
                // adding the scroll offset before the line is looked up.
                int line = layout.getLineForVertical((((int) event.getY()) - widget.getTotalPaddingTop()) + widget.getScrollY());
                float left = layout.getLineLeft(line);
                float right = layout.getLineRight(line);
                // Touches outside the text of the line are consumed so they do not trigger a span
                if (((float) x) > right || (x >= 0 && ((float) x) < left)) {
                    return true;
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    /**
     * May be called at any time, since the spans and toggle read the field only when a tap
     * happens.
     */
    public void setOnCheckedListen(OnCheckedListen onCheckedListen) {
        this.mOnCheckedListen = onCheckedListen;
    }

    /**
     * Receives 1 when the box is checked and 2, 3 or 4 for a tap on the first, second or third
     * title.
     */
    public interface OnCheckedListen {
        void checked(int i);
    }
}
