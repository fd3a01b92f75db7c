/*
 * Holds the views of one device list row, all passed in ready-made by the caller, and hands back
 * the row's ConstraintLayout through getRoot.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.BindingHolder;

/**
 * Views of device_item_layout.
 */
public final class DeviceItemBinding implements BindingHolder {
    public final ConstraintLayout root;
    public final ImageView iconView;
    public final ImageView stateIconView;
    public final TextView nameView;
    public final TextView stateView;

    /**
     * Only stores the given views, with no lookup or null check, so the caller decides which view
     * lands in which field.
     */
    public DeviceItemBinding(ConstraintLayout root, ImageView iconView, ImageView stateIconView, TextView nameView,
                             TextView stateView) {
        this.root = root;
        this.iconView = iconView;
        this.stateIconView = stateIconView;
        this.nameView = nameView;
        this.stateView = stateView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
