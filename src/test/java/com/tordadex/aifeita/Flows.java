/*
 * Holds the steps the tests repeat: building MainActivity or ControlActivity, adding a device
 * through the scan panel, and laying out a list to reach a row. It also reads and fakes traffic on
 * the device's BluetoothGatt. Every step calls HostRule.idle after acting, so callers see the app
 * after its queued work has run. gatt, sent and notify all look the device up under MAC, so any
 * device passed in must use that address, as device() does.
 */
package com.tordadex.aifeita;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tordadex.aifeita.ui.activity.MainActivity;

import android.bluetooth.BluetoothGatt;

import com.tordadex.aifeita.ui.activity.ControlActivity;

import org.robolectric.Robolectric;

import ble.DeviceDataStore;

import standin.AirDevice;
import standin.AirDeviceLink;

/**
 * A user's steps through the app, for the tests.
 */
public final class Flows {
    public static final String MAC = "C0:FF:EE:00:00:01";

    private Flows() {
    }

    public static AirDevice device() {
        return new AirDevice(MAC, "AIR-1", 123456);
    }

    public static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostRule.idle();
        return activity;
    }

    // The row at this position of a list, laid out.
    public static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only once it is measured and laid out. Without this
        // step, findViewHolderForAdapterPosition returns null for the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // Taps a saved device: the swipe list wraps each row's own view in its menu layout.
    public static void tapDevice(MainActivity activity) {
        ((View) row(activity.binding.deviceList, 0).findViewById(R.id.tv_name).getParent()).performClick();
    }

    // Scans from the add button and taps the device's row: the device is connected and stored.
    public static MainActivity addDevice(AirDevice device) {
        // Advertised before any scan starts, so it appears as row 0 of the scan list.
        AirDeviceLink.advertise(device);
        MainActivity activity = main();
        activity.findViewById(R.id.cl_add).performClick();
        HostRule.idle();
        row(activity.binding.scanList, 0).performClick();
        HostRule.idle();
        return activity;
    }

    // The control screen of a device just added, as the password check opens it.
    public static ControlActivity control(AirDevice device) {
        addDevice(device);
        // Set before the activity is built; HostRule.after clears it again.
        MyApp.currentMac = MAC;
        ControlActivity activity = Robolectric.buildActivity(ControlActivity.class).setup().get();
        HostRule.idle();
        return activity;
    }

    public static BluetoothGatt gatt() {
        return (BluetoothGatt) DeviceDataStore.getInstance().connectedDevices.get(MAC);
    }

    // The last frame the app wrote to the device.
    public static byte[] sent() {
        // Only the most recent write is kept, so each assertion sees just the last frame sent.
        return org.robolectric.Shadows.shadowOf(gatt()).getLatestWrittenBytes();
    }

    // The device sends this frame as a notification.
    public static void notify(byte[] frame) {
        BluetoothGatt gatt = gatt();
        // Delivered on the characteristic that AirDeviceLink names, through the callback the app
        // registered with the shadow gatt.
        org.robolectric.Shadows.shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt,
                gatt.getService(AirDeviceLink.SERVICE).getCharacteristic(AirDeviceLink.CHARACTERISTIC), frame);
        HostRule.idle();
    }

    // A frame with its checksum in the last byte.
    public static byte[] frame(int... bytes) {
        byte[] frame = new byte[bytes.length + 1];
        for (int i = 0; i < bytes.length; i++) {
            frame[i] = (byte) bytes[i];
            // The checksum is the byte sum of all earlier bytes, wrapping past 255. For example,
            // frame(0xBC, 0x06, 1, 1) ends in 0xC4, and frame(0xBC, 0xF3, 0) sums to 0x1AF and
            // keeps 0xAF.
            frame[bytes.length] += frame[i];
        }
        return frame;
    }
}
