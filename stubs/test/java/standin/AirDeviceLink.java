/*
 * Joins an AirDevice to Robolectric's Bluetooth shadows: advertise registers a scan result and a
 * connection interceptor, connect adds the service and wraps the app's callback in Relay, and
 * Relay passes each write to AirDevice.receive.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in glue that joins an AirDevice to Robolectric's Bluetooth shadows, so that the app's own
 * scan, connect, write and notification code runs unchanged: the device advertises through the LE
 * scanner shadow, answers connectGatt with its service and a connection, and sends its answers to
 * each characteristic write as notifications through the app's own callback.
 */
public final class AirDeviceLink {
    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private AirDeviceLink() {
    }

    public static BluetoothAdapter adapter() {
        Context context = RuntimeEnvironment.getApplication();
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    // Makes the next scan find the device; Bluetooth must be on.
    public static BluetoothDevice advertise(AirDevice device) {
        BluetoothDevice bluetoothDevice = adapter().getRemoteDevice(device.mac);
        shadowOf(bluetoothDevice).setName(device.name);
        shadowOf(bluetoothDevice).setGattConnectionInterceptor(gatt -> connect(device, gatt));
        byte[] manufacturerData = {(byte) 0xFF, (byte) 0xFF, (byte) device.productType, (byte) device.productVersion,
                (byte) device.advertisedPassword};
        advertise(bluetoothDevice, manufacturerData);
        return bluetoothDevice;
    }

    // An advertisement with the device's name and, when not null, manufacturer data (company id
    // first, little-endian).
    public static void advertise(BluetoothDevice device, byte[] manufacturerData) {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(2);
        record.write(0x01);
        record.write(0x06);
        byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
        record.write(name.length + 1);
        record.write(0x09);
        record.write(name, 0, name.length);
        if (manufacturerData != null) {
            record.write(manufacturerData.length + 1);
            record.write(0xFF);
            record.write(manufacturerData, 0, manufacturerData.length);
        }
        // Each result gets a fixed RSSI of -50, where a real scan reports the measured signal
        // strength.
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -50,
                SystemClock.elapsedRealtimeNanos());
        shadowOf(adapter().getBluetoothLeScanner()).addScanResult(result);
    }

    // The device drops every connection, as when it goes out of range.
    public static void disconnect(BluetoothDevice device) {
        for (BluetoothGatt gatt : shadowOf(device).getBluetoothGatts()) {
            shadowOf(gatt).notifyDisconnection(device.getAddress());
        }
    }

    private static void connect(AirDevice device, BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(characteristic);
        shadow.setGattCallback(new Relay(shadow.getGattCallback(), device));
        shadow.notifyConnection(device.mac);
    }

    // Hands every callback on to the app's, and answers each write with the device's frames.
    private static final class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        private final AirDevice device;

        Relay(BluetoothGattCallback app, AirDevice device) {
            this.app = app;
            this.device = device;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            app.onCharacteristicChanged(gatt, characteristic, value);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(gatt, characteristic, status);
            // The answers reach the app at once, inside the write callback, whether or not the app
            // has written the notification descriptor; a real GATT server notifies later, and only
            // once notifications are enabled.
            for (byte[] answer : device.receive(characteristic.getValue())) {
                onCharacteristicChanged(gatt, characteristic, answer);
            }
        }
    }
}
