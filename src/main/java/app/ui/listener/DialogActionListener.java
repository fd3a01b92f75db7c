/*
 * Handles confirm clicks for three dialogs, with actionId choosing the branch and owner, secondary
 * and extra cast to a different type in each branch. Branch 0 stores and sends a device password
 * and records which mac is awaiting a reply. Branch 1 sends one timer to the device and saves it.
 * Any other actionId validates a new password pair and writes a password-change frame straight to
 * the link for MyApp.currentMac. Passing objects that do not match the chosen actionId throws
 * ClassCastException.
 */
package app.ui.listener;

import com.tordadex.aifeita.MyApp;
import com.tordadex.aifeita.data.AppDatabase;
import com.tordadex.aifeita.ui.activity.MainActivity;

import app.ui.adapter.TimerViewHolder;
import ble.BleClient;
import model.DeviceInfo;
import model.TimerEntity;
import app.ui.SettingFragment;
import util.ChecksumUtil;

/**
 * 对话框/列表确认：提交设备密码、下发并保存定时、修改设备密码。
 */
public final class DialogActionListener
        implements android.view.View.OnClickListener {

    public final int actionId;
    public final Object owner;
    public final Object secondary;
    public final Object extra;

    /**
     * Arguments come in the order owner, secondary, extra, then actionId, and what each one holds
     * depends on actionId.
     */
    public DialogActionListener(Object owner, Object secondary, Object extra, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
        this.secondary = secondary;
        this.extra = extra;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (actionId) {
            case 0: {
                MainActivity activity = (MainActivity) owner;
                android.widget.EditText pwdInput = (android.widget.EditText) secondary;
                String mac = (String) extra;
                // Empty input does nothing and leaves the dialog open. The password is saved only
                // when a stored record exists for this mac, but it is sent either way.
                if (pwdInput.getText().toString().length() != 0) {
                    DeviceInfo deviceInfo = AppDatabase.getInstance().productDao().findProductByMac(mac);
                    if (deviceInfo != null) {
                        deviceInfo.password = Integer.parseInt(pwdInput.getText().toString());
                        AppDatabase.getInstance().productDao().insertProduct(deviceInfo);
                    }
                    // pendingMac tells the password-reply callback which mac may open the control
                    // page.
                    activity.pendingMac = mac;
                    // pendingMac is already set when the password goes out, so the reply handler
                    // can match the mac as soon as the device answers.
                    BleClient.instance().sendPassword(mac, Integer.parseInt(pwdInput.getText().toString()));
                    activity.pwdDialog.dismiss();
                }
                break;
            }
            case 1: {
                // Both the sent flag and the stored enabled flag are read from the switch, not
                // from timerEntity.isOpen. Days "1234567" give mask 0x7F.
                TimerEntity timerEntity = (TimerEntity) secondary;
                // Example: repeatDay "135" gives the mask 0x01|0x04|0x10 = 0x15. Order and repeats
                // in the string make no difference because each day is tested with contains.
                TimerViewHolder holder = (TimerViewHolder) extra;

                // 星期字符串转成按位掩码：1..7 依次对应 bit0..bit6。
                BleClient.instance().sendTimer(timerEntity.productMac, timerEntity.timerIndex, timerEntity.startHour, timerEntity.startMin, timerEntity.stopHour,
                        timerEntity.stopMin, timerEntity.motionSec, timerEntity.stopSec, (byte) (
                        (timerEntity.repeatDay.contains("1") ? 0x01 : 0x00) |
                        (timerEntity.repeatDay.contains("2") ? 0x02 : 0x00) |
                        (timerEntity.repeatDay.contains("3") ? 0x04 : 0x00) |
                        (timerEntity.repeatDay.contains("4") ? 0x08 : 0x00) |
                        (timerEntity.repeatDay.contains("5") ? 0x10 : 0x00) |
                        (timerEntity.repeatDay.contains("6") ? 0x20 : 0x00) |
                        (timerEntity.repeatDay.contains("7") ? 0x40 : 0x00)), holder.enableSwitch.isChecked() ? 1 : 0);
                // The row is saved after the send, so both the database and the device end up with
                // the switch state.
                timerEntity.isOpen = holder.enableSwitch.isChecked();
                AppDatabase.getInstance().timerDao().insertTimer(timerEntity);
                break;
            }
            default: {
                SettingFragment fragment = (SettingFragment) owner;
                android.widget.EditText pwd = (android.widget.EditText) secondary;
                android.widget.EditText cPwd = (android.widget.EditText) extra;
                // The checks run in order and only the first failing field gets an error. The
                // dialog stays open until both fields are filled and equal.
                if (pwd.getText().toString().length() == 0) {
                    pwd.setError("");
                } else if (cPwd.getText().toString().length() == 0 || !cPwd.getText().toString().equals(pwd.getText().toString())) {
                    cPwd.setError("");
                } else {
                    BleClient client = BleClient.instance();
                    String mac = MyApp.currentMac;
                    // The frame takes only elements 1 to 3 of the intToBytes result and leaves
                    // element 0 out.
                    int password = Integer.parseInt(pwd.getText().toString());
                    // 帧格式：BC F2 03 + 密码的三个字节 + 校验
                    byte[] frame = {-68, -14, 3, ChecksumUtil.intToBytes(password)[1], ChecksumUtil.intToBytes(password)[2],
                            ChecksumUtil.intToBytes(password)[3], 0};
                    // The checksum is computed while the last byte is still 0 and then written
                    // into that byte.
                    frame[6] = ChecksumUtil.compute(frame);
                    client.link.write(mac, frame);
                    fragment.pwdDialog.dismiss();
                }
                break;
            }
        }
    }
}
