/*
 * Robolectric tests of the password dialog that MainActivity shows for a tapped device.
 * enterPassword taps the device, types into et_current_pwd, confirms, then idles so the written
 * frame, the device's answer and the screen's reaction have all run. The tests then check the last
 * bytes written to the device's GATT, the stored product, started activities, toasts and
 * DeviceDataStore's verified set.
 */
package com.tordadex.aifeita;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tordadex.aifeita.data.AppDatabase;
import com.tordadex.aifeita.ui.activity.ControlActivity;
import com.tordadex.aifeita.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ble.DeviceDataStore;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    @Rule
    public final HostRule host = new HostRule();

    static void enterPassword(MainActivity activity, String password) {
        Flows.tapDevice(activity);
        ((EditText) activity.pwdDialog.findViewById(R.id.et_current_pwd)).setText(password);
        activity.pwdDialog.findViewById(R.id.tv_confirm).performClick();
        HostRule.idle();
    }

    /**
     * Reads the connection for Flows.MAC from DeviceDataStore's connected devices. It gives null
     * if the device is not connected.
     */
    static BluetoothGatt gatt() {
        return (BluetoothGatt) DeviceDataStore.getInstance().connectedDevices.get(Flows.MAC);
    }

    @Test
    public void theRightPasswordOpensTheControlScreen() {
        MainActivity activity = Flows.addDevice(Flows.device());
        enterPassword(activity, "123456");

        // The expected frame is BC F1 03 followed by 123456 as three bytes (0x01E240, so 0x01,
        // 0xE2, 0x40) and a checksum. The checksum is the low byte of the sum of the signed bytes:
        // -68 - 15 + 3 + 1 - 30 + 64 = -45, which is 0xD3.
        assertArrayEquals(new byte[]{-68, -15, 3, 1, (byte) 0xE2, 0x40, (byte) (-68 - 15 + 3 + 1 - 30 + 64)},
                shadowOf(gatt()).getLatestWrittenBytes());
        assertFalse(activity.pwdDialog.isShowing());
        // Only after the device accepts it is the password stored on the product, as the number
        // 123456.
        assertEquals(123456, AppDatabase.getInstance().productDao().findProductByMac(Flows.MAC).password);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ControlActivity.class.getName(), started.getComponent().getClassName());
        // The opened device becomes MyApp.currentMac, which the control screen then works on.
        assertEquals(Flows.MAC, MyApp.currentMac);

        // Verified now: the next tap opens the control screen at once.
        Flows.tapDevice(activity);
        assertEquals(ControlActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndOpensNothing() {
        MainActivity activity = Flows.addDevice(Flows.device());
        // "111111" is not the device's password, so the check fails: an error toast appears, no
        // screen opens, and the MAC stays out of verifiedAddresses.
        enterPassword(activity, "111111");

        assertEquals(activity.getString(R.string.pwd_err), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(DeviceDataStore.getInstance().verifiedAddresses.contains(Flows.MAC));
    }

    @Test
    public void anEmptyPasswordDoesNothingAndTheBoxShowsTheDigits() {
        MainActivity activity = Flows.addDevice(Flows.device());
        // With an empty field, confirming leaves the dialog open and sends nothing.
        enterPassword(activity, "");

        assertTrue(activity.pwdDialog.isShowing());
        // Only the notification switch was written: no frame went out.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt()).getLatestWrittenBytes());
        ((CheckBox) activity.pwdDialog.findViewById(R.id.cb_cur_pwd)).setChecked(true);
        // Checking cb_cur_pwd swaps the field to HideReturnsTransformationMethod, which shows the
        // typed digits instead of masking them.
        assertTrue(((EditText) activity.pwdDialog.findViewById(R.id.et_current_pwd)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);
    }
}
