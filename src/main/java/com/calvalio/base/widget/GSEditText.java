/*
 * An EditText that shows a clear icon at its right end while it has focus and holds text, and
 * empties its text when a touch is released over that icon. init loads the icon and the unfocused
 * background. onFocusChanged swaps the background and, like onTextChanged, passes the result to
 * updateClearIcon, which sets or removes the right compound drawable. onTouchEvent counts the icon
 * as hit only while it is that drawable, so the icon being shown is what allows clearing. Each
 * method first passes its arguments to PatchProxy.proxy and skips the rest of its body when the
 * result reports isSupported.
 */
package com.calvalio.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class GSEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sized in init. It stays null when the view is built with only a Context, because that
     * constructor never calls init.
     */
    public Drawable clearIcon;
    public int clearIconId;
    /**
     * Kept from construction and used to look up background drawables by name on each focus
     * change.
     */
    public Context context;

    /**
     * Skips init, so no clear icon or initial background is loaded here.
     */
    public GSEditText(Context context) {
        super(context);
        this.context = context;
    }
    public GSEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public GSEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    /**
     * Drawables are resolved by resource name through ResourceUtil. setBounds is required because
     * setCompoundDrawables draws a drawable with the bounds already set on it, and without them
     * the icon would have no size.
     */
    public final void init(Context context, AttributeSet attrs) {
        //加载图标
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 12551,
                new Class[]{Context.class, AttributeSet.class}, void.class).isSupported) {
            return;
        }
        clearIconId = ResourceUtil.getDrawableId(context, "gsc_close_circle");
        clearIcon = getResources().getDrawable(clearIconId);
        clearIcon.setBounds(0, 0, DensityUtil.dip2px(context, 20.0F), DensityUtil.dip2px(context, 20.0F));
        // Removes any compound drawables set from XML, so the icon starts hidden.
        setCompoundDrawables(null, null, null, null);
        setBackground(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "gsc_normal_edit_corner24")));
    }


    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(focused ? (byte) 1 : (byte) 0), Integer.valueOf(direction),
                        previouslyFocusedRect}, this, changeQuickRedirect, false, 12553,
                new Class[]{boolean.class, int.class, Rect.class}, void.class).isSupported) {
            return;
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (focused) {
            setBackground(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "gsc_click_edit_corner24")));
        } else {
            setBackground(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "gsc_normal_edit_corner24")));

        }
        //焦点变化时，根据同时满足文本有内容且焦点在editText上来决定是否要显示图标
        updateClearIcon(focused && length() > 0, focused);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (PatchProxy.proxy(new Object[]{text, Integer.valueOf(start), Integer.valueOf(lengthBefore),
                        Integer.valueOf(lengthAfter)}, this, changeQuickRedirect, false, 12552,
                new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        //输入变化时，根据同时满足满足文本有内容且焦点在editText上来决定是否要显示图标
        updateClearIcon(hasFocus() && text.length() > 0, hasFocus());
    }

    public final void updateClearIcon(boolean show, boolean focus) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0), Byte.valueOf(focus ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 12555,
                new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // The icon goes in the third slot, the right one, which onTouchEvent reads back as
        // getCompoundDrawables()[2].
        setCompoundDrawables(null, null, show ? clearIcon : null, null);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12554,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the release is checked, so a press that starts elsewhere and ends over the icon
        // still clears. Only x is tested, so any height within the view counts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit zone is the icon width measured left from the right padding edge. With width
            // 300, right padding 10 and icon 40, x from 250 to 290 clears. The zone
            // clears only while the icon is shown as the right drawable.
            if (clearIcon != null && getCompoundDrawables()[2] == clearIcon && event.getX() <= (getWidth() - getPaddingRight()) && event.getX() >= (getWidth() - getPaddingRight() - clearIcon.getBounds().width())) {
                // Setting empty text calls back into onTextChanged with length 0, which hides the
                // icon again.
                setText("");
            }
        }
        // The event still reaches super, so the normal cursor and focus handling runs after
        // clearing.
        return super.onTouchEvent(event);
    }
}
