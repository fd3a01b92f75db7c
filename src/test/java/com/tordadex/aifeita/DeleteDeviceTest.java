/*
 * Robolectric test that deleting an added device from its row's swipe menu drops the connection,
 * the saved product and its timers, and empties the device list.
 */
package com.tordadex.aifeita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordadex.aifeita.data.AppDatabase;
import com.tordadex.aifeita.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ble.DeviceDataStore;

@RunWith(RobolectricTestRunner.class)
public class DeleteDeviceTest {
    @Rule
    public final HostRule host = new HostRule();

    /**
     * A depth-first search that returns the first TextView whose text equals the given string;
     * contentEquals compares against any CharSequence, styled text included.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theSwipeMenuDeletesTheDeviceAndItsTimers() {
        MainActivity activity = Flows.addDevice(Flows.device());
        // Finds the delete label in row 0; the click below goes to its parent, not to the label
        // itself.
        TextView delete = findText(Flows.row(activity.binding.deviceList, 0), activity.getString(R.string.delete));
        ((View) delete.getParent()).performClick();
        HostRule.idle();

        assertTrue(DeviceDataStore.getInstance().connectedDevices.isEmpty());
        assertNull(AppDatabase.getInstance().productDao().findProductByMac(Flows.MAC));
        // The shared timers query finds zero rows, so none of the four stored when the device was
        // added remain.
        assertEquals(0, AddDeviceTest.timers().size());
        assertEquals(0, activity.deviceAdapter.getItemCount());
    }
}
