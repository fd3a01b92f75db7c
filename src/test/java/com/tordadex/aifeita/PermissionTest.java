/*
 * Runs MainActivity with no permission granted, through HostRule(false), and checks how it asks
 * for them. Tapping add requests the missing permissions instead of scanning. A denied result
 * opens the settings dialog only when the system would no longer show a rationale.
 */
package com.tordadex.aifeita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.tordadex.aifeita.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    @Rule
    public final HostRule host = new HostRule(false);

    @Test
    public void missingPermissionsAreAskedForAndNoScanRuns() {
        MainActivity activity = Flows.main();
        activity.findViewById(R.id.cl_add).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.BLUETOOTH_SCAN, request.requestedPermissions[0]);
        // With no permission granted no scan runs, so the panel stays hidden.
        assertFalse(activity.binding.scanPanel.isShown());
    }

    @Test
    public void aPermissionRefusedForGoodShowsTheSettingsDialog() {
        MainActivity activity = Flows.main();
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Denied, and the system will no longer show a rationale for it.
        activity.onRequestPermissionsResult(3, permissions, new int[]{PackageManager.PERMISSION_DENIED});

        // No rationale was set for this permission, so the shadow reports none and the denial is
        // handled as final.
        assertTrue(activity.permissionChecker.permissionDialog.isShowing());
        activity.permissionChecker.permissionDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostRule.idle();
        // The positive button leads to the app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aPermissionThatMayStillBeAskedForShowsNoDialog() {
        MainActivity activity = Flows.main();
        // With a rationale available the denial is not final, so the dialog, although created,
        // must stay hidden.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertFalse(activity.permissionChecker.permissionDialog.isShowing());
    }
}
