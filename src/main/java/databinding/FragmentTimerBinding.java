/*
 * Holds the timer page root and its one list view, both passed in and never changed.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BindingHolder;

/**
 * Views of fragment_timer.
 */
public final class FragmentTimerBinding implements BindingHolder {
    public final ConstraintLayout root;
    public final RecyclerView rvTimer;

    /**
     * Both views are stored as given, without a null check.
     */
    public FragmentTimerBinding(ConstraintLayout root, RecyclerView rvTimer) {
        this.root = root;
        this.rvTimer = rvTimer;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
