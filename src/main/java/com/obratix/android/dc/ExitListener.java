package com.obratix.android.dc;

/**
 * 退出监听者
 *
 */
public interface ExitListener {
    /**
     * 退出时调用
     */
    public void onExit();
}
