/*
 * A lazily created singleton that turns values into fixed-length frames. Each frame starts with a
 * fixed header, and its last byte is filled by ChecksumUtil.compute over the frame. The frame then
 * goes to DeviceDataStore.write, which passes it to the worker thread, where a mac without a
 * connected gatt drops it.
 */
package ble;

import util.ChecksumUtil;

/**
 * Builds the command frames that carry values (password check, timer) and sends them over the
 * link.
 */
public final class BleClient {
    private static BleClient instance;

    public final DeviceDataStore link;

    private BleClient(DeviceDataStore link) {
        this.link = link;
    }

    public static synchronized BleClient instance() {
        if (instance == null) {
            instance = new BleClient(DeviceDataStore.getInstance());
        }
        return instance;
    }

    // BC F1 03 p2 p1 p0 cs: the three low bytes of the password, high first.
    public void sendPassword(String mac, int password) {
        byte[] value = ChecksumUtil.intToBytes(password);
        byte[] frame = {-68, -15, 3, value[1], value[2], value[3], 0};
        // The checksum slot still holds 0 while compute reads the frame, so the result covers the
        // six bytes before it plus that zero.
        frame[6] = ChecksumUtil.compute(frame);
        link.write(mac, frame);
    }

    // BC 08 0A i sh sm eh em ms ss days en cs, with the durations in 5-second steps.
    public void sendTimer(String mac, int index, int startHour, int startMin, int stopHour, int stopMin,
                          int motionSec, int stopSec, byte dayMask, int enabled) {
        // The casts keep only the low eight bits, and the durations are divided with truncation,
        // so 37 seconds becomes 7 steps.
        byte[] frame = {-68, 8, 10, (byte) index, (byte) startHour, (byte) startMin, (byte) stopHour, (byte) stopMin,
                (byte) (motionSec / 5), (byte) (stopSec / 5), dayMask, (byte) enabled, 0};
        frame[12] = ChecksumUtil.compute(frame);
        link.write(mac, frame);
    }
}
