/*
 * Three switching outcomes, each bound to a fixed int state: 0 not switched, 1 switched, 2 all
 * failed.
 */
package com.http.lib.model;

import com.base.autopathbase.ChangeQuickRedirect;

public enum SwitchState {
    /** 未切换 */
    NO_SWITCH(0),
    /** 已切换 */
    SWITCHED(1),
    /** 全部失败 */
    ALL_FAILED(2);

    public static ChangeQuickRedirect changeQuickRedirect;

    public final int state;

    SwitchState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
