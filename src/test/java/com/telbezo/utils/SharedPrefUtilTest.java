/*
 * Checks SharedPrefUtil's static store over the test application. It covers typed put and get for
 * each primitive kind and for an object, then remove, contains, clear and getAll, and finally how
 * isTimeOut compares a stored time with the current one.
 */
package com.telbezo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefUtilTest {

    @Test
    public void storesReadsRemovesAndClears() {
        Utils.init(RuntimeEnvironment.getApplication());
        SharedPrefUtil.putParam("s", "text");
        SharedPrefUtil.putParam("i", 7);
        SharedPrefUtil.putParam("b", true);
        SharedPrefUtil.putParam("f", 1.5f);
        SharedPrefUtil.putParam("l", 9L);
        SharedPrefUtil.putParam("d", 2.5d);
        SharedPrefUtil.putObject("o", new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals("text", SharedPrefUtil.getString("s"));
        assertEquals(7, SharedPrefUtil.getInt("i"));
        assertTrue(SharedPrefUtil.getBoolean("b"));
        assertEquals(1.5f, SharedPrefUtil.getFloat("f"), 0);
        assertEquals(9L, SharedPrefUtil.getLong("l"));
        // The double must read back as the text 2.5 through getString.
        assertEquals("2.5", SharedPrefUtil.getString("d"));
        assertEquals(Arrays.asList("a", "b"), SharedPrefUtil.getObject("o"));
        // isShowAgreement must be true for a key that was never stored.
        assertTrue(SharedPrefUtil.isShowAgreement("missing"));

        SharedPrefUtil.remove("s");
        assertFalse(SharedPrefUtil.contains("s"));
        // A removed key must read back as the empty string, not null.
        assertEquals("", SharedPrefUtil.getString("s"));
        SharedPrefUtil.clear();
        assertTrue(SharedPrefUtil.getAll().isEmpty());
        // After clear, a missing object must come back as null.
        assertNull(SharedPrefUtil.getObject("o"));
    }

    @Test
    public void timedOutOnlyPastTheTimeout() {
        long now = System.currentTimeMillis();
        // With a timeout of 10, a stamp 1000 ms old is not timed out while one 11000 ms old is, so
        // the timeout is taken in seconds against millisecond stamps.
        assertFalse(SharedPrefUtil.isTimeOut(now - 1000, 10));
        assertTrue(SharedPrefUtil.isTimeOut(now - 11000, 10));
    }
}
