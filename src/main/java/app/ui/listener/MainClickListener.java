/*
 * Handles main screen clicks, with actionId choosing the action. 0 starts a scan and slides the
 * scan panel into view, 1 and 2 slide it out, and any other value dismisses the password dialog.
 */
package app.ui.listener;

import com.tordadex.aifeita.ui.activity.MainActivity;

import ble.DeviceDataStore;

/**
 * 主页点击：开始扫描并弹出扫描面板、收起扫描面板、关闭对话框。
 */
public final class MainClickListener implements android.view.View.OnClickListener {

    public final int actionId;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (actionId) {
            case 0:
                // Because of &&, checkBluetooth runs only after checkPermissions passes. If either
                // check fails, no scan starts and the panel is not shown.
                if (activity.permissionGate.checkPermissions() && activity.permissionGate.checkBluetooth()) {
                    DeviceDataStore.getInstance().startScan(activity);
                    activity.binding.scanPanel.setVisibility(android.view.View.VISIBLE);
                    // translationY 0 puts the panel back at its laid-out position. Cases 1 and 2
                    // move it down by its own height.
                    activity.binding.scanPanel.animate().translationY(0);
                }
                break;
            case 1:
                activity.binding.scanPanel.animate().translationY(activity.binding.scanPanel.getHeight());
                break;
            case 2:
                activity.binding.scanPanel.animate().translationY(activity.binding.scanPanel.getHeight());
                break;
            default:
                activity.pwdDialog.dismiss();
                break;
        }
    }
}
