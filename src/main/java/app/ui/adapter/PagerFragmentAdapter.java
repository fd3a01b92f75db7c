/*
 * Serves a caller-supplied fragment list to a ViewPager2: the page count is the list size, and
 * each page returns the fragment stored at its position.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PagerFragmentAdapter extends FragmentStateAdapter {


    public final List fragments;

    public PagerFragmentAdapter(FragmentManager fm, Lifecycle lifecycle, ArrayList fragments) {
        super(fm, lifecycle);
        // Keeps the caller's list reference, so later changes to that list change what this
        // adapter reports.
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

}
