/*
 * Runs a view-binding lifecycle for subclasses. onCreateView asks createBinding for a holder and
 * returns its root, onViewCreated then calls initView, and onDestroyView drops the holder.
 * Subclasses should therefore use binding only between these two points.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import bindings.BindingHolder;

public abstract class BindingFragment<VB extends BindingHolder> extends Fragment {
    public BindingHolder binding;
    public abstract void initView();

    public abstract BindingHolder createBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = createBinding(inflater, container);
        return this.binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference lets the old view tree be collected while the fragment instance
        // lives on.
        if (binding != null) binding = null;
    }
}
