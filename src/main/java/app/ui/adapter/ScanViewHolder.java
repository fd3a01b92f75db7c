/*
 * Keeps a scan row's icon and name views and, on a tap with the adapter's listener set, passes the
 * tapped result's device to DeviceDataStore.connect.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.ScanItemBinding;
import ble.DeviceDataStore;
import ble.ScanResult;
import support.ItemClickCallback;

public final class ScanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ImageView iconView;
    public final TextView nameView;
    public final ScanAdapter adapter;

    public ScanViewHolder(ScanAdapter adapter, ScanItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        iconView = binding.iconView;
        nameView = binding.nameView;
        // The whole row is the tap target.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ScanAdapter adapter = this.adapter;
        ItemClickCallback listener = adapter.listener;
        if (listener == null) {
            return;
        }
        // Position is read at tap time and indexes the adapter's current items list.
        int pos = getAdapterPosition();
        ScanResult scanResult = (ScanResult) adapter.items.get(pos);
        DeviceDataStore.getInstance().connect(scanResult.device);
    }
}
