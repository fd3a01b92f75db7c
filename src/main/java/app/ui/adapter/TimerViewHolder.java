/*
 * Holds one timer row's views, fixed at construction from a TimerItemBinding, and handles taps on
 * the row. With the adapter's listener set, a tap takes the timer at the holder's current position
 * and starts EditTimerActivity from the listener's fragment, passing only the timer's id.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tordadex.aifeita.ui.activity.EditTimerActivity;

import binding.TimerItemBinding;
import app.ui.TimerListObserver;
import model.TimerEntity;

public final class TimerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final TextView nameView;
    public final TextView timeView;
    public final TextView motionView;
    public final TextView stopView;
    public final TextView weekLabel1;
    public final TextView weekLabel2;
    public final TextView weekLabel3;
    public final TextView weekLabel4;
    public final TextView weekLabel5;
    public final TextView weekLabel6;
    public final TextView weekLabel7;
    /**
     * The switch gets its click listener in TimerAdapter.onBindViewHolder, separate from this
     * holder's row tap.
     */
    public final SwitchCompat enableSwitch;


    public final TimerAdapter adapter;

    public TimerViewHolder(TimerAdapter adapter, TimerItemBinding binding) {
        super(binding.root);

        this.adapter = adapter;
        this.nameView = binding.nameView;
        this.timeView = binding.timeView;
        this.motionView = binding.motionView;

        this.stopView = binding.stopView;
        this.weekLabel1 = binding.weekLabel1;
        this.weekLabel2 = binding.weekLabel2;
        this.weekLabel3 = binding.weekLabel3;
        this.weekLabel4 = binding.weekLabel4;
        this.weekLabel5 = binding.weekLabel5;

        this.weekLabel6 = binding.weekLabel6;
        this.weekLabel7 = binding.weekLabel7;
        this.enableSwitch = binding.enableSwitch;
        // The whole row is the tap target; the switch's own click listener handles taps on the
        // switch.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        TimerAdapter adapter = this.adapter;
        TimerListObserver listener = adapter.listener;
        if (listener == null) {
            return;
        }
        // Position is read at tap time and indexes the adapter's current timers list.
        int pos = getAdapterPosition();
        TimerEntity timerEntity = (TimerEntity) adapter.timers.get(pos);
        Fragment fragment = listener.fragment;
        Intent intent = new Intent(fragment.requireContext(), EditTimerActivity.class);
        // The intent carries the id under the key timerId, not the entity itself.
        intent.putExtra("timerId", timerEntity.id);
        // Start the editor through the fragment's host; it must be attached
        // A tap that arrives after the fragment has lost its host throws instead of starting the
        // editor.
        fragment.startActivity(intent);
    }
}
