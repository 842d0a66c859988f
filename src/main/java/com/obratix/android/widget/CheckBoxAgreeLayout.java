/*
 * Inflates a check box and its label into this layout, then applies the two XML attributes once,
 * in the constructor. Afterwards isChecked and setChecked go straight to the inner CheckBox, which
 * callers can also reach through the public fields.
 */
package com.obratix.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obratix.android.R;

/**
 * "I agree" check box with its text (layout obratix_custom_checkboxagree). The attributes
 * obratix_checkBoxAgreeLayout_checkbox (initially checked) and _text (the label) set it up.
 */
public class CheckBoxAgreeLayout extends LinearLayout {
    public CheckBox checkBox;
    public TextView textView;

    public CheckBoxAgreeLayout(Context context) {
        this(context, null);
    }

    public CheckBoxAgreeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated views children of this layout, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.obratix_custom_checkboxagree, this, true);
        checkBox = (CheckBox) findViewById(R.id.obratix_id_checkboxAgree_custom);
        textView = (TextView) findViewById(R.id.obratix_id_checkboxAgree_text);
        // attrs is null when the view is built in code through the one-argument constructor; the
        // box then stays unchecked and the label keeps the layout's text.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.com_obratix_android_widget_CheckBoxAgreeLayout);
            try {
                // A missing checkbox attribute means unchecked.
                checkBox.setChecked(array.getBoolean(
                        R.styleable.com_obratix_android_widget_CheckBoxAgreeLayout_obratix_checkBoxAgreeLayout_checkbox, false));
                CharSequence text = array.getText(
                        R.styleable.com_obratix_android_widget_CheckBoxAgreeLayout_obratix_checkBoxAgreeLayout_text);
                // Without a text attribute the label keeps whatever the layout gave it.
                if (text != null) {
                    textView.setText(text);
                }
            } finally {
                // The TypedArray is recycled even if a setter above throws.
                array.recycle();
            }
        }
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
