/*
 * Tests the scan panel on MainActivity. Results are filtered to the app's own devices, and a scan
 * starts on launch with a spinner and ends by itself. A disabled adapter leads to the enable
 * request instead of a scan, and cancel slides the panel out.
 */
package com.tordadex.aifeita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordadex.aifeita.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AirDeviceLink;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    @Rule
    public final HostRule host = new HostRule();

    @Test
    public void addButtonScansAndListsOnlyOurDevices() {
        android.bluetooth.BluetoothDevice other = AirDeviceLink.adapter().getRemoteDevice("11:22:33:44:55:66");
        shadowOf(other).setName("Other");
        // A device with a different name is advertised too; the count of 1 below shows it is
        // filtered out.
        AirDeviceLink.advertise(other, null);
        MainActivity activity = Flows.main();
        AirDeviceLink.advertise(Flows.device());
        activity.findViewById(R.id.cl_add).performClick();
        HostRule.idle();

        assertEquals(View.VISIBLE, activity.binding.scanPanel.getVisibility());
        assertEquals(1, activity.scanAdapter.getItemCount());
        View row = Flows.row(activity.binding.scanList, 0);
        assertEquals("AIR-1", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.iv_device)).getDrawable());
        // Once results exist, the title switches from search_device to add_device and the spinner
        // is hidden.
        assertEquals(activity.getString(R.string.add_device), activity.binding.scanTitle.getText().toString());
        assertEquals(View.INVISIBLE, activity.binding.loadingView.getVisibility());
    }

    @Test
    public void aScanStartsEmptyWithTheSpinnerAndStopsAfterItsTimeout() {
        MainActivity activity = Flows.main();

        assertEquals(0, activity.scanAdapter.getItemCount());
        assertEquals(activity.getString(R.string.search_device), activity.binding.scanTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.loadingView.getVisibility());
        // A single registered scan callback shows that MainActivity began scanning on launch,
        // without any tap.
        assertEquals(1, shadowOf(AirDeviceLink.adapter().getBluetoothLeScanner()).getScanCallbacks().size());
        // Advancing the main looper by 11 seconds runs the scan's timeout. The timeout must fire
        // within that time and unregister the callback.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertTrue(shadowOf(AirDeviceLink.adapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void addButtonAsksToSwitchBluetoothOnWhenItIsOff() {
        MainActivity activity = Flows.main();
        shadowOf(AirDeviceLink.adapter()).setEnabled(false);
        activity.findViewById(R.id.cl_add).performClick();

        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        // The enable request replaces the scan, so the panel must not become visible.
        assertFalse(activity.binding.scanPanel.getVisibility() == View.VISIBLE);
    }

    @Test
    public void cancelSlidesThePanelAway() {
        MainActivity activity = Flows.main();
        activity.findViewById(R.id.cl_add).performClick();
        // Gives the panel a height of 300, because the slide distance follows that height; an
        // unlaid panel has a height of 0.
        activity.binding.scanPanel.layout(0, 0, 480, 300);
        activity.findViewById(R.id.tv_cancel).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // After one second the animation has ended, with the panel moved down by its full height.
        assertEquals(300f, activity.binding.scanPanel.getTranslationY(), 0.1f);
    }
}
