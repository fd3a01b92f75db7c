/*
 * Holds the views of the device page as final fields, set once through the constructor, with
 * getRoot returning the top layout to code that works with BindingHolder. The holder looks nothing
 * up itself: whoever builds it finds each view and passes them in constructor order. Swapping
 * arguments of the same type, such as the three switches or the seven text views, still compiles
 * but exchanges them.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordadex.aifeita.ui.widget.CustomRingProgressbar;

import bindings.BindingHolder;

/**
 * Views of fragment_device.
 */
public final class FragmentDeviceBinding implements BindingHolder {
    public final ConstraintLayout root;
    public final AppCompatButton btnReset;
    public final CustomRingProgressbar progressBar;
    public final SwitchCompat swConnect;
    public final SwitchCompat swPower;
    public final SwitchCompat swVent;
    public final TextView tvConnect;
    public final TextView tvMotion;
    public final TextView tvPower;
    public final TextView tvStatuses;
    public final TextView tvStop;
    public final TextView tvTime;
    public final TextView tvValue;

    /**
     * No argument is checked for null; each is stored as given.
     */
    public FragmentDeviceBinding(ConstraintLayout root, AppCompatButton btnReset, CustomRingProgressbar progressBar,
                                 SwitchCompat swConnect, SwitchCompat swPower, SwitchCompat swVent, TextView tvConnect,
                                 TextView tvMotion, TextView tvPower, TextView tvStatuses, TextView tvStop, TextView tvTime,
                                 TextView tvValue) {
        this.root = root;
        this.btnReset = btnReset;
        this.progressBar = progressBar;
        this.swConnect = swConnect;
        this.swPower = swPower;
        this.swVent = swVent;
        this.tvConnect = tvConnect;
        this.tvMotion = tvMotion;
        this.tvPower = tvPower;
        this.tvStatuses = tvStatuses;
        this.tvStop = tvStop;
        this.tvTime = tvTime;
        this.tvValue = tvValue;
    }

    /**
     * Returns the same root field every time.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
