/*
 * Drives PermissionsUtil through Robolectric's permission shadows. Each request type first shows a
 * tip dialog. The test then answers the system request and checks the listener and, on refusal,
 * the dialog that leads to the app's settings page. A second test checks types that succeed
 * without showing a dialog, and the exact permission list that one type requests.
 */
package com.telbezo.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilTest {

    /** A listener that notes each answer as "success" or "reject". */
    private static PermissionsUtil.OnGetPermissionListener recording(List<String> calls) {
        return new PermissionsUtil.OnGetPermissionListener() {
            @Override
            public void OnGetPermissionSuccess() {
                calls.add("success");
            }

            @Override
            public void OnGetPermissionReject() {
                calls.add("reject");
            }
        };
    }

    @Test
    public void eachTypeShowsItsTipAndReportsGrantOrRefusal() {
        // Every type is tried once granted and once refused, giving fourteen rounds.
        for (String type : new String[]{"camera", "qrCode", "location", "store", "notification", "voice", "readImage"}) {
            for (boolean grant : new boolean[]{true, false}) {
                // Android takes one permission request at a time per activity: a fresh one each round
                FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
                List<String> calls = new ArrayList<>();
                PermissionsUtil.getInstance().getPermission(activity, type, recording(calls));
                // The tip dialog must already be showing once getPermission returns, before any
                // answer is given.
                Dialog tip = ShadowDialog.getLatestDialog();
                assertTrue(type, tip instanceof PermissionTipDialog && tip.isShowing());
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                // The same answer is filled in for every permission in the request.
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (grant) {
                    // On a grant, the application shadow also marks the permissions as held, so a
                    // check made while handling the result sees them granted.
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                }
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                // They are withdrawn again right after, so the next round starts without them.
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
                assertEquals(type, Arrays.asList(grant ? "success" : "reject"), calls);
                if (!grant) {
                    // A refusal leaves a CommonDialog open. Its OK button opens this app's details
                    // settings page and closes the dialog.
                    Dialog explanation = ShadowDialog.getLatestDialog();
                    assertTrue(type, explanation instanceof CommonDialog && explanation.isShowing());
                    explanation.findViewById(R.id.tv_dialog_ok).performClick();
                    Intent settings = shadowOf(activity).getNextStartedActivity();
                    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
                    assertEquals("package:" + activity.getPackageName(), settings.getDataString());
                    assertTrue(!explanation.isShowing());
                }
            }
        }
    }

    @Test
    public void onAndroid13NotificationWriteAndVoiceAskOnlyWhatTheyNeed() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        List<String> calls = new ArrayList<>();
        PermissionsUtil.OnGetPermissionListener listener = recording(calls);
        // Notification is granted in advance. Both notification and write are expected to report
        // success with no dialog shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PermissionsUtil.getInstance().getPermission(activity, "notification", listener);
        PermissionsUtil.getInstance().getPermission(activity, "write", listener);
        assertEquals(Arrays.asList("success", "success"), calls);
        assertNull(ShadowDialog.getLatestDialog());
        // Voice is expected to request RECORD_AUDIO and nothing else.
        PermissionsUtil.getInstance().getPermission(activity, "voice", listener);
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }
}
