/*
 * Tests SettingFragment on the control screen of an added device: renaming, changing the password,
 * and the reset and test-mode commands. Each change is checked first as the frame written to the
 * device. It is then checked as what the app does once HostRule.idle has run the device's answer:
 * a toast, the shown name and the stored product. A device created with productVersion and
 * advertisedPassword at 0 gets the tip toast and no dialog.
 */
package com.tordadex.aifeita;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tordadex.aifeita.data.AppDatabase;
import com.tordadex.aifeita.ui.activity.ControlActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import app.ui.SettingFragment;
import standin.AirDevice;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Rule
    public final HostRule host = new HostRule();

    static SettingFragment settings(AirDevice device) {
        ControlActivity activity = Flows.control(device);
        ControlActivityTest.tab(activity, R.id.rb_setting);
        return (SettingFragment) ((app.ui.adapter.PagerFragmentAdapter) activity.binding.viewPager.getAdapter()).createFragment(2);
    }

    static String name(SettingFragment fragment) {
        return fragment.settingBinding.tvName.getText().toString();
    }

    static EditText field(android.app.Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    static void rename(SettingFragment fragment, String name) {
        fragment.settingBinding.clName.performClick();
        field(fragment.nameDialog, R.id.et_name).setText(name);
        fragment.nameDialog.findViewById(R.id.tv_confirm).performClick();
        // Idles so the device's answer to the rename is handled before the caller asserts.
        HostRule.idle();
    }

    @Test
    public void renameSendsTheNameAndTheAnswerStoresIt() {
        SettingFragment fragment = settings(Flows.device());
        assertEquals("AIR-1", name(fragment));
        fragment.settingBinding.clName.performClick();
        EditText input = field(fragment.nameDialog, R.id.et_name);
        assertEquals("AIR-1", input.getText().toString());
        input.setText("ABCDEFGHIJKLMNOPQRS");
        // The field's length limit cuts nineteen letters down to sixteen.
        assertEquals("ABCDEFGHIJKLMNOP", input.getText().toString());
        input.setText("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d");
        // The limit counts UTF-8 bytes, not characters. These six characters are cut until they
        // fit, ending at 15 bytes, below the 16 the letters kept.
        assertEquals(15, input.getText().toString().getBytes(StandardCharsets.UTF_8).length);

        rename(fragment, "Kitchen");
        byte[] name = "Kitchen".getBytes(StandardCharsets.UTF_8);
        // The name's UTF-8 bytes follow a count equal to their number: 7 here, and 0 for the empty
        // name in aRefusedRenameKeepsTheOldName.
        assertArrayEquals(Flows.frame(0xBC, 0xF3, 7, name[0], name[1], name[2], name[3], name[4], name[5], name[6]),
                Flows.sent());
        assertFalse(fragment.nameDialog.isShowing());
        assertEquals("Kitchen", name(fragment));
        // The new name reaches the database as well as the label, looked up by the device's
        // address.
        assertEquals("Kitchen", AppDatabase.getInstance().productDao().findProductByMac(Flows.MAC).name);
        assertEquals(fragment.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedRenameKeepsTheOldName() {
        SettingFragment fragment = settings(Flows.device());
        // An empty name is still sent, and the device's refusal leaves both the label and the
        // stored name unchanged.
        rename(fragment, "");

        assertArrayEquals(Flows.frame(0xBC, 0xF3, 0), Flows.sent());
        assertEquals(fragment.getString(R.string.modify_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("AIR-1", name(fragment));
        assertEquals("AIR-1", AppDatabase.getInstance().productDao().findProductByMac(Flows.MAC).name);
    }

    @Test
    public void passwordChangeChecksTheFieldsSendsAndShowsTheAnswer() {
        SettingFragment fragment = settings(Flows.device());
        fragment.settingBinding.clModifyPwd.performClick();
        android.app.Dialog dialog = fragment.pwdDialog;
        dialog.findViewById(R.id.tv_confirm).performClick();
        // An empty new password is rejected before anything is sent, with the error shown on that
        // field.
        assertNotNull(field(dialog, R.id.et_new_pwd).getError());

        field(dialog, R.id.et_new_pwd).setText("654321");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertNotNull(field(dialog, R.id.et_re_pwd).getError());
        // Cleared so the next assertion can pass only if confirm sets a fresh error for the
        // mismatch.
        field(dialog, R.id.et_re_pwd).setError(null);
        field(dialog, R.id.et_re_pwd).setText("654322");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertNotNull(field(dialog, R.id.et_re_pwd).getError());
        // The dialog stays open while any field is invalid.
        assertTrue(dialog.isShowing());

        field(dialog, R.id.et_re_pwd).setText("654321");
        dialog.findViewById(R.id.tv_confirm).performClick();
        HostRule.idle();
        // Only matching fields send a frame, and the dialog closes once the frame is sent.
        assertArrayEquals(Flows.frame(0xBC, 0xF2, 3, 0x09, 0xFB, 0xF1), Flows.sent());
        assertFalse(dialog.isShowing());
        assertEquals(fragment.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());

        // The device refuses its current password as the new one.
        fragment.settingBinding.clModifyPwd.performClick();
        field(fragment.pwdDialog, R.id.et_new_pwd).setText("654321");
        field(fragment.pwdDialog, R.id.et_re_pwd).setText("654321");
        fragment.pwdDialog.findViewById(R.id.tv_confirm).performClick();
        HostRule.idle();
        assertEquals(fragment.getString(R.string.modify_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noChangesLeftShowsTheTipAndNoDialog() {
        AirDevice device = Flows.device();
        device.productVersion = 0;
        device.advertisedPassword = 0;
        SettingFragment fragment = settings(device);

        fragment.settingBinding.clName.performClick();
        fragment.settingBinding.clModifyPwd.performClick();
        HostRule.idle();
        // Neither dialog is ever created. Each tap instead shows the no_num_tips toast, two toasts
        // in all.
        assertNull(fragment.nameDialog);
        assertNull(fragment.pwdDialog);
        assertEquals(fragment.getString(R.string.no_num_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void factoryResetAndTestModeSendTheirCommands() {
        SettingFragment fragment = settings(Flows.device());
        fragment.settingBinding.clRfs.performClick();
        HostRule.idle();
        // Each command is sent from a single tap, with no dialog to confirm.
        assertArrayEquals(Flows.frame(0xBC, 0x06, 1, 1), Flows.sent());
        fragment.settingBinding.clTestMode.performClick();
        HostRule.idle();
        assertArrayEquals(Flows.frame(0xBC, 0x05, 1, 1), Flows.sent());
    }
}
