/*
 * A ViewGroup whose onLayout is empty, so children added to it are never given positions by this
 * class.
 */
package com.base.jigsaw.view.widget.layout;

import android.content.Context;
import android.view.ViewGroup;

import com.base.autopathbase.ChangeQuickRedirect;

public class BaseLayout extends ViewGroup {
	public static ChangeQuickRedirect changeQuickRedirect;

	public BaseLayout(Context context) {
		super(context);

	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
	}

}
