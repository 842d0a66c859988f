/*
 * A FrameLayout subclass that offers only the context constructor and adds no behaviour.
 */
package com.base.jigsaw.view.widget.layout;

import android.content.Context;
import android.widget.FrameLayout;

public class JFrameLayout extends FrameLayout {

	public JFrameLayout(Context context) {
		super(context);

	}

}
