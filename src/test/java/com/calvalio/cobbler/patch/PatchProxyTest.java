/*
 * Shows how a patch hook redirects a method. With ByteUtil.changeQuickRedirect null, bytesToShort
 * runs its own body; once a hook is set, a call whose method key isSupport accepts is answered by
 * accessDispatch, which gets the original arguments. A method whose key the hook refuses keeps its
 * own body. @After clears the static hook after each test.
 */
package com.calvalio.cobbler.patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.utils.ByteUtil;

import org.junit.After;
import org.junit.Test;

public class PatchProxyTest {

    @After
    public void removePatch() {
        ByteUtil.changeQuickRedirect = null;
    }

    @Test
    public void methodRunsItsOwnBodyWithoutPatchAndThePatchOnceInstalled() {
        byte[] bytes = {0x12, 0x34};
        // Big-endian: 0x12 is the high byte and 0x34 the low one, giving 0x1234.
        assertEquals(0x1234, ByteUtil.bytesToShort(bytes));

        final Object[][] seen = new Object[1][];
        ByteUtil.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupport(String methodKey, Object[] args) {
                // Only this one method key is accepted, so shortToBytes is not redirected.
                return methodKey.equals("com.base.commonlib.utils.ByteUtil:bytesToShort:true:1856");
            }

            @Override
            public Object accessDispatch(String methodKey, Object[] args) {
                seen[0] = args;
                // The patched answer 7 replaces the real 0x1234.
                return (short) 7;
            }
        };
        assertEquals(7, ByteUtil.bytesToShort(bytes));
        // The dispatched arguments are exactly the one byte array passed in.
        assertArrayEquals(new Object[]{bytes}, seen[0]);
        // A method that the patch does not support still runs its own body.
        assertArrayEquals(new byte[]{0x12, 0x34}, ByteUtil.shortToBytes((short) 0x1234));
    }
}
