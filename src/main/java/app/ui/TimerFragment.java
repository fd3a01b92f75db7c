/*
 * Lists the current device's timers in a vertical RecyclerView that refreshes itself from the
 * database. initView builds the adapter, then turns a query for MyApp.currentMac into LiveData
 * through the database's invalidation tracker. Each result goes to a TimerListObserver, which
 * swaps the adapter's list. createBinding checks the layout's required views before it builds the
 * binding.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.TimerAdapter;

import bindings.BindingHolder;

import com.tordadex.aifeita.MyApp;
import com.tordadex.aifeita.R;
import com.tordadex.aifeita.data.AppDatabase;

import app.database.QueryCallable;
import app.database.TimerDao;

import databinding.FragmentTimerBinding;

import storage.BoundQuery;
import storage.Database;

import util.ViewFinder;

public class TimerFragment extends BindingFragment<FragmentTimerBinding> {
    public static final int DEFAULT_INDEX = 0;
    public TimerAdapter adapter;
    public FragmentTimerBinding timerBinding;

    @Override
    public final void initView() {
        timerBinding = (FragmentTimerBinding) binding;
        adapter = new TimerAdapter(requireContext());
        LinearLayoutManager layout = new LinearLayoutManager(requireContext());
        layout.setOrientation(RecyclerView.VERTICAL);
        timerBinding.rvTimer.setLayoutManager(layout);
        timerBinding.rvTimer.setAdapter(adapter);
        // The adapter holds its own TimerListObserver, separate from the one that receives query
        // results below.
        adapter.listener = new TimerListObserver(this);
        TimerDao timerDao = AppDatabase.getInstance().timerDao();
        String mac = MyApp.currentMac;
        // Rows come back in timerIndex order. The query runs again whenever the timer table is
        // invalidated, and each new list reaches the observer while the fragment is at least
        // started.
        BoundQuery query = BoundQuery.obtain("SELECT * FROM timer WHERE productMac = ? ORDER BY timerIndex", 1);
        // A null mac is bound as SQL NULL, and productMac = NULL is never true, so that query
        // returns no rows.
        if (mac == null) {
            query.setNull(1);
        } else {
            query.setString(mac, 1);
        }
        ((Database) timerDao.source).getInvalidationTracker().createLiveData(new String[]{"timer"}, new QueryCallable(timerDao, query, 1)).observe(this, new TimerListObserver(this));
    }
    @Override
    public final BindingHolder createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_timer, container, false);
        // id tracks the view being checked, so the exception names the first one missing. The
        // three guidelines must exist, but only rv_timer is kept.
        int id = R.id.gl_ft_h1;
        if (ViewFinder.findChild(view, R.id.gl_ft_h1) != null) {
            id = R.id.gl_ft_v1;
            if (ViewFinder.findChild(view, R.id.gl_ft_v1) != null) {
                id = R.id.gl_ft_v2;
                if (ViewFinder.findChild(view, R.id.gl_ft_v2) != null) {
                    id = R.id.rv_timer;
                    RecyclerView rvTimer = (RecyclerView) ViewFinder.findChild(view, R.id.rv_timer);
                    if (rvTimer != null) {
                        return new FragmentTimerBinding((ConstraintLayout) view, rvTimer);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
