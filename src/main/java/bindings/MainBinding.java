/*
 * Holds the main screen's views as passed in by the caller. These are the swipeable list of saved
 * devices, a second list for scan results with its title, confirm and cancel buttons and panel, a
 * loading image, the add area and a version label.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Views of activity_main that MainActivity uses after onCreate.
 */
public final class MainBinding implements BindingHolder {
    public final ConstraintLayout root;
    public final ConstraintLayout addContainer;
    public final ConstraintLayout scanPanel;
    public final ImageView loadingView;
    /**
     * Two lists: deviceList is the swipe-enabled one, and scanList is an ordinary RecyclerView.
     */
    public final SwipeRecyclerView deviceList;
    public final RecyclerView scanList;
    public final TextView cancelButton;
    public final TextView confirmButton;
    public final TextView scanTitle;
    public final TextView versionText;

    /**
     * Stores each view as given; nothing checks that they belong to the same layout.
     */
    public MainBinding(ConstraintLayout root, ConstraintLayout addContainer, ConstraintLayout scanPanel, ImageView loadingView,
                       SwipeRecyclerView deviceList, RecyclerView scanList, TextView cancelButton, TextView confirmButton,
                       TextView scanTitle, TextView versionText) {
        this.root = root;
        this.addContainer = addContainer;
        this.scanPanel = scanPanel;
        this.loadingView = loadingView;
        this.deviceList = deviceList;
        this.scanList = scanList;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.scanTitle = scanTitle;
        this.versionText = versionText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
