/*
 * Robolectric tests of adding a device through Flows. They check that the chosen scan result ends
 * up connected, saved once with its advertised fields and four timers, and shown with its state,
 * and that a later disconnect shows it as disconnected.
 */
package com.tordadex.aifeita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tordadex.aifeita.data.AppDatabase;
import com.tordadex.aifeita.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.database.QueryCallable;
import ble.DeviceDataStore;
import model.DeviceInfo;
import model.TimerEntity;
import standin.AirDevice;
import standin.AirDeviceLink;
import storage.BoundQuery;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    @Rule
    public final HostRule host = new HostRule();

    /**
     * Reads every timer row with a query that has no arguments; DeleteDeviceTest and the repeat
     * check below reuse it.
     */
    static List timers() {
        return new QueryCallable(AppDatabase.getInstance().timerDao(), BoundQuery.obtain("SELECT * FROM timer", 0), 1).query();
    }

    @Test
    public void tappingAResultConnectsAndStoresTheDeviceOnce() {
        AirDevice device = Flows.device();
        // The distinct values 2, 5 and 7 make any swapped field show up in the assertions below.
        device.productType = 2;
        device.productVersion = 5;
        device.advertisedPassword = 7;
        MainActivity activity = Flows.addDevice(device);

        assertTrue(DeviceDataStore.getInstance().connectedDevices.containsKey(Flows.MAC));
        DeviceInfo product = AppDatabase.getInstance().productDao().findProductByMac(Flows.MAC);
        assertEquals("AIR-1", product.name);
        assertEquals(2, product.type);
        // The device's productVersion lands in modifyPwdRemain, and its advertisedPassword lands
        // in modifyNameRemain.
        assertEquals(5, product.modifyPwdRemain);
        assertEquals(7, product.modifyNameRemain);
        List timers = timers();
        assertEquals(4, timers.size());
        // The fourth timer runs on every day.
        assertEquals("1234567", ((TimerEntity) timers.get(3)).repeatDay);
        assertEquals(activity.getString(R.string.connected), stateText(activity));

        // Connecting again stores nothing more.
        activity.binding.scanList.getAdapter().notifyDataSetChanged();
        // Once the rebind has laid row 0 out again, it is clicked a second time; the counts must
        // stay at four timers and one device row.
        Flows.row(activity.binding.scanList, 0).performClick();
        HostRule.idle();
        assertEquals(4, timers().size());
        assertEquals(1, activity.deviceAdapter.getItemCount());
    }

    @Test
    public void aDisconnectionShowsTheDeviceDisconnected() {
        MainActivity activity = Flows.addDevice(Flows.device());
        // Drops the link from the device side, then waits with HostRule.idle before the state text
        // is read.
        AirDeviceLink.disconnect(AirDeviceLink.adapter().getRemoteDevice(Flows.MAC));
        HostRule.idle();

        assertEquals(activity.getString(R.string.disconnected), stateText(activity));
    }

    /**
     * The text of the state label in the first device row.
     */
    static String stateText(MainActivity activity) {
        return ((TextView) Flows.row(activity.binding.deviceList, 0).findViewById(R.id.tv_state)).getText().toString();
    }
}
