/*
 * Shows the current device's settings and opens the edit dialogs. createBinding inflates the
 * layout and checks each required child before it builds the binding. initView then loads the
 * device record for MyApp.currentMac, shows its name, and attaches click listeners to the name
 * row, the password row and the two mode rows. The device and the two dialog fields are shared
 * with SettingDialogListener, which reads and replaces them.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordadex.aifeita.MyApp;
import com.tordadex.aifeita.R;
import com.tordadex.aifeita.data.AppDatabase;

import bindings.BindingHolder;

import databinding.FragmentSettingBinding;

import androidx.appcompat.app.AlertDialog;

import model.DeviceInfo;

import observer.ActionObserver;

import ble.DeviceDataStore;

import util.ViewFinder;

public class SettingFragment extends BindingFragment<FragmentSettingBinding> {
    public static final int DEFAULT_INDEX = 0;
    public FragmentSettingBinding settingBinding;
    public DeviceInfo device;
    public AlertDialog nameDialog;
    public AlertDialog pwdDialog;

    @Override
    public final void initView() {
        settingBinding = (FragmentSettingBinding) binding;
        // The lookup runs synchronously when the view is created. device must be set before any
        // row is clicked, because the dialog listeners read its counters.
        device = AppDatabase.getInstance().productDao().findProductByMac(MyApp.currentMac);
        settingBinding.tvName.setText(device.name);
        settingBinding.clName.setOnClickListener(new SettingDialogListener(this, 0));
        settingBinding.clModifyPwd.setOnClickListener(new SettingDialogListener(this, 1));
        settingBinding.clRfs.setOnClickListener(new ModeClickListener(1));
        settingBinding.clTestMode.setOnClickListener(new ModeClickListener(2));
        // Observing with the fragment as owner ties the observer's lifetime to the fragment rather
        // than to its view.
        DeviceDataStore.getInstance().viewModel.answerLiveData().observe(this, new ActionObserver(2, this));
    }
    @Override
    public final BindingHolder createBinding(LayoutInflater inflater, ViewGroup container) {
        // The passed inflater is not used.
        View view = getLayoutInflater().inflate(R.layout.fragment_setting, container, false);
        // id always names the view being looked up, so when a check fails the exception below
        // reports the first missing view. For example, if cl_name is absent, id is R.id.cl_name
        // when control falls out of the nesting.
        int id = R.id.cl_modify_pwd;
        ConstraintLayout clModifyPwd = (ConstraintLayout) ViewFinder.findChild(view, R.id.cl_modify_pwd);
        if (clModifyPwd != null) {
            id = R.id.cl_name;
            ConstraintLayout clName = (ConstraintLayout) ViewFinder.findChild(view, R.id.cl_name);
            if (clName != null) {
                id = R.id.cl_rfs;
                ConstraintLayout clRfs = (ConstraintLayout) ViewFinder.findChild(view, R.id.cl_rfs);
                if (clRfs != null) {
                    id = R.id.cl_test_mode;
                    ConstraintLayout clTestMode = (ConstraintLayout) ViewFinder.findChild(view, R.id.cl_test_mode);
                    if (clTestMode != null) {
                        id = R.id.tv_name;
                        TextView tvName = (TextView) ViewFinder.findChild(view, R.id.tv_name);
                        if (tvName != null) {
                            id = R.id.tv_name_title;
                            // tv_name_title must exist, but it is not kept in the binding.
                            if (ViewFinder.findChild(view, R.id.tv_name_title) != null) {
                                return new FragmentSettingBinding((ConstraintLayout) view, clModifyPwd, clName, clRfs, clTestMode, tvName);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
