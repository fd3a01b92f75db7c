/*
 * Mirrors a compound button's checked state onto one switch of the control page's binding, with
 * actionId choosing the target. The mapping does not follow the numbers: 0 drives switch2, 1
 * switch1, 2 switch6, 3 switch5 and 4 switch4.
 */
package app.ui.listener;

import com.tordadex.aifeita.ui.activity.ControlActivity;

/**
 * 开关联动：把勾选状态同步到控制页上对应的开关。
 */
public final class ControlSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final int actionId;
    public final ControlActivity activity;

    public ControlSwitchListener(ControlActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        // Any actionId outside 0 to 4, negative values included, falls through to switch3.
        // Android's setChecked notifies listeners only when the state actually changes, so a
        // switch that is already in the new state stops any mirroring chain.
        switch (actionId) {
            case 0:
                activity.binding.switch2.setChecked(isChecked);
                break;
            case 1:
                activity.binding.switch1.setChecked(isChecked);
                break;
            case 2:
                activity.binding.switch6.setChecked(isChecked);
                break;
            case 3:
                activity.binding.switch5.setChecked(isChecked);
                break;
            case 4:
                activity.binding.switch4.setChecked(isChecked);
                break;
            default:
                activity.binding.switch3.setChecked(isChecked);
                break;
        }
    }
}
