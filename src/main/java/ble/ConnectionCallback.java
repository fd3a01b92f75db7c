/*
 * Follows each GATT connection that ScanHandler opens. A successful connect leads to service
 * discovery. A found characteristic gets notifications turned on, and its gatt is added to
 * connectedDevices. Any failure or disconnect goes through lost. Incoming notifications are
 * filtered and stored per mac in DeviceDataStore, and then the mac is posted so observers can find
 * the stored frame.
 */
package ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

/**
 * Follows each connection: finds the device's characteristic and turns its notifications on,
 * records the connection, and keeps the frames the device sends.
 */
public final class ConnectionCallback extends BluetoothGattCallback {
    public final DeviceDataStore store;

    public ConnectionCallback(DeviceDataStore store) {
        this.store = store;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Any other combination, including a normal disconnect or an error status, ends in lost,
        // which closes the gatt and drops its mac everywhere.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            gatt.discoverServices();
        } else {
            lost(gatt);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService service = gatt.getService(DeviceDataStore.SERVICE_UUID);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(DeviceDataStore.CHARACTERISTIC_UUID);
        // A device without the expected service or characteristic is disconnected and forgotten,
        // so only devices with that characteristic reach connectedDevices.
        if (status != BluetoothGatt.GATT_SUCCESS || characteristic == null) {
            gatt.disconnect();
            lost(gatt);
            return;
        }
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DeviceDataStore.CONFIG_DESCRIPTOR_UUID);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
        String mac = gatt.getDevice().getAddress();
        // The gatt is stored only now, after discovery, so a write sent before this point finds no
        // gatt in the map and is dropped.
        store.connectedDevices.put(mac, gatt);
        if (store.viewModel.connectedMacLiveData != null) {
            store.viewModel.connectedMacLiveData.postValue(mac);
        }
        store.postConnections();
    }

    /**
     * Newer Android versions deliver the value as a parameter, while the deprecated overload below
     * reads it from the characteristic; both lead to received.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        received(gatt.getDevice().getAddress(), value);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        received(gatt.getDevice().getAddress(), characteristic.getValue());
    }

    // CC AA is a status frame; CC F1, F2 and F3 answer a password check, password change or rename.
    private void received(String mac, byte[] frame) {
        // Frames shorter than four bytes, or not starting with 0xCC, are ignored; the length check
        // also guards the read of frame[3] below.
        if (frame == null || frame.length < 4 || (frame[0] & 0xFF) != 0xCC) {
            return;
        }
        int command = frame[1] & 0xFF;
        if (command == 0xAA) {
            // The frame is stored before the mac is posted, so an observer that reacts to the post
            // finds it; a later frame from the same mac replaces it.
            store.frames.put(mac, frame);
            store.viewModel.frameLiveData().postValue(mac);
        } else if (command == 0xF1 || command == 0xF2 || command == 0xF3) {
            // For example, CC F1 xx 01 marks the mac as verified, and any other fourth byte leaves
            // it unchanged. verifiedAddresses is a plain HashSet, hence the lock.
            if (command == 0xF1 && frame[3] == 1) {
                synchronized (store.verifiedAddresses) {
                    store.verifiedAddresses.add(mac);
                }
            }
            store.responses.put(mac, frame);
            store.viewModel.answerLiveData().postValue(mac);
        }
    }

    private void lost(BluetoothGatt gatt) {
        store.forget(gatt.getDevice().getAddress());
        gatt.close();
        store.postConnections();
    }
}
