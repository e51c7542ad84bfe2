/*
 * Provides the two home-screen tabs, available courses and subscribed courses, with titles taken
 * from a fixed array.
 */
package com.melvavan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvavan.fragment.AvailableCourseFragment;
import com.melvavan.fragment.SubscribedCourseFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private final String[] TITLES = {"AVAILABLE COURSES", "SUBSCRIBED COURSES"};

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 gets the subscribed-course fragment and every other position gets the
        // available-course one. A title position outside 0 to 1 throws
        // ArrayIndexOutOfBoundsException.
        if (position == 1)
            return SubscribedCourseFragment.newInstance(position);
        else
            return AvailableCourseFragment.newInstance(position);
    }

}
