/*
 * Saves a name typed in a dialog, with actionId choosing the target. 0 writes it into the timer
 * being edited and shows it on the timer screen. Any other value updates the settings page's
 * device object and sends a name frame for MyApp.currentMac. Both branches dismiss the dialog.
 */
package app.ui.listener;

import com.tordadex.aifeita.MyApp;
import com.tordadex.aifeita.ui.activity.EditTimerActivity;

import java.nio.charset.StandardCharsets;

import ble.BleClient;
import app.ui.SettingFragment;
import util.ChecksumUtil;

/**
 * 保存名称：定时器页把输入框文本写回编辑中的定时并回显；设置页把新名称发送到设备。
 */
public final class NameSaveListener implements android.view.View.OnClickListener {

    public final int actionId;
    public final Object target;
    public final android.widget.EditText text;

    public NameSaveListener(Object target, android.widget.EditText text, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.text = text;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (actionId) {
            case 0: {
                EditTimerActivity activity = (EditTimerActivity) target;
                // Empty text keeps the old name, but the label is still set to the empty text.
                if (text.getText().toString().length() > 0) {
                    activity.timer.name = text.getText().toString();
                }
                activity.binding.tvName.setText(text.getText().toString());
                activity.nameDialog.dismiss();
                break;
            }
            default: {
                SettingFragment fragment = (SettingFragment) target;
                if (text.getText().toString().length() > 0) {
                    fragment.device.name = text.getText().toString();
                }
                BleClient client = BleClient.instance();
                String mac = MyApp.currentMac;
                byte[] nameBytes = text.getText().toString().getBytes(StandardCharsets.UTF_8);
                // The frame is the name's UTF-8 byte count plus 4: two header bytes, one length
                // byte, the name and a checksum. Example: "ab" is 2 bytes and gives a 6-byte
                // frame. A name over 127 bytes makes the length byte negative, and empty text
                // sends a 4-byte frame.
                int frameLength = nameBytes.length + 4;
                // 帧格式：BC F3 + 名称长度 + 名称字节 + 校验
                byte[] frame = new byte[frameLength];
                frame[0] = -68;
                frame[1] = -13;
                frame[2] = (byte) nameBytes.length;
                System.arraycopy(nameBytes, 0, frame, 3, nameBytes.length);
                frame[frameLength - 1] = ChecksumUtil.compute(frame);
                client.link.write(mac, frame);
                fragment.nameDialog.dismiss();
                break;
            }
        }
    }
}
