/*
 * Checks MainActivity's first screen when no device is stored: an empty device list and the
 * version label.
 */
package com.tordadex.aifeita;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.tordadex.aifeita.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final HostRule host = new HostRule();

    @Test
    public void startsWithNoDevicesAndTheVersion() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostRule.idle();

        // Nothing is added before launch, so the stored device list must be empty.
        assertEquals(0, activity.binding.deviceList.getAdapter().getItemCount());
        assertEquals("V1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
    }
}
