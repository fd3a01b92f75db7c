/*
 * Loads one timer row by the id in the launching intent, then shows its name, start and end times,
 * on and off durations and repeat days in pickers and checkboxes. Every wheel goes through setUp,
 * which sets the range and clamps the starting position, so stored values out of range still open
 * the screen. Three views get the same click listener class, each with this activity and its own
 * code.
 */
package com.tordadex.aifeita.ui.activity;

import android.os.Bundle;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordadex.aifeita.R;
import com.tordadex.aifeita.data.AppDatabase;
import com.tordadex.aifeita.ui.widget.WheelPicker;

import java.util.List;

import app.database.QueryCallable;
import app.ui.listener.EditTimerClickListener;
import base.BaseActivity;
import bindings.EditTimerBinding;
import model.TimerEntity;
import storage.BoundQuery;

/**
 * Edits the timer whose id comes in the extra "timerId".
 */
public class EditTimerActivity extends BaseActivity {
    // Durations are picked in 5-second steps from 5 s: position p is (p + 1) * 5 s.
    public static final int DURATION_STEPS = 60;

    /**
     * The row loaded in onCreate; its values fill the views below.
     */
    public TimerEntity timer;
    public AlertDialog nameDialog;
    public EditTimerBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new EditTimerBinding((ConstraintLayout) getLayoutInflater().inflate(R.layout.activity_edit_timer, null, false));
        setContentView(binding.root);

        BoundQuery query = BoundQuery.obtain("SELECT * FROM timer WHERE id = ?", 1);
        // A missing extra reads as 0. The id is bound as its decimal text at argument 1, the only
        // argument the query was obtained with.
        query.setString(String.valueOf(getIntent().getLongExtra("timerId", 0)), 1);
        // QueryCallable recycles the query when it is collected.
        List timers = new QueryCallable(AppDatabase.getInstance().timerDao(), query, 1).query();
        // Takes the first match, and fails when the id matched no row.
        timer = (TimerEntity) timers.get(0);

        binding.tvName.setText(timer.name);
        setUp(binding.startHourPicker, 23, timer.startHour);
        setUp(binding.startMinutePicker, 59, timer.startMin);
        setUp(binding.endHourPicker, 23, timer.stopHour);
        setUp(binding.endMinutePicker, 59, timer.stopMin);
        String[] durations = new String[DURATION_STEPS];
        for (int i = 0; i < DURATION_STEPS; i++) {
            durations[i] = String.valueOf((i + 1) * 5);
        }
        binding.onDurationPicker.setDisplayedValues(durations);
        binding.offDurationPicker.setDisplayedValues(durations);
        // Seconds become a position like this: 30 s gives 30 / 5 - 1 = 5, shown as "30", and 32 s
        // also gives 5 by integer division. 0 s gives -1 and 400 s gives 79, which setUp clamps to
        // 0 ("5") and 59 ("300").
        setUp(binding.onDurationPicker, DURATION_STEPS - 1, timer.motionSec / 5 - 1);
        setUp(binding.offDurationPicker, DURATION_STEPS - 1, timer.stopSec / 5 - 1);
        CheckBox[] days = {binding.cbDay1, binding.cbDay2, binding.cbDay3, binding.cbDay4, binding.cbDay5,
                binding.cbDay6, binding.cbDay7};
        for (int i = 0; i < days.length; i++) {
            // Box i is checked when repeatDay holds the digit i + 1, so "135" checks the first,
            // third and fifth boxes; a null repeatDay leaves all of them unchecked.
            days[i].setChecked(timer.repeatDay != null && timer.repeatDay.contains(String.valueOf(i + 1)));
        }

        binding.backView.setOnClickListener(new EditTimerClickListener(this, 0));
        binding.clName.setOnClickListener(new EditTimerClickListener(this, 1));
        binding.tvSave.setOnClickListener(new EditTimerClickListener(this, 2));
    }

    /**
     * Positions start at 0, so the wheel value is the position, and the clamp keeps setValue
     * between min and max.
     */
    private static void setUp(WheelPicker picker, int max, int position) {
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(Math.max(0, Math.min(max, position)));
    }
}
