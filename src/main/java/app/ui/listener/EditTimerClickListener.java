/*
 * Handles clicks on the timer edit screen, with actionId choosing the action. 0 goes back. 1 opens
 * a rename dialog. 2 copies the pickers and day checkboxes into activity.timer, saves the timer,
 * sends it to the device and closes the screen. Any other value dismisses the rename dialog. The
 * dialog is held in activity.nameDialog, and both its cancel button (actionId 3 here) and the
 * NameSaveListener on its confirm button dismiss it through that field.
 */
package app.ui.listener;

import com.tordadex.aifeita.data.AppDatabase;
import com.tordadex.aifeita.ui.activity.EditTimerActivity;

import ble.BleClient;

/**
 * 定时器编辑点击处理：返回、改名对话框，以及把星期/时长等选择结果落库后下发到设备。
 */
public final class EditTimerClickListener implements android.view.View.OnClickListener {

    public final int actionId;
    public final EditTimerActivity activity;

    public EditTimerClickListener(EditTimerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (actionId) {
            case 0:
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                // Any dialog still open is dismissed before the field is replaced, so no earlier
                // dialog is left on screen without a reference to it.
                if (activity.nameDialog != null && activity.nameDialog.isShowing()) {
                    activity.nameDialog.dismiss();
                }
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, com.tordadex.aifeita.R.style.myDialog);
                android.view.View dialogView = activity.getLayoutInflater().inflate(com.tordadex.aifeita.R.layout.dialog_edit_name_layout, null);
                builder.setView(dialogView);
                activity.nameDialog = builder.create();
                android.view.Window window = activity.nameDialog.getWindow();
                // Styling is applied only when getWindow returns a window; the dialog is shown
                // either way.
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    window.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    window.setGravity(android.view.Gravity.CENTER);
                }
                android.widget.TextView cancelBtn = dialogView.findViewById(com.tordadex.aifeita.R.id.tv_cancel);
                android.widget.TextView confirmBtn = dialogView.findViewById(com.tordadex.aifeita.R.id.tv_confirm);
                android.widget.EditText nameInput = dialogView.findViewById(com.tordadex.aifeita.R.id.et_name);
                // The field starts with the current timer name, so confirming without edits keeps
                // the same name.
                nameInput.setText(activity.timer.name);
                // actionId 3 reaches this class's default branch, which dismisses nameDialog.
                cancelBtn.setOnClickListener(new EditTimerClickListener(activity, 3));
                confirmBtn.setOnClickListener(new NameSaveListener(activity, nameInput, 0));
                activity.nameDialog.show();
                break;
            case 2:
                // Picker positions are stored as the values themselves, so position 0 means hour
                // or minute 0.
                activity.timer.startHour = activity.binding.startHourPicker.getSelectedPosition();
                activity.timer.startMin = activity.binding.startMinutePicker.getSelectedPosition();
                activity.timer.stopHour = activity.binding.endHourPicker.getSelectedPosition();
                activity.timer.stopMin = activity.binding.endMinutePicker.getSelectedPosition();
                // Durations go in steps of 5: position 0 gives 5 and position 3 gives 20.
                activity.timer.motionSec = (activity.binding.onDurationPicker.getSelectedPosition() + 1) * 5;
                activity.timer.stopSec = (activity.binding.offDurationPicker.getSelectedPosition() + 1) * 5;
                // Days are appended in ascending order, so checking 1, 3 and 5 gives "135". With
                // no box checked the string is empty and the day mask sent is 0.
                String week = "";
                if (activity.binding.cbDay1.isChecked()) {
                    week += "1";
                }
                if (activity.binding.cbDay2.isChecked()) {
                    week += "2";
                }
                if (activity.binding.cbDay3.isChecked()) {
                    week += "3";
                }
                if (activity.binding.cbDay4.isChecked()) {
                    week += "4";
                }
                if (activity.binding.cbDay5.isChecked()) {
                    week += "5";
                }
                if (activity.binding.cbDay6.isChecked()) {
                    week += "6";
                }
                if (activity.binding.cbDay7.isChecked()) {
                    week += "7";
                }
                activity.timer.repeatDay = week;
                // The row is saved before the send. The enabled flag sent is the timer's existing
                // isOpen, which this screen does not change.
                AppDatabase.getInstance().timerDao().insertTimer(activity.timer);
                // 星期字符串转成按位掩码：1..7 依次对应 bit0..bit6。
                BleClient.instance().sendTimer(activity.timer.productMac, activity.timer.timerIndex, activity.timer.startHour, activity.timer.startMin, activity.timer.stopHour,
                        activity.timer.stopMin, activity.timer.motionSec, activity.timer.stopSec, (byte) (
                        (activity.timer.repeatDay.contains("1") ? 0x01 : 0x00) |
                        (activity.timer.repeatDay.contains("2") ? 0x02 : 0x00) |
                        (activity.timer.repeatDay.contains("3") ? 0x04 : 0x00) |
                        (activity.timer.repeatDay.contains("4") ? 0x08 : 0x00) |
                        (activity.timer.repeatDay.contains("5") ? 0x10 : 0x00) |
                        (activity.timer.repeatDay.contains("6") ? 0x20 : 0x00) |
                        (activity.timer.repeatDay.contains("7") ? 0x40 : 0x00)), activity.timer.isOpen ? 1 : 0);
                // The screen closes as soon as sendTimer returns, without checking any result.
                activity.finish();
                break;
            default:
                activity.nameDialog.dismiss();
                break;
        }
    }
}
