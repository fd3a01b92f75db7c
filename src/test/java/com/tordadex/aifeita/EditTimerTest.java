/*
 * Drives the timer editor under Robolectric. openSecondTimer seeds a second timer, taps its row on
 * the control screen, and starts EditTimerActivity with the intent that tap produced. Each test
 * then works the pickers, checkboxes or name dialog. A save is checked in three places: the stored
 * TimerEntity, the last frame written to the device, and the row text back on the control screen.
 * That last check is why the control activity and its list are kept in fields.
 */
package com.tordadex.aifeita;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tordadex.aifeita.ui.activity.ControlActivity;
import com.tordadex.aifeita.ui.activity.EditTimerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import model.TimerEntity;

@RunWith(RobolectricTestRunner.class)
public class EditTimerTest {
    @Rule
    public final HostRule host = new HostRule();

    /**
     * Set by openSecondTimer and read after a save, so the control screen's list can be checked
     * for the edited time.
     */
    private ControlActivity control;
    private RecyclerView list;

    // Opens the editor of timer 2 from its row.
    EditTimerActivity openSecondTimer() {
        control = Flows.control(Flows.device());
        TimerEntity timer = TimerListTest.setSecondTimer();
        list = TimerListTest.timerList(control);
        // Position 1 is the second row. The tap only records an intent, because Robolectric does
        // not launch the next activity by itself.
        Flows.row(list, 1).performClick();
        Intent intent = shadowOf(control).getNextStartedActivity();
        // The default of -1 makes a missing timerId extra fail here instead of matching an id.
        assertEquals(timer.id, intent.getLongExtra("timerId", -1));
        // Starts the editor with the captured intent, so it receives the same timerId the row
        // sent.
        EditTimerActivity activity = Robolectric.buildActivity(EditTimerActivity.class, intent).setup().get();
        HostRule.idle();
        return activity;
    }

    @Test
    public void saveStoresSendsAndCloses() {
        EditTimerActivity activity = openSecondTimer();
        assertEquals("Morning", activity.binding.tvName.getText().toString());
        assertEquals(7, activity.binding.startHourPicker.getSelectedPosition());
        assertEquals(5, activity.binding.startMinutePicker.getSelectedPosition());
        assertEquals(18, activity.binding.endHourPicker.getSelectedPosition());
        assertEquals(30, activity.binding.endMinutePicker.getSelectedPosition());
        assertEquals(1, activity.binding.onDurationPicker.getSelectedPosition());
        assertEquals(3, activity.binding.offDurationPicker.getSelectedPosition());
        assertTrue(activity.binding.cbDay5.isChecked());
        assertFalse(activity.binding.cbDay2.isChecked());

        // Every new value differs from the one asserted above, so each stored field can only have
        // come from this edit.
        activity.binding.startHourPicker.setValue(6);
        activity.binding.startMinutePicker.setValue(15);
        activity.binding.endHourPicker.setValue(20);
        activity.binding.endMinutePicker.setValue(45);
        activity.binding.onDurationPicker.setValue(2);
        activity.binding.offDurationPicker.setValue(5);
        activity.binding.cbDay5.setChecked(false);
        activity.binding.cbDay7.setChecked(true);
        activity.findViewById(R.id.tv_save).performClick();
        HostRule.idle();

        TimerEntity saved = TimerListTest.timer(2);
        // Formats all the saved fields into one string, so a single assertion reports every
        // mismatch together.
        assertEquals("06:15-20:45 15 30 137", String.format("%02d:%02d-%02d:%02d %d %d %s", saved.startHour,
                saved.startMin, saved.stopHour, saved.stopMin, saved.motionSec, saved.stopSec, saved.repeatDay));
        // Only the latest write is compared, so this frame must be the last thing the save sends.
        // Flows.frame appends the checksum byte.
        assertArrayEquals(Flows.frame(0xBC, 0x08, 0x0A, 2, 6, 15, 20, 45, 3, 6, 0x45, 0), Flows.sent());
        assertTrue(activity.isFinishing());
        // Flows.row lays the list out again, so the assertion reads the row as the list now binds
        // it.
        assertEquals("06:15-20:45", TimerListTest.text(Flows.row(list, 1), R.id.tv_time));
    }

    @Test
    public void theNameDialogRenamesKeepsTheNameWhenEmptyAndCancels() {
        EditTimerActivity activity = openSecondTimer();
        rename(activity, "Evening");
        assertEquals("Evening", activity.timer.name);
        assertEquals("Evening", activity.binding.tvName.getText().toString());
        assertFalse(activity.nameDialog.isShowing());

        // An empty name is confirmed here, and the previous name must survive it.
        rename(activity, "");
        assertEquals("Evening", activity.timer.name);

        activity.findViewById(R.id.cl_name).performClick();
        activity.nameDialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(activity.nameDialog.isShowing());
    }

    @Test
    public void backClosesWithoutSaving() {
        EditTimerActivity activity = openSecondTimer();
        activity.binding.startHourPicker.setValue(9);
        activity.findViewById(R.id.iv_back).performClick();

        assertTrue(activity.isFinishing());
        // 7 is the start hour asserted on open in saveStoresSendsAndCloses, so the picker change
        // to 9 was not stored.
        assertEquals(7, TimerListTest.timer(2).startHour);
    }

    static void rename(EditTimerActivity activity, String name) {
        activity.findViewById(R.id.cl_name).performClick();
        // The dialog must open prefilled with the current name, both on first use and after a
        // rename.
        assertEquals(activity.timer.name, ((EditText) activity.nameDialog.findViewById(R.id.et_name)).getText().toString());
        ((EditText) activity.nameDialog.findViewById(R.id.et_name)).setText(name);
        activity.nameDialog.findViewById(R.id.tv_confirm).performClick();
    }
}
