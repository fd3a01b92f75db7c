/*
 * Shows scan results as rows. onCreateViewHolder inflates the scan row, checks that its icon and
 * name views exist, and hands them to a ScanViewHolder through a ScanItemBinding. onBindViewHolder
 * sets the device's name and a product-type icon, and ScanViewHolder handles taps using this
 * adapter's items and listener.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tordadex.aifeita.R;

import java.util.List;

import binding.ScanItemBinding;
import ble.ScanResult;
import support.ItemClickCallback;
import util.ViewFinder;

public final class ScanAdapter extends RecyclerView.Adapter {

    /**
     * Starts null; getItemCount then reports zero rows, so nothing is bound until a list is set.
     */
    public List items;

    /**
     * A null listener makes ScanViewHolder ignore taps.
     */
    public ItemClickCallback listener;

    @Override
    public int getItemCount() {
        List items = this.items;
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_item_layout, parent, false);
        // Id reported when a required child view is missing
        int missingId = R.id.iv_device;
        ImageView iconView = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_device);
        // If iv_device is present but tv_name is not, missingId has moved on and the message names
        // tv_name.
        if (iconView != null) {
            missingId = R.id.tv_name;
            TextView nameView = (TextView) ViewFinder.findChildViewById(view, R.id.tv_name);
            if (nameView != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                ScanItemBinding binding = new ScanItemBinding(root, iconView, nameView);
                return new ScanViewHolder(this, binding);
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ScanViewHolder itemHolder = (ScanViewHolder) holder;
        ScanResult device = (ScanResult) items.get(position);
        String name = device.device.getName();
        itemHolder.nameView.setText(name);
        // Types other than 1 and 2 leave the icon as it is, so a recycled view keeps whatever
        // image it had.
        switch (device.productType) {
            case 1:
                itemHolder.iconView.setImageResource(R.drawable.iv_pro1);
                break;
            case 2:
                itemHolder.iconView.setImageResource(R.drawable.iv_pro2);
                break;
            default:
                break;
        }
    }
}
