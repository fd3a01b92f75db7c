/*
 * Immutable record built by LeScanCallback; the three ints come from the first three manufacturer
 * data bytes, each in the range 0 to 255.
 */
package ble;

import android.bluetooth.BluetoothDevice;

/**
 * One of our devices found by a scan, with the fields of its advertisement.
 */
public final class ScanResult {
    public final BluetoothDevice device;
    public final int productType;
    public final int productVersion;
    public final int password;

    public ScanResult(BluetoothDevice device, int productType, int productVersion, int password) {
        this.device = device;
        this.productType = productType;
        this.productVersion = productVersion;
        this.password = password;
    }
}
