/*
 * Feeds a RecyclerView with one row per DeviceInfo in devices. onCreateViewHolder inflates the row
 * layout, confirms that every required child view exists, and wraps the found ones in a
 * DeviceItemBinding for a DeviceViewHolder. onBindViewHolder then fills a row with the device's
 * icon, name and connection state. The connection state is read from DeviceDataStore's
 * connectedDevices by mac at bind time, and DeviceViewHolder reads this adapter's devices and
 * listener again when a row is tapped.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.tordadex.aifeita.R;

import java.util.ArrayList;
import java.util.List;

import binding.DeviceItemBinding;
import ble.DeviceDataStore;
import app.ui.listener.MainActivityCallback;
import model.DeviceInfo;
import util.ViewFinder;

/**
 * Raw-typed adapter, so every holder and list element is cast where it is used.
 */
public final class DeviceAdapter extends RecyclerView.Adapter {

    /**
     * Elements are cast to DeviceInfo and looked up by row position, both here and in
     * DeviceViewHolder.onClick, so list order is row order.
     */
    public List devices;
    /**
     * When null, DeviceViewHolder ignores row taps.
     */
    public MainActivityCallback listener;

    public DeviceAdapter() {
        // The field has no initializer, so this is always true and every adapter starts with an
        // empty list.
        if (devices == null) {
            devices = new ArrayList();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item_layout, parent, false);
        // Id reported when a required child view is missing
        int missingId = R.id.gl_cdi_h1;
        // Each step sets missingId before its lookup, so a failure names the first absent view;
        // with gl_cdi_h3 missing, the chain stops there and the message names gl_cdi_h3. The
        // guidelines are only checked, not kept.
        if ((Guideline) ViewFinder.findChildViewById(view, R.id.gl_cdi_h1) != null) {
            missingId = R.id.gl_cdi_h2;
            if ((Guideline) ViewFinder.findChildViewById(view, R.id.gl_cdi_h2) != null) {
                missingId = R.id.gl_cdi_h3;
                if ((Guideline) ViewFinder.findChildViewById(view, R.id.gl_cdi_h3) != null) {
                    missingId = R.id.gl_cdi_h4;
                    if ((Guideline) ViewFinder.findChildViewById(view, R.id.gl_cdi_h4) != null) {
                        missingId = R.id.gl_cdi_h5;
                        if ((Guideline) ViewFinder.findChildViewById(view, R.id.gl_cdi_h5) != null) {
                            missingId = R.id.gl_cdi_v1;
                            if ((Guideline) ViewFinder.findChildViewById(view, R.id.gl_cdi_v1) != null) {
                                missingId = R.id.gl_cdi_v2;
                                if ((Guideline) ViewFinder.findChildViewById(view, R.id.gl_cdi_v2) != null) {
                                    missingId = R.id.gl_cdi_v3;
                                    if ((Guideline) ViewFinder.findChildViewById(view, R.id.gl_cdi_v3) != null) {
                                        missingId = R.id.gl_cdi_v4;
                                        if ((Guideline) ViewFinder.findChildViewById(view, R.id.gl_cdi_v4) != null) {
                                            missingId = R.id.iv_device;
                                            ImageView iconView = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_device);
                                            if (iconView != null) {
                                                missingId = R.id.iv_state;
                                                ImageView stateIconView = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_state);
                                                if (stateIconView != null) {
                                                    missingId = R.id.tv_name;
                                                    TextView nameView = (TextView) ViewFinder.findChildViewById(view, R.id.tv_name);
                                                    if (nameView != null) {
                                                        missingId = R.id.tv_state;
                                                        TextView stateView = (TextView) ViewFinder.findChildViewById(view, R.id.tv_state);
                                                        if (stateView != null) {
                                                            // The layout root must be a ConstraintLayout, or
                                                            // this cast throws ClassCastException.
                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                            DeviceItemBinding binding = new DeviceItemBinding(root, iconView, stateIconView, nameView, stateView);
                                                            return new DeviceViewHolder(this, binding);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing id.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        // The cast holds because onCreateViewHolder only returns DeviceViewHolder.
        DeviceViewHolder viewHolder = (DeviceViewHolder) h;
        DeviceInfo device = (DeviceInfo) devices.get(position);

        // Only types 1 and 2 have an icon; any other type clears the one a recycled row shows.
        switch (device.type) {
            case 1:
                viewHolder.iconView.setImageResource(R.drawable.iv_pro1);
                break;
            case 2:
                viewHolder.iconView.setImageResource(R.drawable.iv_pro2);
                break;
            default:
                viewHolder.iconView.setImageDrawable(null);
                break;
        }

        viewHolder.nameView.setText(device.name);

        // The state is looked up live, so a row shows a change in connection only once it is bound
        // again.
        boolean connected = DeviceDataStore.getInstance().connectedDevices.containsKey(device.mac);
        // Both branches set text and background, so a recycled row never keeps the previous
        // device's state.
        if (connected) {
            viewHolder.stateView.setText(R.string.connected);
            // The state image is set as the view's background, not as its image source.
            viewHolder.stateIconView.setBackgroundResource(R.drawable.iv_bl_on);
        } else {
            viewHolder.stateView.setText(R.string.disconnected);
            viewHolder.stateIconView.setBackgroundResource(R.drawable.iv_bl_off);
        }
    }

    @Override
    public int getItemCount() {
        // Unlike ScanAdapter's count, this has no null guard, so devices must not be set to null.
        return devices.size();
    }
}
