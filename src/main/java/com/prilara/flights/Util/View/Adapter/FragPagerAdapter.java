package com.prilara.flights.Util.View.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages and their tab titles, in the order they were added.
 */
public class FragPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private final ArrayList<String> mTitles = new ArrayList<>();
    /**
     * The FragmentManager finds a page again by its item id. Every added page gets a new id, so
     * pages added after clearAllFragment are shown instead of the ones it still holds.
     */
    private final ArrayList<Long> mIds = new ArrayList<>();
    private long nextId = 0;

    public FragPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
        mIds.add(nextId++);
    }

    public void clearAllFragment() {
        mFragments.clear();
        mTitles.clear();
        mIds.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mIds.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
