/*
 * Holds the settings page views, handed in by the caller and kept in final fields, with root as
 * the BindingHolder root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.BindingHolder;

/**
 * Views of fragment_setting.
 */
public final class FragmentSettingBinding implements BindingHolder {
    public final ConstraintLayout root;
    public final ConstraintLayout clModifyPwd;
    public final ConstraintLayout clName;
    public final ConstraintLayout clRfs;
    public final ConstraintLayout clTestMode;
    /**
     * The name text; ActionObserver sets a tvName through fragment.settingBinding after a rename
     * answer.
     */
    public final TextView tvName;

    /**
     * The four ConstraintLayouts after root share one type, so they are stored strictly in the
     * order given.
     */
    public FragmentSettingBinding(ConstraintLayout root, ConstraintLayout clModifyPwd, ConstraintLayout clName,
                                  ConstraintLayout clRfs, ConstraintLayout clTestMode, TextView tvName) {
        this.root = root;
        this.clModifyPwd = clModifyPwd;
        this.clName = clName;
        this.clRfs = clRfs;
        this.clTestMode = clTestMode;
        this.tvName = tvName;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
