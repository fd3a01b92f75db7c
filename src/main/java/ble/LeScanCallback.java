/*
 * Keeps only advertisements with at least three bytes of manufacturer data under COMPANY_ID. Each
 * one is wrapped in a ScanResult keyed by address, and a fresh copy of all results so far is
 * posted.
 */
package ble;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;

import java.util.ArrayList;

/**
 * Keeps each advertisement that carries our manufacturer data and posts the list.
 */
public final class LeScanCallback extends ScanCallback {
    // Manufacturer data: productType, productVersion, password.
    public static final int COMPANY_ID = 0xFFFF;

    public final DeviceDataStore store;

    public LeScanCallback(DeviceDataStore store) {
        this.store = store;
    }

    @Override
    public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
        ScanRecord record = result.getScanRecord();
        byte[] data = record == null ? null : record.getManufacturerSpecificData(COMPANY_ID);
        if (data == null || data.length < 3) {
            return;
        }
        // & 0xFF reads each byte as 0 to 255, so a byte of -1 becomes 255.
        ScanResult found = new ScanResult(result.getDevice(), data[0] & 0xFF, data[1] & 0xFF, data[2] & 0xFF);
        ArrayList list;
        synchronized (store.scanResults) {
            // A device seen again replaces its entry but keeps its place, because LinkedHashMap
            // keeps the first insertion order when a key is put again.
            store.scanResults.put(found.device.getAddress(), found);
            list = new ArrayList(store.scanResults.values());
        }
        store.viewModel.deviceLiveData().postValue(list);
    }
}
