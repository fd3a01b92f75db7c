/*
 * Robolectric tests of how the main screen reacts to Bluetooth turning off and on, and of how many
 * state receivers it keeps registered across recreation and destruction.
 */
package com.tordadex.aifeita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.tordadex.aifeita.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ble.DeviceDataStore;
import standin.AirDeviceLink;

@RunWith(RobolectricTestRunner.class)
public class BluetoothStateTest {
    @Rule
    public final HostRule host = new HostRule();

    static void broadcast(MainActivity activity, int state) {
        // The shadow adapter's enabled flag is set before the broadcast, so code that reads the
        // adapter while handling it sees the new state.
        shadowOf(AirDeviceLink.adapter()).setEnabled(state == BluetoothAdapter.STATE_ON);
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        HostRule.idle();
    }

    @Test
    public void bluetoothOffForgetsConnectionsAndOnScansAgain() {
        // Starts from a connected device, so the off broadcast has a connection to drop.
        MainActivity activity = Flows.addDevice(Flows.device());
        broadcast(activity, BluetoothAdapter.STATE_OFF);

        assertTrue(DeviceDataStore.getInstance().connectedDevices.isEmpty());
        assertEquals(activity.getString(R.string.disconnected), AddDeviceTest.stateText(activity));

        broadcast(activity, BluetoothAdapter.STATE_ON);
        // Turning Bluetooth on again starts exactly one scan, and the device shows up as one scan
        // list entry.
        assertEquals(1, shadowOf(AirDeviceLink.adapter().getBluetoothLeScanner()).getScanCallbacks().size());
        assertEquals(1, activity.scanAdapter.getItemCount());
    }

    @Test
    public void aRecreatedScreenListensOnceAndAClosedOneNotAtAll() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent stateChanged = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
        controller.recreate();
        // After recreate only one receiver remains, so the old instance's registration was
        // removed.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(stateChanged).size());
        controller.pause().stop().destroy();
        // Once the activity is destroyed, no receiver for the state change remains.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(stateChanged).isEmpty());
    }
}
