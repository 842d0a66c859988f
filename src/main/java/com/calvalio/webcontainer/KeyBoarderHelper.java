package com.calvalio.webcontainer;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Shrinks rootView to the visible height while the soft keyboard is open, and restores full height
 * when it closes. It works only once registered as a global layout listener.
 */
public class KeyBoarderHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    public Rect mRect = new Rect();
    public boolean mIsKeyboardActive;
    public int mKeyboardHeight;
    public final View rootView;

    public KeyBoarderHelper(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        try {
            // Check how much screens height is visible to user
            rootView.getWindowVisibleDisplayFrame(mRect);

            // Get full screen height
            int screenHeight = rootView.getRootView().getHeight();

            // Calculate the height that is covered by keyboard on the screen
            int newKeyboardHeight = screenHeight - mRect.height();

            // Returning early when the height is unchanged matters because requestLayout below
            // triggers this callback again.
            if (mKeyboardHeight == newKeyboardHeight) {
                // Keyboard state has not changed
                return;
            } else {
                // Keyboard state changed. Let's check the difference with previous state
                mKeyboardHeight = newKeyboardHeight;
                // If difference is greater than 20% of screen height we are showing the keyboard
                mIsKeyboardActive = Math.abs(mKeyboardHeight) > screenHeight / 5;

                if (mIsKeyboardActive) {
                    // 键盘弹起
                    rootView.getLayoutParams().height = screenHeight - mKeyboardHeight;
                } else {
                    // 键盘关闭
                    rootView.getLayoutParams().height = screenHeight;
                }
                // Any exception, for example from missing layout params, is swallowed and the
                // height is left as it was.
                rootView.requestLayout();
            }
        } catch (Exception ignore) {
        }
    }
}
