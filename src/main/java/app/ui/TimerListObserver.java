/*
 * Replaces the timer adapter's list with each emitted result and redraws every row. A value that
 * is not a List fails the cast.
 */
package app.ui;

import androidx.lifecycle.Observer;

import java.util.List;

public final class TimerListObserver implements Observer {
    public final TimerFragment fragment;
    public TimerListObserver(TimerFragment f) {fragment = f;}

    @Override
    public final void onChanged(Object o) {
        List list = (List) o;
        fragment.adapter.timers = list;
        fragment.adapter.notifyDataSetChanged();
    }
}
