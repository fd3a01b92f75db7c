/*
 * Reacts to adapter state broadcasts. On STATE_OFF it forgets every device and posts the now-empty
 * map once. On STATE_ON it scans only if the stored activity is a MainActivity whose permission
 * gate passes. All other states are ignored.
 */
package ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordadex.aifeita.ui.activity.MainActivity;

/**
 * Bluetooth off drops every connection; Bluetooth on scans again.
 */
public final class BluetoothStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceDataStore store = DeviceDataStore.getInstance();
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_OFF) {
            // forget removes keys while this loop walks keySet, which the ConcurrentHashMap behind
            // connectedDevices allows.
            for (Object mac : store.connectedDevices.keySet()) {
                store.forget((String) mac);
            }
            store.postConnections();
        } else if (state == BluetoothAdapter.STATE_ON && store.activity instanceof MainActivity
                && ((MainActivity) store.activity).permissionGate.hasPermissions()) {
            store.startScan(store.activity);
        }
    }
}
