/*
 * Keeps the power label in step with the power switch. It runs on user taps and also when code
 * calls setChecked, so the label follows device status frames too.
 */
package app.ui;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.tordadex.aifeita.R;

/**
 * Mode 0 needs a DeviceFragment target and sets the power label to on or Off.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final int mode;
   public final Object target;

   public CheckedChangeListener(int mode, Object target) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      switch (this.mode) {
         case 0:
            // The cast throws ClassCastException if a mode-0 target is not a DeviceFragment, and
            // deviceBinding must already be set by the time the switch changes.
            TextView powerView = ((DeviceFragment)this.target).deviceBinding.tvPower;
            int textRes;
            if (isChecked) {
               textRes = R.string.on;
            } else {
               textRes = R.string.Off;
            }

            powerView.setText(textRes);
            break;
      }

   }
}
