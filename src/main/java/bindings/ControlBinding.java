/*
 * Wraps an inflated control layout and finds its back button, tab group, view pager and six
 * switches by id once, in the constructor. Later code then reads fields instead of searching the
 * view tree.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tordadex.aifeita.R;

/**
 * Views of activity_control.
 */
public final class ControlBinding implements BindingHolder {
    public final ConstraintLayout root;
    public final ImageView backView;
    public final RadioGroup tabGroup;
    public final ViewPager2 viewPager;
    public final SwitchCompat switch1;
    public final SwitchCompat switch2;
    public final SwitchCompat switch3;
    public final SwitchCompat switch4;
    public final SwitchCompat switch5;
    public final SwitchCompat switch6;

    /**
     * findViewById returns null for an id that is not in the layout under root, so each field is
     * only as good as the layout passed in. Each result's type is inferred from the field it is
     * assigned to.
     */
    public ControlBinding(ConstraintLayout root) {
        this.root = root;
        backView = root.findViewById(R.id.iv_back);
        tabGroup = root.findViewById(R.id.rg_tab);
        viewPager = root.findViewById(R.id.view_pager);
        switch1 = root.findViewById(R.id.switch1);
        switch2 = root.findViewById(R.id.switch2);
        switch3 = root.findViewById(R.id.switch3);
        switch4 = root.findViewById(R.id.switch4);
        switch5 = root.findViewById(R.id.switch5);
        switch6 = root.findViewById(R.id.switch6);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
