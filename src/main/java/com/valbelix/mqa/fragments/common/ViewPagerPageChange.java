/*
 * Auto-saves ViewPager pages that are FragmentDataHandlers. onPageChange must be called once to
 * register the listener on the pager. After that, every scroll callback saves the page at the
 * reported position, and every page selection saves the page being left and records the new one.
 * doAutoSave fetches the fragment from the adapter and calls save only when isHadSaveButton is
 * true. It swallows any exception, including the cast failure for a page that is not a handler.
 */
package com.valbelix.mqa.fragments.common;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

public class ViewPagerPageChange {

    private FragmentPagerAdapter mFragmentPagerAdapter;
    private  ViewPager mViewPager;

    public ViewPagerPageChange(
            ViewPager viewPager, FragmentPagerAdapter fragmentPagerAdapter) {
        mFragmentPagerAdapter = fragmentPagerAdapter;
        mViewPager = viewPager;
    }

    /**
     * Starts at 0, so the first selection is compared against page 0.
     */
    private int currentPage;

    public void onPageChange() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager calls this repeatedly during a drag, so the same page may be saved
                // many times in one swipe.
                doAutoSave(mFragmentPagerAdapter, position);
            }

            @Override
            public void onPageSelected(int position) {
                // Both directions save the page being left. For example, moving from page 2 to
                // page 3 saves page 2 and sets currentPage to 3. Selecting the current page again
                // saves nothing.
                if (currentPage < position) {
                    doAutoSave(mFragmentPagerAdapter, currentPage);
                } else if (currentPage > position) {
                    doAutoSave(mFragmentPagerAdapter, currentPage);
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void doAutoSave(FragmentPagerAdapter fragmentPagerAdapter, int position) {
        try {
            // A page that is not a FragmentDataHandler throws a ClassCastException here, and the
            // catch below ignores it.
            FragmentDataHandler fragmentDataHandler = (FragmentDataHandler) fragmentPagerAdapter.getItem(position);
            if (fragmentDataHandler.isHadSaveButton()) {
                fragmentDataHandler.save();
            }
        } catch (Exception e) {
        }
    }
}
