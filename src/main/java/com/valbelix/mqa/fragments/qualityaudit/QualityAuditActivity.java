/*
 * Hosts a quality audit as a tabbed screen. It reads the audit id from the launching intent, loads
 * the matching schedule from its content provider, and builds nine fragments from that schedule in
 * a view pager that also drives the tab strip. If no schedule matches, the activity closes itself.
 * It also loads the defect types once here and hands them to DataHolder's shared instance. Views
 * are bound in onCreate and unbound in onDestroy, and the Up button clears two saved flags before
 * leaving.
 */
package com.valbelix.mqa.fragments.qualityaudit;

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
import com.valbelix.mqa.common.DataHolder;
import com.valbelix.mqa.fragments.BaseActivity;
import com.valbelix.mqa.fragments.common.ViewPagerPageChange;
import com.valbelix.mqa.fragments.factoryevaluation.GenericQuestionaireFragment;
import com.valbelix.mqa.fragments.qualityaudit.qualityanddefects.QuantityAndDefectsFragment;
import com.valbelix.mqa.models.DefectType;
import com.valbelix.mqa.models.QualityAudit;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.DefectTypeContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class QualityAuditActivity extends BaseActivity {


    /**
     * Key of the audit being shown, read from the intent extra "audit_id"; it is null when the
     * extra is absent.
     */
    String mAuditId;


    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    private int currentPage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualityaudit);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAuditId = getIntent().getStringExtra("audit_id");
        // onCreate runs on the UI thread, so runOnUiThread runs this body at once instead of
        // posting it; the views bound above are already in place.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Schedule schedule = SchedulesContentProvider.getSchedule(QualityAuditActivity.this, mAuditId);
                // With no schedule for the id there is nothing to show, so the screen closes; the
                // return skips the pager setup, which would dereference the null schedule.
                if (schedule == null) {
                    finish();
                    return;
                }
                setTitle(schedule.getAuditType());
                setupViewPager(mViewPager, schedule);
                // The tab strip takes its tab count and titles from the pager's adapter, so this
                // call must come after setupViewPager.
                mTabLayout.setupWithViewPager(mViewPager);
                new ViewPagerPageChange(mViewPager, mFragmentPagerAdapter).onPageChange();
                List<DefectType> defectTypes = DefectTypeContentProvider.list(getApplicationContext());
                DataHolder.sInstance.setDefectTypes(defectTypes);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;

        // Up first resets the "mes_updated" and "vis_updated" preferences to false and then goes
        // back as the Back key does; any other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            PrefUtils.saveToPrefs(this, "mes_updated", false);
            PrefUtils.saveToPrefs(this, "vis_updated", false);
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Bind(R.id.tabs)
    TabLayout mTabLayout;

    Adapter mFragmentPagerAdapter;

    /**
     * Pages appear in the order they are added, so this list fixes the tab order, from the general
     * page to the sign-and-submit page. The checkpoints page gets the audit id, null and the
     * important check points type instead of the whole schedule.
     */
    private void setupViewPager(ViewPager viewPager, Schedule schedule) {
        mFragmentPagerAdapter = new Adapter(getSupportFragmentManager());
        mFragmentPagerAdapter.addFragment(GeneralQAFragment.newInstance(schedule), getString(R.string.general));
        mFragmentPagerAdapter.addFragment(ProductPictureFragment2.newInstance(schedule), getString(R.string.product_picture));
        mFragmentPagerAdapter.addFragment(StandardsFragment.newInstance(schedule), getString(R.string.standards));
        mFragmentPagerAdapter.addFragment(GenericQuestionaireFragment.newInstance(schedule.getAuditId(), null, QualityAudit.QUALITY_AUDIT_TYPE.IMPORTANT_CHECK_POINTS), getString(R.string.checkpoints));
        mFragmentPagerAdapter.addFragment(QuantityAndDefectsFragment.newInstance(schedule), getString(R.string.quantity_and_defects));
        mFragmentPagerAdapter.addFragment(PenaltyFragment.newInstance(schedule), getString(R.string.penalty));
        mFragmentPagerAdapter.addFragment(SummaryFragment.newInstance(schedule), getString(R.string.summary));
        mFragmentPagerAdapter.addFragment(CommentsFragment.newInstance(schedule), getString(R.string.comments));
        mFragmentPagerAdapter.addFragment(SubmitFragment.newInstance(schedule), getString(R.string.sign_and_submit));
        // The adapter is attached only after all pages are added, so the pager sees the full
        // count.
        viewPager.setAdapter(mFragmentPagerAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound toolbar, pager and tab fields after the base class has done its own
        // teardown.
        ButterKnife.unbind(this);
    }

    @Override
    protected Activity getChildActivity() {
        return this;
    }


    /**
     * Keeps pages and titles in two parallel lists, so index i in one list matches index i in the
     * other; addFragment is the only way either list grows.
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
            // Overwriting the slot keeps getItem pointing at the live fragment, and the list size
            // is unchanged, so getCount stays the same.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
