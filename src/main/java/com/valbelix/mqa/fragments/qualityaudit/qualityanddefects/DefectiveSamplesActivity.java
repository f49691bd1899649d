/*
 * Hosts a tabbed pager for one audit: a stylecode details page followed by three defective-sample
 * pages, one each for the VISUALQUALITY, PACAUDIT and MEASUREMENT categories. It reads the audit
 * id and a details object from its intent. Through runOnUiThread, which runs at once because
 * onCreate is already on the UI thread, it builds the pager adapter, links the tabs and attaches a
 * page-change helper. Each page gets its own details object carrying the audit id, the intent's
 * stylecodes and opMode, and that page's category.
 */
package com.valbelix.mqa.fragments.qualityaudit.qualityanddefects;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.BaseActivity;
import com.valbelix.mqa.fragments.common.ViewPagerPageChange;
import com.valbelix.mqa.models.DefectCategory;
import com.valbelix.mqa.models.DefectDetails;

import java.util.ArrayList;
import java.util.List;

public class DefectiveSamplesActivity extends BaseActivity {

    /**
     * Intent extra keys: callers put an audit id string and a DefectDetails parcelable under them.
     */
    public static final String INTENT_DEFECT_DETAILS = "defect_details";
    public static final String INTENT_AUDIT_ID = "audit_id";
    private ArrayList<Integer> mStylecodeIds;
    private DefectDetails mDefectDetails;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    String mAuditId;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Created in setupViewPager and handed to ViewPagerPageChange once the tabs are linked.
     */
    Adapter mFragmentPagerAdapter;

    @Bind(R.id.tabs)
    TabLayout mTabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualityaudit);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAuditId = getIntent().getStringExtra(INTENT_AUDIT_ID);
        // Must be present, because setupViewPager reads its stylecodes and opMode for every page.
        mDefectDetails = getIntent().getParcelableExtra(INTENT_DEFECT_DETAILS);
        getSupportActionBar().setTitle(getString(R.string.stylecodes));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    setupViewPager(mViewPager);
                    mTabLayout.setupWithViewPager(mViewPager);

                    new ViewPagerPageChange(mViewPager, mFragmentPagerAdapter).onPageChange();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean optionSelected;
        // The toolbar's up arrow, enabled in onCreate, finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            optionSelected = true;
        } else
            optionSelected = super.onOptionsItemSelected(item);

        return optionSelected;
    }

    private void setupViewPager(ViewPager viewPager) {
        mFragmentPagerAdapter = new Adapter(getSupportFragmentManager());
        // The details page gets an empty category string.
        mFragmentPagerAdapter.addFragment(StylecodeDetailsFragment.newInstance(new DefectDetails(mAuditId, "",  mDefectDetails.getStylecodes(), mDefectDetails.getOpMode())), getString(R.string.details));
        mFragmentPagerAdapter.addFragment(DefectiveSampleFragment.newInstance(new DefectDetails(mAuditId, DefectCategory.VISUALQUALITY.toString(), mDefectDetails.getStylecodes(), mDefectDetails.getOpMode())), getString(R.string.defect_category_visual));
        mFragmentPagerAdapter.addFragment(DefectiveSampleFragment.newInstance(new DefectDetails(mAuditId, DefectCategory.PACAUDIT.toString(), mDefectDetails.getStylecodes(), mDefectDetails.getOpMode())), getString(R.string.defect_category_pacaudit));
        mFragmentPagerAdapter.addFragment(DefectiveSampleFragment.newInstance(new DefectDetails(mAuditId, DefectCategory.MEASUREMENT.toString(), mDefectDetails.getStylecodes(), mDefectDetails.getOpMode())), getString(R.string.defect_category_measurement));
        // The adapter is set only after all four pages are added, so getCount already returns four
        // at the first layout.
        viewPager.setAdapter(mFragmentPagerAdapter);

    }


    @Override
    protected Activity getChildActivity() {
        return this;
    }

    /**
     * Keeps pages and tab titles in two parallel lists; addFragment appends to both, so index i of
     * each describes the same tab.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * A recreated screen shows the pages the system restored, so getItem must return those.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Stores the instance FragmentPagerAdapter returned, which may be a restored page,
            // over the one built in setupViewPager. Titles stay as they were added.
            mFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

}
