/*
 * Runs the messages that DeviceDataStore sends. STOP_SCAN ends the scan, CONNECT opens a GATT
 * connection whose events go to store.connectionCallback, and WRITE sends a frame to a connected
 * device. Each message runs on the thread of the looper given to the constructor.
 */
package ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Kind 0 runs on the UI thread and stops a scan after its timeout; kind 1 runs on the worker
 * thread and opens connections and writes frames.
 */
public final class ScanHandler extends Handler {
    public static final int STOP_SCAN = 1;
    public static final int CONNECT = 2;
    public static final int WRITE = 3;

    public final DeviceDataStore store;
    public final int kind;

    public ScanHandler(DeviceDataStore store, Looper looper, int kind) {
        super(looper);
        this.store = store;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case STOP_SCAN:
                store.stopScan();
                break;
            case CONNECT:
                BluetoothDevice device = (BluetoothDevice) msg.obj;
                // autoConnect false asks for a direct connection now, TRANSPORT_LE forces the LE
                // transport, and store.activity serves as the context.
                device.connectGatt(store.activity, false, store.connectionCallback, BluetoothDevice.TRANSPORT_LE);
                break;
            case WRITE:
                Object[] args = (Object[]) msg.obj;
                write((String) args[0], (byte[]) args[1]);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void write(String mac, byte[] frame) {
        BluetoothGatt gatt = (BluetoothGatt) store.connectedDevices.get(mac);
        BluetoothGattService service = gatt == null ? null : gatt.getService(DeviceDataStore.SERVICE_UUID);
        // A mac not in connectedDevices, or a gatt that lacks the service, turns the write into a
        // silent no-op.
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(DeviceDataStore.CHARACTERISTIC_UUID);
        characteristic.setValue(frame);
        // The default write type asks the device to acknowledge each write.
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        gatt.writeCharacteristic(characteristic);
    }
}
