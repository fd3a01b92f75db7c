/*
 * Sends the vent or power switch state to the device at MyApp.currentMac when the user taps that
 * switch.
 */
package app.ui;

import android.view.View;

import com.tordadex.aifeita.MyApp;

import ble.BleClient;
import util.ChecksumUtil;

public final class SwitchClickListener implements View.OnClickListener {
   public final int mode;
   public final DeviceFragment owner;

   public SwitchClickListener(DeviceFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      int mode = this.mode;
      DeviceFragment owner = this.owner;
      byte[] command;
      BleClient client;
      String address;
      int checked;
      switch (mode) {
         case 0:
            client = BleClient.instance();
            address = MyApp.currentMac;
            // CompoundButton toggles before it calls click listeners, so isChecked already gives
            // the new state. For example, turning the vent on sends BC 03 01 01 followed by the
            // checksum.
            checked = owner.deviceBinding.swVent.isChecked() ? 1 : 0;
            command = new byte[]{-68, 3, 1, (byte)checked, 0};
            command[4] = ChecksumUtil.compute(command);
            client.link.write(address, command);
            break;
         default:
            client = BleClient.instance();
            address = MyApp.currentMac;
            checked = owner.deviceBinding.swPower.isChecked() ? 1 : 0;
            // Every mode other than 0 is treated as power and sends command byte 4.
            command = new byte[]{-68, 4, 1, (byte)checked, 0};
            command[4] = ChecksumUtil.compute(command);
            client.link.write(address, command);
            break;
      }

   }
}
