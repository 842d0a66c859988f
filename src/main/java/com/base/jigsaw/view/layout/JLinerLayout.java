/*
 * Subclasses LinearLayout, adding only a constructor that passes the context to the parent.
 */
package com.base.jigsaw.view.layout;

import android.content.Context;
import android.widget.LinearLayout;

public class JLinerLayout extends LinearLayout{

    public JLinerLayout(Context context) {
        super(context);
    }

}
