package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the air device (no real device runs under Robolectric): it plays one device of
 * PROTOCOL.md. It keeps a name, a password, the power and vent switches, a percentage and four
 * timers, and answers each frame written to it from that frame alone: a bad checksum or an unknown
 * command gets no answer; CC F1/F2/F3 answer a password check, password change and rename; every
 * change is followed by a fresh status frame (CC AA).
 */
public final class AirDevice {
    public final String mac;
    public final String defaultName;
    public final int defaultPassword;
    public String name;
    public int password;
    // The advertisement: [productType, productVersion, password] as PROTOCOL.md names them.
    public int productType = 1;
    public int productVersion = 3;
    public int advertisedPassword = 3;
    public int percent = 80;
    public boolean power;
    public boolean vent;
    // Timers 1-4: start hour, start minute, stop hour, stop minute, motion steps, stop steps,
    // day mask, enabled.
    public final int[][] timers = new int[4][8];

    public AirDevice(String mac, String name, int password) {
        this.mac = mac;
        this.defaultName = name;
        this.defaultPassword = password;
        this.name = name;
        this.password = password;
    }

    public List<byte[]> receive(byte[] frame) {
        List<byte[]> answers = new ArrayList<>();
        if (frame.length < 4 || (frame[0] & 0xFF) != 0xBC || frame[frame.length - 1] != checksum(frame)) {
            return answers;
        }
        switch (frame[1] & 0xFF) {
            case 0x03:
                vent = frame[3] == 1;
                break;
            case 0x04:
                power = frame[3] == 1;
                break;
            case 0x05:
                // Test mode runs both outputs.
                power = true;
                vent = true;
                break;
            case 0x06:
                name = defaultName;
                password = defaultPassword;
                power = false;
                vent = false;
                percent = 100;
                for (int[] timer : timers) {
                    java.util.Arrays.fill(timer, 0);
                }
                break;
            case 0x07:
                percent = 100;
                break;
            case 0x08:
                int index = frame[3];
                if (frame.length != 13 || index < 1 || index > 4) {
                    return answers;
                }
                for (int i = 0; i < 8; i++) {
                    timers[index - 1][i] = frame[4 + i] & 0xFF;
                }
                break;
            case 0xF1:
                answers.add(answer(0xF1, passwordOf(frame) == password));
                return answers;
            case 0xF2:
                // A new password must differ from the current one.
                boolean changed = passwordOf(frame) >= 0 && passwordOf(frame) != password;
                if (changed) {
                    password = passwordOf(frame);
                }
                answers.add(answer(0xF2, changed));
                break;
            case 0xF3:
                int length = frame[2] & 0xFF;
                boolean renamed = length > 0 && frame.length == length + 4;
                if (renamed) {
                    name = new String(frame, 3, length, StandardCharsets.UTF_8);
                }
                answers.add(answer(0xF3, renamed));
                break;
            default:
                return answers;
        }
        answers.add(status());
        return answers;
    }

    // CC AA 0E: percent, enabled, power, vent, connected, 0, the shown timer's times and steps, 0, 0.
    public byte[] status() {
        int[] shown = timers[0];
        for (int[] timer : timers) {
            if (timer[7] == 1) {
                shown = timer;
                break;
            }
        }
        byte[] frame = {(byte) 0xCC, (byte) 0xAA, 14, (byte) percent, (byte) shown[7], (byte) (power ? 1 : 0),
                (byte) (vent ? 1 : 0), 1, 0, (byte) shown[0], (byte) shown[1], (byte) shown[2], (byte) shown[3],
                (byte) shown[4], (byte) shown[5], 0, 0, 0};
        frame[17] = checksum(frame);
        return frame;
    }

    // BC F1/F2 03 p2 p1 p0 cs; -1 for a frame of another length.
    private static int passwordOf(byte[] frame) {
        return frame.length != 7 ? -1 : (frame[3] & 0xFF) << 16 | (frame[4] & 0xFF) << 8 | frame[5] & 0xFF;
    }

    private static byte[] answer(int command, boolean done) {
        byte[] frame = {(byte) 0xCC, (byte) command, 1, (byte) (done ? 1 : 0), 0};
        frame[4] = checksum(frame);
        return frame;
    }

    // Low byte of the sum of all bytes but the last.
    static byte checksum(byte[] frame) {
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        return (byte) sum;
    }
}
