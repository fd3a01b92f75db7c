/*
 * Turns live device data into screen state for DeviceFragment. Mode 0 reads a connection map and
 * sets the connect switch and label depending on whether MyApp.currentMac is a key. Other modes
 * look up the stored frame for the reported address. If that frame has the expected header and
 * length, they copy its bytes into the progress ring, status text, switches, time and duration
 * labels.
 */
package app.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.tordadex.aifeita.MyApp;
import com.tordadex.aifeita.R;

import java.util.Map;

import ble.DeviceDataStore;

/**
 * Mode 0 receives the connection map. Any other mode receives the address whose stored frame
 * changed. Both write to owner.deviceBinding, which must already be set.
 */
public final class DeviceStateObserver implements Observer {
   public final int mode;
   public final DeviceFragment owner;

   public DeviceStateObserver(DeviceFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onChanged(Object value) {
      int mode = this.mode;
      DeviceFragment owner = this.owner;
      TextView textView;
      int textRes;
      if (mode != 0) {
         String address = (String)value;
         // Updates for any device other than the current one are ignored, so several devices can
         // share the same frame store.
         if (address.equals(MyApp.currentMac)) {
            if (DeviceDataStore.getInstance().frames.containsKey(address)) {
               // The frame is fetched from the shared store by address, not delivered in the
               // update, so the observer shows whatever frame is stored when it runs.
               byte[] frame = (byte[])DeviceDataStore.getInstance().frames.get(address);
               // Status frame starts with 0xCC 0xAA and holds at least 18 bytes
               if (frame != null && frame.length > 17 && (frame[0] & 255) == 204 && (frame[1] & 255) == 170) {
                  // Byte 3 is the percentage, used as a signed byte. For example, 0x32 gives
                  // progress 50 and the text 50%.
                  owner.deviceBinding.progressBar.setCurrentProgress(frame[3]);
                  owner.deviceBinding.tvValue.setText(frame[3] + "%");
                  if (frame[4] == 1) {
                     textView = owner.deviceBinding.tvStatuses;
                     textRes = R.string.enable;
                  } else {
                     textView = owner.deviceBinding.tvStatuses;
                     textRes = R.string.no_enable;
                  }

                  textView.setText(textRes);
                  // Setting swPower here fires CheckedChangeListener, which rewrites the power
                  // label. It does not fire SwitchClickListener, so no command is sent back.
                  owner.deviceBinding.swPower.setChecked(frame[5] == 1);
                  owner.deviceBinding.swVent.setChecked(frame[6] == 1);
                  owner.deviceBinding.swConnect.setChecked(frame[7] == 1);
                  TextView timeView = owner.deviceBinding.tvTime;
                  StringBuilder time = new StringBuilder();
                  // Bytes 9 to 12 form two times padded to two digits. For example, bytes 8, 30,
                  // 17, 5 give 08:30-17:05.
                  time.append(String.format("%02d", Byte.valueOf(frame[9]))).append(":");
                  time.append(String.format("%02d", Byte.valueOf(frame[10]))).append("-");
                  time.append(String.format("%02d", Byte.valueOf(frame[11]))).append(":");
                  time.append(String.format("%02d", Byte.valueOf(frame[12])));
                  timeView.setText(time.toString());
                  // Bytes 13 and 14 count in steps of five seconds. For example, a value of 6
                  // shows as 30 followed by the sec_s_s string.
                  owner.deviceBinding.tvMotion.setText(frame[13] * 5 + owner.requireContext().getString(R.string.sec_s_s));
                  textView = owner.deviceBinding.tvStop;
                  int seconds = frame[14] * 5;
                  String unit = owner.requireContext().getString(R.string.sec_s_s);
                  textView.setText(seconds + unit);
               }
            }
         }
      } else {
         Map connections = (Map)value;
         // Only the key matters here; the map's values are not read.
         if (connections.containsKey(MyApp.currentMac)) {
            owner.deviceBinding.swConnect.setChecked(true);
            textView = owner.deviceBinding.tvConnect;
            textRes = R.string.connected;
         } else {
            owner.deviceBinding.swConnect.setChecked(false);
            textView = owner.deviceBinding.tvConnect;
            textRes = R.string.disconnected;
         }

         textView.setText(textRes);
      }

   }
}
