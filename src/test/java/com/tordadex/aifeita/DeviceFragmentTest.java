/*
 * Robolectric tests of the device page. A status frame for the current device fills the gauge,
 * switches and texts, while frames for another device, frames that are too short and frames with
 * another first byte are ignored. The reset and switch controls send their frames, and the
 * device's answer and a disconnect both show on the page.
 */
package com.tordadex.aifeita;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tordadex.aifeita.ui.activity.ControlActivity;
import com.tordadex.aifeita.ui.widget.CustomRingProgressbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.appcompat.widget.SwitchCompat;

import ble.DeviceDataStore;
import standin.AirDevice;
import standin.AirDeviceLink;

@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {
    @Rule
    public final HostRule host = new HostRule();

    // 85 %, enabled, power on, vent off, connected, 08:00-17:30, 6 and 12 steps
    static final int[] STATUS = {0xCC, 0xAA, 14, 85, 1, 1, 0, 1, 0, 8, 0, 17, 30, 6, 12, 0, 0};

    /**
     * Small readers of a text view and a switch by id, used by the assertions below.
     */
    static String text(ControlActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean checked(ControlActivity activity, int id) {
        return ((SwitchCompat) activity.findViewById(id)).isChecked();
    }

    @Test
    public void aStatusFrameOfTheCurrentDeviceFillsThePage() {
        ControlActivity activity = Flows.control(Flows.device());
        Flows.notify(Flows.frame(STATUS));

        // 85 reaches both the ring progress and the percent text.
        assertEquals(85, ((CustomRingProgressbar) activity.findViewById(R.id.cpb)).getCurrentProgress());
        assertEquals("85%", text(activity, R.id.tv_value));
        assertEquals(activity.getString(R.string.enable), text(activity, R.id.tv_statuses));
        assertTrue(checked(activity, R.id.sw_power));
        assertEquals(activity.getString(R.string.on), text(activity, R.id.tv_power));
        assertFalse(checked(activity, R.id.sw_vent));
        assertEquals("08:00-17:30", text(activity, R.id.tv_time));
        assertEquals("30" + activity.getString(R.string.sec_s_s), text(activity, R.id.tv_motion));
        assertEquals("60" + activity.getString(R.string.sec_s_s), text(activity, R.id.tv_stop));
        assertEquals(activity.getString(R.string.connected), text(activity, R.id.tv_connect));
        assertTrue(checked(activity, R.id.sw_connect));

        int[] over = STATUS.clone();
        // A value over 100 is capped: 120 gives progress 100.
        over[3] = 120;
        Flows.notify(Flows.frame(over));
        assertEquals(100, ((CustomRingProgressbar) activity.findViewById(R.id.cpb)).getCurrentProgress());
    }

    @Test
    public void framesOfAnotherDeviceTooShortOrWithAnotherHeaderChangeNothing() {
        ControlActivity activity = Flows.control(Flows.device());
        Flows.notify(Flows.frame(STATUS));
        int[] other = STATUS.clone();
        other[3] = 10;

        // A frame is stored under another MAC, and that MAC is posted to frameLiveData directly;
        // the page must ignore it.
        DeviceDataStore.getInstance().frames.put("11:22:33:44:55:66", Flows.frame(other));
        DeviceDataStore.getInstance().viewModel.frameLiveData().setValue("11:22:33:44:55:66");
        // A frame cut to 12 values, and then one whose first value is 0xCD instead of 0xCC.
        Flows.notify(Flows.frame(java.util.Arrays.copyOf(other, 12)));
        other[0] = 0xCD;
        Flows.notify(Flows.frame(other));

        // Only the first frame's 85 shows; each of the three later frames carried 10.
        assertEquals("85%", text(activity, R.id.tv_value));
    }

    @Test
    public void resetAndTheSwitchesSendTheirCommandsAndTheAnswerUpdatesThePage() {
        AirDevice device = Flows.device();
        ControlActivity activity = Flows.control(device);

        activity.findViewById(R.id.btn_reset).performClick();
        HostRule.idle();
        // The reset click must send exactly this frame, compared against Flows.sent.
        assertArrayEquals(Flows.frame(0xBC, 0x07, 1, 1), Flows.sent());
        // After the device's answer to the reset, the value reads 100%.
        assertEquals("100%", text(activity, R.id.tv_value));

        activity.findViewById(R.id.sw_vent).performClick();
        HostRule.idle();
        assertArrayEquals(Flows.frame(0xBC, 0x03, 1, 1), Flows.sent());
        // The device side records vent as on.
        assertTrue(device.vent);

        activity.findViewById(R.id.sw_power).performClick();
        HostRule.idle();
        assertArrayEquals(Flows.frame(0xBC, 0x04, 1, 1), Flows.sent());
        assertEquals(activity.getString(R.string.on), text(activity, R.id.tv_power));

        // A disconnect from the device side switches the connection text to disconnected.
        AirDeviceLink.disconnect(AirDeviceLink.adapter().getRemoteDevice(Flows.MAC));
        HostRule.idle();
        assertEquals(activity.getString(R.string.disconnected), text(activity, R.id.tv_connect));
    }
}
