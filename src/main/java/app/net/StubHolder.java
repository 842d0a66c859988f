/*
 * getCode never returns: throwing null raises a NullPointerException on every call.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;

public class StubHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int getCode() {
        throw null;
    }
}
