/*
 * Holds a scan list row's icon and name views, passed in by the caller, and returns the row's
 * layout as its root.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.BindingHolder;

/**
 * Views of scan_item_layout.
 */
public final class ScanItemBinding implements BindingHolder {
    public final ConstraintLayout root;
    public final ImageView iconView;
    public final TextView nameView;

    /**
     * Stores the views as given, with no lookup.
     */
    public ScanItemBinding(ConstraintLayout root, ImageView iconView, TextView nameView) {
        this.root = root;
        this.iconView = iconView;
        this.nameView = nameView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
