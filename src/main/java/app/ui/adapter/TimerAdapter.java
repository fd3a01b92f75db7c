/*
 * Lists TimerEntity rows for a RecyclerView. onCreateViewHolder inflates the timer row and
 * confirms that each guideline and title view in it exists. It then passes the switch, value texts
 * and seven weekday labels to a TimerViewHolder through a TimerItemBinding. onBindViewHolder fills
 * a row with the timer's name, start-stop time range, two second counts with a unit suffix,
 * weekday highlighting from repeatDay and the enabled switch, and gives the switch a click
 * listener tied to that row's timer. Row taps are handled in TimerViewHolder, which reads this
 * adapter's timers and listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.tordadex.aifeita.R;

import java.util.ArrayList;
import java.util.List;

import binding.TimerItemBinding;
import app.ui.TimerListObserver;
import app.ui.listener.DialogActionListener;
import model.TimerEntity;
import util.ViewFinder;

/**
 * Raw-typed adapter; holders and list items are cast at each use.
 */
public final class TimerAdapter extends RecyclerView.Adapter {

    /**
     * A null listener makes TimerViewHolder ignore row taps; switch clicks are unaffected since
     * they use their own listener.
     */
    public TimerListObserver listener;

    /**
     * Source of the suffix string and the two weekday colors used while binding.
     */
    public final Context context;

    /**
     * Elements are cast to TimerEntity and read by row position here and in TimerViewHolder, so
     * list order is row order; getItemCount tolerates null.
     */
    public List timers;

    public TimerAdapter(Context context) {
        this.context = context;
        // No initializer exists on the field, so this always runs and the adapter starts with an
        // empty list.
        if (timers == null) {
            timers = new ArrayList();
        }
    }

