/*
 * Base for login parameters, holding a type string set at construction; each subclass fixes it to
 * its own platform tag.
 */
package com.base.socializelib.login;

import com.base.autopathbase.ChangeQuickRedirect;

public class BaseLoginParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;

    public BaseLoginParam(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
