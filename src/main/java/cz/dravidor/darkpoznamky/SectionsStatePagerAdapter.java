/*
 * Pager adapter over a list of fragments that only grows. Position i gives the i-th fragment
 * passed to addFragment.
 */
package cz.dravidor.darkpoznamky;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SectionsStatePagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();

    public SectionsStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The title is not shown: the app has no tabs.
     */
    public void addFragment(Fragment fragment, String title) {
        // Fragments are kept in the order they were added, with no check for duplicates. This
        // method does not call notifyDataSetChanged, so a page added after the pager is bound also
        // needs that call.
        mFragmentList.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself. A position outside the list throws
        // IndexOutOfBoundsException.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