    @Override
    public int getItemCount() {
        List timers = this.timers;
        // A null list counts as zero rows, so onBindViewHolder is not reached for it.
        return timers == null ? 0 : timers.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timer_layout, parent, false);
        // Id reported when a required child view is missing
        int missingId = R.id.gl_itl_h1;
        // Each check sets missingId first, so the thrown message names the first absent view in
        // this order; with gl_itl_v2 absent, the chain stops there and reports gl_itl_v2 even if
        // later views are also missing.
        if ((Guideline) ViewFinder.findChildViewById(view, R.id.gl_itl_h1) != null) {
            missingId = R.id.gl_itl_h2;
            if ((Guideline) ViewFinder.findChildViewById(view, R.id.gl_itl_h2) != null) {
                missingId = R.id.gl_itl_v1;
                if ((Guideline) ViewFinder.findChildViewById(view, R.id.gl_itl_v1) != null) {
                    missingId = R.id.gl_itl_v2;
                    if ((Guideline) ViewFinder.findChildViewById(view, R.id.gl_itl_v2) != null) {
                        missingId = R.id.gl_itl_v3;
                        if ((Guideline) ViewFinder.findChildViewById(view, R.id.gl_itl_v3) != null) {
                            missingId = R.id.gl_itl_v4;
                            if ((Guideline) ViewFinder.findChildViewById(view, R.id.gl_itl_v4) != null) {
                                missingId = R.id.sw_timer;
                                // The switch is kept for the binding, unlike the guidelines
                                // checked above, which are only tested for presence.
                                SwitchCompat enableSwitch = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.sw_timer);
                                if (enableSwitch != null) {
                                    missingId = R.id.tv_ac_title;
                                    // Title texts are only required to exist and are not passed to
                                    // the binding; just the value texts and labels are kept.
                                    if ((TextView) ViewFinder.findChildViewById(view, R.id.tv_ac_title) != null) {
                                        missingId = R.id.tv_circle_title;
                                        if ((TextView) ViewFinder.findChildViewById(view, R.id.tv_circle_title) != null) {
                                            missingId = R.id.tv_motion;
                                            TextView motionView = (TextView) ViewFinder.findChildViewById(view, R.id.tv_motion);
                                            if (motionView != null) {
                                                missingId = R.id.tv_motion_title;
                                                if ((TextView) ViewFinder.findChildViewById(view, R.id.tv_motion_title) != null) {
                                                    missingId = R.id.tv_name;
                                                    TextView nameView = (TextView) ViewFinder.findChildViewById(view, R.id.tv_name);
                                                    if (nameView != null) {
                                                        missingId = R.id.tv_name_title;
                                                        if ((TextView) ViewFinder.findChildViewById(view, R.id.tv_name_title) != null) {
                                                            missingId = R.id.tv_stop;
                                                            TextView stopView = (TextView) ViewFinder.findChildViewById(view, R.id.tv_stop);
                                                            if (stopView != null) {
                                                                missingId = R.id.tv_stop_title;
                                                                if ((TextView) ViewFinder.findChildViewById(view, R.id.tv_stop_title) != null) {
                                                                    missingId = R.id.tv_time;
                                                                    TextView timeView = (TextView) ViewFinder.findChildViewById(view, R.id.tv_time);
                                                                    if (timeView != null) {
                                                                        missingId = R.id.tv_time_title;
                                                                        if ((TextView) ViewFinder.findChildViewById(view, R.id.tv_time_title) != null) {
                                                                            missingId = R.id.tv_w1;
                                                                            // Week labels are kept in order 1 to 7, matching the
                                                                            // digits looked up in repeatDay during binding.
                                                                            TextView weekLabel1 = (TextView) ViewFinder.findChildViewById(view, R.id.tv_w1);
                                                                            if (weekLabel1 != null) {
                                                                                missingId = R.id.tv_w2;
                                                                                TextView weekLabel2 = (TextView) ViewFinder.findChildViewById(view, R.id.tv_w2);
                                                                                if (weekLabel2 != null) {
                                                                                    missingId = R.id.tv_w3;
                                                                                    TextView weekLabel3 = (TextView) ViewFinder.findChildViewById(view, R.id.tv_w3);
                                                                                    if (weekLabel3 != null) {
                                                                                        missingId = R.id.tv_w4;
                                                                                        TextView weekLabel4 = (TextView) ViewFinder.findChildViewById(view, R.id.tv_w4);
                                                                                        if (weekLabel4 != null) {
                                                                                            missingId = R.id.tv_w5;
                                                                                            TextView weekLabel5 = (TextView) ViewFinder.findChildViewById(view, R.id.tv_w5);
                                                                                            if (weekLabel5 != null) {
                                                                                                missingId = R.id.tv_w6;
                                                                                                TextView weekLabel6 = (TextView) ViewFinder.findChildViewById(view, R.id.tv_w6);
                                                                                                if (weekLabel6 != null) {
                                                                                                    missingId = R.id.tv_w7;
                                                                                                    TextView weekLabel7 = (TextView) ViewFinder.findChildViewById(view, R.id.tv_w7);
                                                                                                    if (weekLabel7 != null) {
                                                                                                        // The root must be a ConstraintLayout, or this cast
                                                                                                        // throws ClassCastException.
                                                                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                                                                        // Argument order must match TimerItemBinding's
                                                                                                        // constructor, since several arguments share the
                                                                                                        // TextView type and a swap would still compile.
                                                                                                        TimerItemBinding binding = new TimerItemBinding(root, enableSwitch, motionView, nameView,
                                                                                                                stopView, timeView, weekLabel1, weekLabel2, weekLabel3,
                                                                                                                weekLabel4, weekLabel5, weekLabel6, weekLabel7);
                                                                                                        // The holder keeps a reference to this adapter so
                                                                                                        // its taps can read timers and listener.
                                                                                                        return new TimerViewHolder(this, binding);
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
        // Reached only when a lookup failed; getResourceName turns missingId into its full
        // package:type/entry name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        // A missing view is treated as an error: a NullPointerException is thrown rather than
        // returning a partial holder.
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        // The cast holds because onCreateViewHolder only returns TimerViewHolder.
        TimerViewHolder viewHolder = (TimerViewHolder) h;
        // The position comes from RecyclerView within getItemCount, so it indexes timers directly.
        TimerEntity timerEntity = (TimerEntity) timers.get(position);
        // TextView shows a null name as empty text.
        viewHolder.nameView.setText(timerEntity.name);
        // Each field is zero-padded to two digits, so start 7:05 and stop 18:00 give 07:05-18:00;
        // a value of 100 or more keeps all its digits.
        String timeRange = String.format("%02d", timerEntity.startHour) + ":"
                + String.format("%02d", timerEntity.startMin)
                + "-" + String.format("%02d", timerEntity.stopHour)
                + ":" + String.format("%02d", timerEntity.stopMin);
        viewHolder.timeView.setText(timeRange);
        // The number is joined to the localized suffix with no space, so 30 gives 30 followed
        // directly by the suffix text.
        viewHolder.motionView.setText(timerEntity.motionSec + context.getString(R.string.sec_s_s));
        viewHolder.stopView.setText(timerEntity.stopSec + context.getString(R.string.sec_s_s));

        // repeatDay is searched as text, so "135" highlights labels 1, 3 and 5. Any separators are
        // ignored because only the digit matters. A null repeatDay throws.
        int color1 = timerEntity.repeatDay.contains("1")? context.getResources().getColor(R.color.theme_color):context.getResources().getColor(R.color.text_unselected);
        viewHolder.weekLabel1.setTextColor(color1);
        int color2 = timerEntity.repeatDay.contains("2")? context.getResources().getColor(R.color.theme_color):context.getResources().getColor(R.color.text_unselected);
        viewHolder.weekLabel2.setTextColor(color2);
        int color3 = timerEntity.repeatDay.contains("3")? context.getResources().getColor(R.color.theme_color):context.getResources().getColor(R.color.text_unselected);
        viewHolder.weekLabel3.setTextColor(color3);
        int color4 = timerEntity.repeatDay.contains("4")? context.getResources().getColor(R.color.theme_color):context.getResources().getColor(R.color.text_unselected);
        viewHolder.weekLabel4.setTextColor(color4);
        int color5 = timerEntity.repeatDay.contains("5")? context.getResources().getColor(R.color.theme_color):context.getResources().getColor(R.color.text_unselected);
        viewHolder.weekLabel5.setTextColor(color5);
        int color6 = timerEntity.repeatDay.contains("6")? context.getResources().getColor(R.color.theme_color):context.getResources().getColor(R.color.text_unselected);
        viewHolder.weekLabel6.setTextColor(color6);
        // Digits 0, 8 and 9 in repeatDay match no label and change nothing.
        int color7 = timerEntity.repeatDay.contains("7")? context.getResources().getColor(R.color.theme_color):context.getResources().getColor(R.color.text_unselected);
        viewHolder.weekLabel7.setTextColor(color7);

        // The checked state is set before the click listener is replaced; setChecked does not fire
        // an OnClickListener, so binding never triggers the switch action.
        viewHolder.enableSwitch.setChecked(timerEntity.isOpen);
        // A fresh listener per bind replaces the one a recycled holder carried, so a switch tap
        // acts on the timer now shown in this row.
        viewHolder.enableSwitch.setOnClickListener(new DialogActionListener(this, timerEntity, viewHolder, 1));
    }


}
