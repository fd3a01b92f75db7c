/*
 * Robolectric tests of the control screen's timer tab. Each test opens ControlActivity for the
 * test device through Flows and changes stored timers through AppDatabase's timer DAO. It then
 * reads either the rows the RecyclerView binds or the frame the app sent. Helpers here are static
 * so that other tests can reuse them.
 */
package com.tordadex.aifeita;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tordadex.aifeita.data.AppDatabase;
import com.tordadex.aifeita.ui.activity.ControlActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import model.TimerEntity;
import storage.EntityStatement;

@RunWith(RobolectricTestRunner.class)
public class TimerListTest {
    @Rule
    public final HostRule host = new HostRule();

    /**
     * Selects the timer tab before looking up rv_timer, so the returned list is the one the tab
     * shows.
     */
    static RecyclerView timerList(ControlActivity activity) {
        ControlActivityTest.tab(activity, R.id.rb_timer);
        return activity.findViewById(R.id.rv_timer);
    }

    /**
     * Scans every stored timer and returns the one with Flows.MAC and this timerIndex. Throwing
     * AssertionError instead of returning null makes a missing timer fail the test at this point.
     */
    static TimerEntity timer(int index) {
        for (Object timer : AddDeviceTest.timers()) {
            if (((TimerEntity) timer).productMac.equals(Flows.MAC) && ((TimerEntity) timer).timerIndex == index) {
                return (TimerEntity) timer;
            }
        }
        throw new AssertionError("no timer " + index);
    }

    // Timer 2 becomes "Morning", 07:05-18:30, 10 s and 20 s on days 1, 3 and 5.
    static TimerEntity setSecondTimer() {
        TimerEntity second = timer(2);
        second.name = "Morning";
        second.startHour = 7;
        second.startMin = 5;
        second.stopHour = 18;
        second.stopMin = 30;
        second.motionSec = 10;
        second.stopSec = 20;
        second.repeatDay = "135";
        // Writing the changed entity back through the DAO is what makes the list show these
        // values; changing the fields alone is not enough.
        AppDatabase.getInstance().timerDao().insertTimer(second);
        return second;
    }

    /**
     * The view with that id is cast to TextView, so a missing id throws a NullPointerException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theCurrentDevicesTimersShowInOrder() {
        ControlActivity activity = Flows.control(Flows.device());
        setSecondTimer();
        ((EntityStatement) AppDatabase.getInstance().timerDao().chars).handle(
                new TimerEntity("11:22:33:44:55:66", 1, "Other", 0, 0, 0, 0, 0, 0, false, "1"));
        RecyclerView list = timerList(activity);

        // The list holds only Flows.MAC's timers in four rows. The "Other" timer of
        // 11:22:33:44:55:66, pushed in through the DAO's statement, is left out.
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 1 holds timer 2, so rows follow timerIndex order starting at position 0.
        View row = Flows.row(list, 1);
        assertEquals("Morning", text(row, R.id.tv_name));
        // Hours and minutes are zero-padded and joined by a dash: 7, 5, 18 and 30 give
        // 07:05-18:30.
        assertEquals("07:05-18:30", text(row, R.id.tv_time));
        assertEquals("10" + activity.getString(R.string.sec_s_s), text(row, R.id.tv_motion));
        assertEquals("20" + activity.getString(R.string.sec_s_s), text(row, R.id.tv_stop));
        int set = ContextCompat.getColor(activity, R.color.theme_color);
        int unset = ContextCompat.getColor(activity, R.color.text_unselected);
        // With repeatDay "135", day labels 1, 3 and 5 take theme_color and day 2 takes
        // text_unselected.
        assertEquals(set, ((TextView) row.findViewById(R.id.tv_w1)).getCurrentTextColor());
        assertEquals(unset, ((TextView) row.findViewById(R.id.tv_w2)).getCurrentTextColor());
        assertEquals(set, ((TextView) row.findViewById(R.id.tv_w5)).getCurrentTextColor());
        assertEquals(set, ((TextView) Flows.row(list, 3).findViewById(R.id.tv_w7)).getCurrentTextColor());
    }

    @Test
    public void theSwitchSendsTheTimerAndStoresIt() {
        ControlActivity activity = Flows.control(Flows.device());
        // Clicking the switch on row 0 toggles timer 1.
        Flows.row(timerList(activity), 0).findViewById(R.id.sw_timer).performClick();
        HostRule.idle();

        // One frame goes out for the click: command 0x08 with timer index 1. The click also marks
        // the stored timer open.
        assertArrayEquals(Flows.frame(0xBC, 0x08, 0x0A, 1, 0, 0, 0, 0, 0, 0, 0x7F, 1), Flows.sent());
        assertTrue(timer(1).isOpen);
    }
}
