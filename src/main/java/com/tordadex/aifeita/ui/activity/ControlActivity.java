/*
 * Inflates the control layout, puts three pages in the view pager, and wires the tab group, back
 * button and six switches to listeners that each get this activity.
 */
package com.tordadex.aifeita.ui.activity;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordadex.aifeita.R;

import java.util.ArrayList;

import app.ui.DeviceFragment;
import app.ui.SettingFragment;
import app.ui.TimerFragment;
import app.ui.adapter.PagerFragmentAdapter;
import app.ui.listener.ControlSwitchListener;
import app.ui.listener.MultiClickListener;
import app.ui.listener.TabRadioListener;
import base.BaseActivity;
import bindings.ControlBinding;

/**
 * Controls the device at MyApp.currentMac: status, timers and settings, one tab each.
 */
public class ControlActivity extends BaseActivity {
    public ControlBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached to one, then set as the content view.
        binding = new ControlBinding((ConstraintLayout) getLayoutInflater().inflate(R.layout.activity_control, null, false));
        setContentView(binding.root);

        // Page order is list order: DeviceFragment is page 0, TimerFragment page 1 and
        // SettingFragment page 2.
        ArrayList fragments = new ArrayList();
        fragments.add(new DeviceFragment());
        fragments.add(new TimerFragment());
        fragments.add(new SettingFragment());
        binding.viewPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), getLifecycle(), fragments));
        binding.tabGroup.setOnCheckedChangeListener(new TabRadioListener(this));
        // The back view gets a MultiClickListener built with code 0 and this activity.
        binding.backView.setOnClickListener(new MultiClickListener(0, this));

        // Each switch gets its own listener with an index from 0 to 5, so switch1 maps to 0 and
        // switch6 to 5.
        binding.switch1.setOnCheckedChangeListener(new ControlSwitchListener(this, 0));
        binding.switch2.setOnCheckedChangeListener(new ControlSwitchListener(this, 1));
        binding.switch3.setOnCheckedChangeListener(new ControlSwitchListener(this, 2));
        binding.switch4.setOnCheckedChangeListener(new ControlSwitchListener(this, 3));
        binding.switch5.setOnCheckedChangeListener(new ControlSwitchListener(this, 4));
        binding.switch6.setOnCheckedChangeListener(new ControlSwitchListener(this, 5));
    }
}
