/*
 * Sends a fixed command to the current device when a button is tapped. Mode 0 sends byte 7, mode 1
 * sends byte 6, and any other mode sends byte 5.
 */
package app.ui;

import android.view.View;

import com.tordadex.aifeita.MyApp;

import ble.BleClient;
import util.ChecksumUtil;

/**
 * Each click sends one fixed five-byte command to the device at MyApp.currentMac. The mode
 * picks the command byte.
 */
public final class ModeClickListener implements View.OnClickListener {
   public final int mode;

   public ModeClickListener(int mode) {
      this.mode = mode;
   }

   @Override
   public final void onClick(View view) {
      byte[] command;
      BleClient client;
      String address;
      // Frame: header, command, 1, value, checksum (last byte)
      switch (this.mode) {
         case 0:
            client = BleClient.instance();
            address = MyApp.currentMac;
            // -68 is the header byte 0xBC. The last slot holds 0 as a placeholder until the
            // checksum is written into it.
            command = new byte[]{-68, 7, 1, 1, 0};
            // The checksum is computed while index 4 is still 0, then stored there. Reordering
            // these steps would change the value sent.
            command[4] = ChecksumUtil.compute(command);
            client.link.write(address, command);
            break;
         case 1:
            client = BleClient.instance();
            address = MyApp.currentMac;
            command = new byte[]{-68, 6, 1, 1, 0};
            command[4] = ChecksumUtil.compute(command);
            client.link.write(address, command);
            break;
         default:
            client = BleClient.instance();
            address = MyApp.currentMac;
            command = new byte[]{-68, 5, 1, 1, 0};
            command[4] = ChecksumUtil.compute(command);
            client.link.write(address, command);
      }

   }
}
