/*
 * Robolectric tests of the control screen: its three pages and the tabs that switch them, the back
 * button, and pairs of switches that keep each other's state.
 */
package com.tordadex.aifeita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;

import com.tordadex.aifeita.ui.activity.ControlActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.DeviceFragment;
import app.ui.SettingFragment;
import app.ui.TimerFragment;
import app.ui.adapter.PagerFragmentAdapter;

@RunWith(RobolectricTestRunner.class)
public class ControlActivityTest {
    @Rule
    public final HostRule host = new HostRule();

    /**
     * Checks the tab's radio button and waits with HostRule.idle before the pager is read.
     */
    static void tab(ControlActivity activity, int id) {
        ((RadioButton) activity.findViewById(id)).setChecked(true);
        HostRule.idle();
    }

    @Test
    public void theTabsTurnThePagesAndBackCloses() {
        ControlActivity activity = Flows.control(Flows.device());
        PagerFragmentAdapter pages = (PagerFragmentAdapter) activity.binding.viewPager.getAdapter();
        // Builds each page straight from the adapter to check the order Device, Timer, Setting at
        // positions 0 to 2.
        assertTrue(pages.createFragment(0) instanceof DeviceFragment);
        assertTrue(pages.createFragment(1) instanceof TimerFragment);
        assertTrue(pages.createFragment(2) instanceof SettingFragment);

        tab(activity, R.id.rb_timer);
        assertEquals(1, activity.binding.viewPager.getCurrentItem());
        tab(activity, R.id.rb_setting);
        assertEquals(2, activity.binding.viewPager.getCurrentItem());
        tab(activity, R.id.rb_device);
        assertEquals(0, activity.binding.viewPager.getCurrentItem());

        // Back finishes the activity rather than moving back a page.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSwitchesMirrorInPairs() {
        ControlActivity activity = Flows.control(Flows.device());
        // Each pair is listed both ways, so mirroring is checked from either switch.
        int[][] pairs = {{R.id.switch1, R.id.switch2}, {R.id.switch2, R.id.switch1}, {R.id.switch3, R.id.switch6},
                {R.id.switch6, R.id.switch3}, {R.id.switch4, R.id.switch5}, {R.id.switch5, R.id.switch4}};
        for (int[] pair : pairs) {
            SwitchCompat from = activity.findViewById(pair[0]);
            // Toggles from whatever state the previous pair left, so the test holds for any
            // starting states.
            from.setChecked(!from.isChecked());
            assertEquals(from.isChecked(), ((SwitchCompat) activity.findViewById(pair[1])).isChecked());
        }
    }
}
