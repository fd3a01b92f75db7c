/*
 * Handles clicks for the settings screen's name and password dialogs, choosing its work by the
 * action code given at construction. Codes 0 and 1 build and show a dialog, store it in the owning
 * SettingFragment's nameDialog or pwdDialog, and wire the dialog's buttons to more listeners. The
 * cancel buttons get new instances of this class with codes 3 and 2, and these close the dialog
 * held on the fragment. The fragment's device must be loaded before any click, because both build
 * paths read its remaining-change counts.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.listener.DialogActionListener;
import app.ui.listener.NameSaveListener;
import app.ui.listener.PasswordVisibilityListener;

import com.tordadex.aifeita.R;

import tips.MainHandler;
import tips.TipTask;

public final class SettingDialogListener implements View.OnClickListener {
    public final int action;
    public final SettingFragment owner;

    public SettingDialogListener(SettingFragment fragment, int act) {
        action = act;
        owner = fragment;
    }
    // 0：编辑名称，1：修改密码，2：关闭修改密码对话框，其余：关闭编辑名称对话框
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // A modifyNameRemain of 0 only shows a tip, and no dialog is built.
                if (owner.device.modifyNameRemain == 0) {
                    MainHandler.handler.post(new TipTask(R.string.no_num_tips));
                } else {
                    // A dialog still showing from an earlier click is dismissed before the field
                    // is overwritten, so only one name dialog stays open.
                    if (owner.nameDialog != null && owner.nameDialog.isShowing())
                        owner.nameDialog.dismiss();

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(owner.requireContext(), R.style.myDialog);
                    View view = owner.getLayoutInflater().inflate(R.layout.dialog_edit_name_layout, null);
                    builder.setView(view);
                    owner.nameDialog = builder.create();
                    Window window = owner.nameDialog.getWindow();
                    if (window != null) {
                        // A transparent window background lets the inflated layout draw its own
                        // shape. The dialog is centered and shown over a full-screen window.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        window.setGravity(Gravity.CENTER);
                    }

                    TextView cancelName = (TextView) view.findViewById(R.id.tv_cancel);
                    TextView enterName = (TextView) view.findViewById(R.id.tv_confirm);
                    EditText etName = (EditText) view.findViewById(R.id.et_name);
                    // The watcher is attached before the current name is set, so a stored name
                    // longer than 16 UTF-8 bytes is trimmed as it is loaded.
                    etName.addTextChangedListener(new MaxBytesTextWatcher(etName));
                    etName.setText(owner.device.name);

                    // Code 3 falls through to the default branch, which dismisses nameDialog.
                    cancelName.setOnClickListener(new SettingDialogListener(owner, 3));
                    enterName.setOnClickListener(new NameSaveListener(owner, etName, 1));

                    owner.nameDialog.show();
                }
                break;
            case 1:
                // Same rule as the name branch: a modifyPwdRemain of 0 only shows a tip.
                if (owner.device.modifyPwdRemain == 0) {
                    MainHandler.handler.post(new TipTask(R.string.no_num_tips));
                } else {
                    if (owner.pwdDialog != null && owner.pwdDialog.isShowing()) owner.pwdDialog.dismiss();

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(owner.requireContext(), R.style.myDialog);
                    View view = owner.getLayoutInflater().inflate(R.layout.dialog_modify_pwd,null);
                    builder.setView(view);
                    owner.pwdDialog = builder.create();
                    Window window = owner.pwdDialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        window.setGravity(Gravity.CENTER);
                    }

                    TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                    TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
                    EditText etCurrentPwd = (EditText) view.findViewById(R.id.et_current_pwd);
                    EditText etNewPwd = (EditText) view.findViewById(R.id.et_new_pwd);
                    EditText etRePwd = (EditText) view.findViewById(R.id.et_re_pwd);
                    CheckBox cbCurPwd = (CheckBox) view.findViewById(R.id.cb_cur_pwd);
                    CheckBox cbNewPwd = (CheckBox) view.findViewById(R.id.cb_new_pwd);
                    CheckBox cbRePwd = (CheckBox) view.findViewById(R.id.cb_re_pwd);

                    // Each checkbox gets a listener bound to its own password field.
                    cbCurPwd.setOnCheckedChangeListener(new PasswordVisibilityListener(etCurrentPwd, 1));
                    cbNewPwd.setOnCheckedChangeListener(new PasswordVisibilityListener(etNewPwd, 2));
                    cbRePwd.setOnCheckedChangeListener(new PasswordVisibilityListener(etRePwd, 3));
                    tvCancel.setOnClickListener(new SettingDialogListener(owner, 2));
                    // Confirm is handed the new and repeated password fields. Cancel uses code 2,
                    // which dismisses pwdDialog.
                    tvConfirm.setOnClickListener(new DialogActionListener(owner, etNewPwd, etRePwd, 2));
                    owner.pwdDialog.show();
                }
                break;
            case 2:
                // The code-1 branch sets pwdDialog before any listener with code 2 is created, so
                // pwdDialog is non-null here.
                owner.pwdDialog.dismiss();
                break;
            default:
                // Reached by code 3 from the name dialog's cancel button, and by any other code
                // except 0, 1 and 2.
                owner.nameDialog.dismiss();
                break;
        }
    }
}
