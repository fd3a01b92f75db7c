/*
 * Holds the LiveData objects that the BLE classes post to from background threads with postValue.
 * postValue keeps only the latest value when several arrive before the main thread runs, so a mac
 * posted just before another one can be skipped.
 */
package ble;

import androidx.lifecycle.MutableLiveData;

/**
 * What the BLE link tells the screens.
 */
public final class ScanViewModel {
    private final MutableLiveData devices = new MutableLiveData();
    // The mac just connected; MainActivity creates it.
    public MutableLiveData connectedMacLiveData;
    private final MutableLiveData connections = new MutableLiveData();
    private final MutableLiveData answers = new MutableLiveData();
    private final MutableLiveData frames = new MutableLiveData();

    // The current scan's results, a List of ScanResult.
    public MutableLiveData deviceLiveData() {
        return devices;
    }

    // The connected devices, a Map of mac to BluetoothGatt, after every change.
    public MutableLiveData connectionLiveData() {
        return connections;
    }

    // The mac whose answer (CC F1, F2 or F3) just arrived.
    public MutableLiveData answerLiveData() {
        return answers;
    }

    // The mac whose status frame (CC AA) just arrived.
    public MutableLiveData frameLiveData() {
        return frames;
    }
}
