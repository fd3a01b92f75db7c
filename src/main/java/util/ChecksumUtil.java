/*
 * Static byte helpers for protocol frames, plus the API check that PermissionChecker uses for the
 * notification group.
 */
package util;

import android.os.Build;

/**
 * Frame checksum and byte helpers of the device protocol.
 */
public final class ChecksumUtil {

    private ChecksumUtil() {
    }

    // Low byte of the sum of all bytes; callers run it while the last slot is still 0.
    public static byte compute(byte[] frame) {
        int sum = 0;
        for (byte b : frame) {
            sum += b;
        }
        // Adding signed bytes and keeping the low 8 bits equals the unsigned sum mod 256: {0x10,
        // 0xF0} gives 16 + (-16) = 0, and 16 + 240 = 256 also ends in 0x00.
        return (byte) sum;
    }

    // Big-endian: intToBytes(0x01020304) gives {1, 2, 3, 4}.
    public static byte[] intToBytes(int value) {
        // Negative values keep their sign bits: -1 gives four 0xFF bytes.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    // The notification permission exists from Android 13 (API 33).
    public static boolean notificationPermissionExists() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
