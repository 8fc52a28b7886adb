/*
 * Walks the AlertUtil singleton through a one-button alert, a two-button alert and a custom-view
 * dialog on one activity. Each show call returns its Dialog, which the test inspects by view id.
 * AlertUtil also keeps the open dialog for getDialog and dismiss, and the test closes each dialog
 * before showing the next. Clicks are logged in order and checked together at the end.
 */
package com.telbezo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertUtilTest {

    @Test
    public void alertsShowMessageButtonsAndListenersAndDismiss() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> clicks = new ArrayList<>();
        AlertUtil alert = AlertUtil.getInstance();

        // Passing 0 and null for the second button must leave only the left one, with the right
        // button GONE.
        Dialog one = alert.showAlert(activity, "only one", android.R.string.ok, v -> {
            clicks.add("ok");
            alert.dismiss();
        }, 0, null, true);
        assertTrue(one.isShowing());
        assertEquals("only one", ((TextView) one.findViewById(R.id.tv_dialog_message)).getText().toString());
        assertEquals(activity.getString(android.R.string.ok), ((TextView) one.findViewById(R.id.btn_left)).getText().toString());
        assertEquals(View.GONE, one.findViewById(R.id.btn_right).getVisibility());
        one.findViewById(R.id.btn_left).performClick();
        // The dismiss made inside the click may be posted, so the main looper is run before
        // checking that the dialog closed and getDialog went back to null.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(one.isShowing());
        assertNull(alert.getDialog());

        Dialog two = alert.showAlert(activity, "two", android.R.string.cancel, v -> clicks.add("no"),
                android.R.string.ok, v -> {
                    clicks.add("yes");
                    alert.dismiss();
                });
        assertEquals(activity.getString(android.R.string.cancel), ((TextView) two.findViewById(R.id.btn_left)).getText().toString());
        assertEquals(activity.getString(android.R.string.ok), ((TextView) two.findViewById(R.id.btn_right)).getText().toString());
        // The left listener only logs, so the dialog must stay open; only the right listener
        // closes it.
        two.findViewById(R.id.btn_left).performClick();
        assertTrue(two.isShowing());
        two.findViewById(R.id.btn_right).performClick();
        assertFalse(two.isShowing());

        TextView custom = new TextView(activity);
        Dialog third = alert.showCustomDialog(activity, custom);
        // A shared root view proves the custom view was placed inside the dialog's own window.
        assertTrue(third.isShowing() && custom.getRootView() == third.getWindow().getDecorView());
        assertSame(third, alert.getDialog());
        // dismiss acts on the dialog getDialog returned, which is the custom one here.
        alert.dismiss();
        assertFalse(third.isShowing());
        // The single button, then left, then right; the custom dialog adds no click.
        assertEquals(List.of("ok", "no", "yes"), clicks);
    }
}
