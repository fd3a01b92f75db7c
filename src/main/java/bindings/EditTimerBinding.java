/*
 * Wraps the inflated timer editor and resolves every view by id once, in its constructor. These
 * are the name row and save text, six wheel pickers for start, end and the on and off durations,
 * and seven day checkboxes. Callers read and write these fields directly.
 */
package bindings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordadex.aifeita.R;
import com.tordadex.aifeita.ui.widget.WheelPicker;

/**
 * Views of activity_edit_timer.
 */
public final class EditTimerBinding implements BindingHolder {
    public final ConstraintLayout root;
    public final ImageView backView;
    public final ConstraintLayout clName;
    public final TextView tvName;
    public final TextView tvSave;
    /**
     * Start and end each use a separate hour picker and minute picker, while each of the two
     * durations has a single picker.
     */
    public final WheelPicker startHourPicker;
    public final WheelPicker startMinutePicker;
    public final WheelPicker endHourPicker;
    public final WheelPicker endMinutePicker;
    public final WheelPicker onDurationPicker;
    public final WheelPicker offDurationPicker;
    /**
     * One checkbox per day slot, numbered 1 to 7 to match the cb_day ids.
     */
    public final CheckBox cbDay1;
    public final CheckBox cbDay2;
    public final CheckBox cbDay3;
    public final CheckBox cbDay4;
    public final CheckBox cbDay5;
    public final CheckBox cbDay6;
    public final CheckBox cbDay7;

    /**
     * All lookups go through root, so a view outside this layout stays null in its field.
     */
    public EditTimerBinding(ConstraintLayout root) {
        this.root = root;
        backView = root.findViewById(R.id.iv_back);
        clName = root.findViewById(R.id.cl_name);
        tvName = root.findViewById(R.id.tv_name);
        tvSave = root.findViewById(R.id.tv_save);
        startHourPicker = root.findViewById(R.id.np_start_hour);
        startMinutePicker = root.findViewById(R.id.np_start_minute);
        endHourPicker = root.findViewById(R.id.np_end_hour);
        endMinutePicker = root.findViewById(R.id.np_end_minute);
        onDurationPicker = root.findViewById(R.id.np_on_duration);
        offDurationPicker = root.findViewById(R.id.np_off_duration);
        cbDay1 = root.findViewById(R.id.cb_day1);
        cbDay2 = root.findViewById(R.id.cb_day2);
        cbDay3 = root.findViewById(R.id.cb_day3);
        cbDay4 = root.findViewById(R.id.cb_day4);
        cbDay5 = root.findViewById(R.id.cb_day5);
        cbDay6 = root.findViewById(R.id.cb_day6);
        cbDay7 = root.findViewById(R.id.cb_day7);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
