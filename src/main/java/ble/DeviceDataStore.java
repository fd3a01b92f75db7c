/*
 * A lazily created singleton that every BLE class shares. startScan clears old results and starts
 * a low-latency scan; LeScanCallback adds the results, and a delayed STOP_SCAN message on handler
 * ends the scan. connect and write pass work to workHandler, whose ScanHandler opens the GATT and
 * writes frames. ConnectionCallback then fills connectedDevices, responses and frames, and forget
 * clears all of them for one mac. handler, workHandler and both callbacks are public fields that
 * must be set before scanning or connecting.
 */
package ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import com.tordadex.aifeita.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's one Bluetooth LE link: scanning, connections, the last frames of each device, and the
 * live data the screens observe.
 */
public final class DeviceDataStore {
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final long SCAN_TIMEOUT_MS = 10000;

    private static DeviceDataStore instance;

    public Activity activity;
    public BluetoothAdapter adapter;
    public BluetoothLeScanner scanner;
    public ScanHandler handler;
    public HandlerThread workThread;
    public ScanHandler workHandler;
    public LeScanCallback scanCallback;
    public ConnectionCallback connectionCallback;
    public final ScanViewModel viewModel = new ScanViewModel();
    // mac -> ScanResult, in the order found
    public final Map scanResults = new LinkedHashMap();
    // mac -> BluetoothGatt
    public final Map connectedDevices = new ConcurrentHashMap();
    /**
     * A plain HashSet, so every access locks on the set itself, as forget and ConnectionCallback
     * do.
     */
    public final HashSet verifiedAddresses = new HashSet();
    // mac -> last answer frame (CC F1/F2/F3)
    public final Map responses = new ConcurrentHashMap();
    // mac -> last status frame (CC AA)
    public final Map frames = new ConcurrentHashMap();

    private DeviceDataStore() {
        // Reads MyApp.context, so the first getInstance call must come after the application's
        // onCreate.
        adapter = ((BluetoothManager) MyApp.context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    public static synchronized DeviceDataStore getInstance() {
        if (instance == null) {
            instance = new DeviceDataStore();
        }
        return instance;
    }

    /**
     * Starts a fresh scan: old results are dropped and an empty list is posted; the scan stops
     * after SCAN_TIMEOUT_MS.
     */
    public void startScan(Activity activity) {
        // Without BLE, MainActivity sets up no handlers or callbacks.
        if (handler == null) {
            return;
        }
        this.activity = activity;
        scanner = adapter.getBluetoothLeScanner();
        // Null while Bluetooth is off.
        if (scanner == null) {
            return;
        }
        // stopScan also removes a pending STOP_SCAN, so a restarted scan gets the full timeout
        // instead of being cut short by the earlier scan's message.
        stopScan();
        // Locked on the same map that LeScanCallback locks when adding, so clearing never
        // interleaves with an add.
        synchronized (scanResults) {
            scanResults.clear();
        }
        viewModel.deviceLiveData().postValue(new ArrayList());
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // A null filter list reports every advertisement; LeScanCallback drops those without the
        // expected manufacturer data.
        scanner.startScan(null, settings, scanCallback);
        handler.sendEmptyMessageDelayed(ScanHandler.STOP_SCAN, SCAN_TIMEOUT_MS);
    }

    public void stopScan() {
        // Uses handler without a null check, so this needs the same setup that startScan checks
        // for.
        handler.removeMessages(ScanHandler.STOP_SCAN);
        // Skips the scanner call when the adapter is off or when no scanner has been fetched yet.
        if (scanner != null && adapter.isEnabled()) {
            scanner.stopScan(scanCallback);
        }
    }

    // The scan stops and the connection is opened on the worker thread.
    public void connect(BluetoothDevice device) {
        stopScan();
        workHandler.sendMessage(Message.obtain(workHandler, ScanHandler.CONNECT, device));
    }

    // Disconnects the device and forgets everything held for it.
    public void removeDevice(String mac) {
        BluetoothGatt gatt = (BluetoothGatt) connectedDevices.get(mac);
        if (gatt != null) {
            gatt.disconnect();
        }
        forget(mac);
        postConnections();
    }

    // Sends one frame to a connected device, from the worker thread.
    public void write(String mac, byte[] frame) {
        // mac and frame are packed in this order; ScanHandler reads index 0 as the mac and index 1
        // as the frame.
        workHandler.sendMessage(Message.obtain(workHandler, ScanHandler.WRITE, new Object[]{mac, frame}));
    }

    // Closes the device's connection and drops what is held for it.
    void forget(String mac) {
        // remove returns a gatt only if the mac was connected, so for an unknown mac this just
        // clears the other maps.
        BluetoothGatt gatt = (BluetoothGatt) connectedDevices.remove(mac);
        if (gatt != null) {
            gatt.close();
        }
        synchronized (verifiedAddresses) {
            verifiedAddresses.remove(mac);
        }
        responses.remove(mac);
        frames.remove(mac);
    }

    void postConnections() {
        // Posts a copy, so observers get a snapshot that later puts and removes do not change.
        viewModel.connectionLiveData().postValue(new HashMap(connectedDevices));
    }
}
