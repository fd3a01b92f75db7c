/*
 * Holds one device row's views and handles taps on the whole row. A tap needs the adapter's
 * listener to be set and the device's mac to be in DeviceDataStore's connectedDevices. A verified
 * address then goes straight to ControlActivity. Any other address gets a password dialog stored
 * in the activity's pwdDialog, whose cancel, confirm and visibility controls are wired to listener
 * objects.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordadex.aifeita.MyApp;
import com.tordadex.aifeita.R;
import com.tordadex.aifeita.ui.activity.ControlActivity;
import com.tordadex.aifeita.ui.activity.MainActivity;

import java.util.HashSet;

import binding.DeviceItemBinding;
import ble.DeviceDataStore;
import app.ui.listener.DialogActionListener;
import app.ui.listener.MainActivityCallback;
import app.ui.listener.MainClickListener;
import app.ui.listener.PasswordVisibilityListener;
import model.DeviceInfo;
import androidx.appcompat.app.AlertDialog;

public final class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ImageView iconView;
    public final ImageView stateIconView;

    public final TextView nameView;
    public final TextView stateView;

    public final DeviceAdapter adapter;

    public DeviceViewHolder(DeviceAdapter adapter, DeviceItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;

        iconView = binding.iconView;
        stateIconView = binding.stateIconView;
        nameView = binding.nameView;
        stateView = binding.stateView;

        // Registering on itemView makes the whole row the tap target.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        DeviceAdapter adapter = this.adapter;
        MainActivityCallback listener = adapter.listener;
        if (listener == null) {
            return;
        }

        // The position is taken at tap time, so it indexes devices as the list stands then.
        int pos = getAdapterPosition();
        DeviceInfo device = (DeviceInfo) adapter.devices.get(pos);
        MainActivity activity = listener.activity;

        // Only connected devices react to a click
        if (!DeviceDataStore.getInstance().connectedDevices.containsKey(device.mac)) {
            return;
        }

        // Verified devices open the control screen, others ask for the password first
        HashSet verifiedAddresses = DeviceDataStore.getInstance().verifiedAddresses;
        String address = device.mac;
        if (verifiedAddresses.contains(address)) {
            // The address goes into the app-wide static before the control screen starts.
            MyApp.currentMac = address;
            activity.startActivity(new Intent(activity, ControlActivity.class));
            return;
        }

        Dialog dialog = activity.pwdDialog;
        // A dialog still showing is dismissed before pwdDialog is overwritten, so an older one is
        // not left open behind the new one.
        if (dialog != null && dialog.isShowing()) {
            activity.pwdDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.myDialog);
        // A null parent is passed since the dialog supplies the view's container.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_check_pwd, null);
        builder.setView(dialogView);
        // create() runs first and its result is stored in pwdDialog, then its window is fetched;
        // getWindow can return null, hence the check.
        Window window = (activity.pwdDialog = builder.create()).getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setGravity(Gravity.CENTER);
        }
        TextView cancelView = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView confirmView = (TextView) dialogView.findViewById(R.id.tv_confirm);
        EditText pwdInput = (EditText) dialogView.findViewById(R.id.et_current_pwd);
        ((CheckBox) dialogView.findViewById(R.id.cb_cur_pwd)).setOnCheckedChangeListener(new PasswordVisibilityListener(pwdInput, 0));
        cancelView.setOnClickListener(new MainClickListener(activity, 3));
        // The confirm listener receives the input field and the tapped device's address.
        confirmView.setOnClickListener(new DialogActionListener(activity, pwdInput, address, 0));
        activity.pwdDialog.show();
    }
}
