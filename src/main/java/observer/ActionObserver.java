/*
 * Gets a device MAC, looks up that device's latest answer in DeviceDataStore, and reports the
 * outcome when the answer is a rename or password answer from the current device. A successful
 * rename is saved from the fragment's device, while a failed one reloads the stored device. The
 * name view then shows the result, and a toast follows either way.
 */
package observer;

import androidx.lifecycle.Observer;

import com.tordadex.aifeita.MyApp;
import com.tordadex.aifeita.R;
import com.tordadex.aifeita.data.AppDatabase;

import app.ui.SettingFragment;
import ble.DeviceDataStore;
import tips.MainHandler;
import tips.TipTask;

/**
 * The settings page's observer of the device's answers (mode 2): a rename (CC F3) or a password
 * change (CC F2) of the current device.
 */
public final class ActionObserver implements Observer {
    public final int mode;
    public final SettingFragment fragment;

    public ActionObserver(int mode, SettingFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        String mac = (String) value;
        byte[] answer = (byte[]) DeviceDataStore.getInstance().responses.get(mac);
        if (!mac.equals(MyApp.currentMac) || answer == null || answer.length < 5) {
            return;
        }
        // Masked because Java bytes are signed: 0xF3 arrives as -13 and would never equal 0xF3
        // unmasked.
        int command = answer[1] & 0xFF;
        if (command != 0xF2 && command != 0xF3) {
            return;
        }
        // Byte 3 equal to 1 marks success; any other value counts as failure.
        boolean done = answer[3] == 1;
        if (command == 0xF3) {
            if (done) {
                AppDatabase.getInstance().productDao().insertProduct(fragment.device);
            } else {
                // NameSaveListener set the new name before sending it; the stored one stays.
                fragment.device = AppDatabase.getInstance().productDao().findProductByMac(mac);
            }
            fragment.settingBinding.tvName.setText(fragment.device.name);
        }
        MainHandler.handler.post(new TipTask(done ? R.string.modify_success : R.string.modify_fail));
    }
}
