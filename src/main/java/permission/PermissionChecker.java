/*
 * Checks the runtime permissions and the adapter state that scanning depends on, and asks for
 * whatever is missing. groups lists the permissions for this API level and granted tests one
 * group. hasPermissions only reports, while checkPermissions also requests. Each call requests
 * only the first missing group, so a caller must call again to reach the next one.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tordadex.aifeita.R;

import util.ChecksumUtil;

/**
 * The permissions and the Bluetooth state that scanning needs. Missing permissions are asked for
 * one group at a time: request code 2 Bluetooth, 3 location, 4 notifications.
 */
public final class PermissionChecker {
    public static final int REQUEST_BLUETOOTH = 2;
    public static final int REQUEST_LOCATION = 3;
    public static final int REQUEST_NOTIFICATIONS = 4;

    public final Activity activity;
    // Shown when a permission is refused for good: it explains, and opens the app's settings page.
    public final AlertDialog permissionDialog;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
        // Built once here and never shown by this class; its button opens the system details page
        // for this app's own package.
        permissionDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_tips)
                .setPositiveButton(R.string.go_settings, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .create();
    }

    private String[][] groups() {
        // The Bluetooth scan and connect permissions are runtime permissions from API 31; below
        // that this group is empty.
        String[] bluetooth = Build.VERSION.SDK_INT >= 31
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[0];
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        String[] notifications = ChecksumUtil.notificationPermissionExists()
                ? new String[]{Manifest.permission.POST_NOTIFICATIONS}
                : new String[0];
        return new String[][]{bluetooth, location, notifications};
    }

    /**
     * An empty group returns true, so groups with nothing to ask for on this API level never block
     * and never trigger a request.
     */
    private boolean granted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean hasPermissions() {
        for (String[] group : groups()) {
            if (!granted(group)) {
                return false;
            }
        }
        return true;
    }

    // Asks for the first group still missing; true when nothing is missing.
    public boolean checkPermissions() {
        String[][] groups = groups();
        for (int i = 0; i < groups.length; i++) {
            if (!granted(groups[i])) {
                // The code is 2 plus the group index: Bluetooth 2, location 3, notifications 4.
                // Below API 31 the empty Bluetooth group passes, so the first request is for
                // location, with code 3.
                ActivityCompat.requestPermissions(activity, groups[i], REQUEST_BLUETOOTH + i);
                return false;
            }
        }
        return true;
    }

    public boolean isServiceReady() {
        // getAdapter returns null on a device without Bluetooth, which counts as not ready.
        BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    // Asks the user to switch Bluetooth on; true when it is on already.
    public boolean checkBluetooth() {
        if (isServiceReady()) {
            return true;
        }
        // Started with startActivity, so no result comes back here; callers learn the new state
        // only by checking again.
        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        return false;
    }
}
