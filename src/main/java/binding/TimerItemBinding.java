/*
 * Holds the views of one timer row, all handed over by the caller rather than looked up: an enable
 * switch, text for the name, time, motion and stop values, and seven day labels.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.BindingHolder;

/**
 * Views of item_timer_layout.
 */
public final class TimerItemBinding implements BindingHolder {
    public final ConstraintLayout root;
    public final SwitchCompat enableSwitch;
    public final TextView motionView;
    public final TextView nameView;
    public final TextView stopView;
    public final TextView timeView;
    /**
     * The seven day labels are separate fields, so code that marks days must pick each one by
     * name; there is no array to index.
     */
    public final TextView weekLabel1;
    public final TextView weekLabel2;
    public final TextView weekLabel3;
    public final TextView weekLabel4;
    public final TextView weekLabel5;
    public final TextView weekLabel6;
    public final TextView weekLabel7;

    /**
     * Stores each argument as given. The order of the thirteen parameters must match the field
     * order, since nothing checks which view is which.
     */
    public TimerItemBinding(ConstraintLayout root, SwitchCompat enableSwitch, TextView motionView, TextView nameView,
                            TextView stopView, TextView timeView, TextView weekLabel1, TextView weekLabel2,
                            TextView weekLabel3, TextView weekLabel4, TextView weekLabel5, TextView weekLabel6,
                            TextView weekLabel7) {
        this.root = root;
        this.enableSwitch = enableSwitch;
        this.motionView = motionView;
        this.nameView = nameView;
        this.stopView = stopView;
        this.timeView = timeView;
        this.weekLabel1 = weekLabel1;
        this.weekLabel2 = weekLabel2;
        this.weekLabel3 = weekLabel3;
        this.weekLabel4 = weekLabel4;
        this.weekLabel5 = weekLabel5;
        this.weekLabel6 = weekLabel6;
        this.weekLabel7 = weekLabel7;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
