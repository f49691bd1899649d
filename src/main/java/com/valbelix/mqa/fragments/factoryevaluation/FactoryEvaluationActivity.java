/*
 * Runs the factory evaluation screen: it reads an audit id from the launching intent, loads that
 * schedule and builds a tabbed pager of sixteen pages. The pages run from supplier details through
 * eight questionnaire sections, two finished product audits, compliance, images and comments, to
 * signing and submitting. onCreate must bind views before the pager is set up, and the adapter
 * must exist before the tabs and the page-change helper attach to it. The adapter keeps the page
 * fragments, so per-page saving reaches them by position. A press outside a focused text field
 * drops its focus and hides the keyboard.
 */
package com.valbelix.mqa.fragments.factoryevaluation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbelix.mqa.R;
import com.valbelix.mqa.common.DataHolder;
import com.valbelix.mqa.fragments.BaseActivity;
import com.valbelix.mqa.fragments.common.FragmentDataHandler;
import com.valbelix.mqa.fragments.common.ViewPagerPageChange;
import com.valbelix.mqa.fragments.qualityaudit.CommentsFragment;
import com.valbelix.mqa.fragments.qualityaudit.SubmitFragment;
import com.valbelix.mqa.models.DefectType;
import com.valbelix.mqa.models.FactoryEvaluation;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.DefectTypeContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;

import java.util.ArrayList;
import java.util.List;

public class FactoryEvaluationActivity extends BaseActivity {
    private int currentPage;

    /**
     * Serves pages from two parallel lists, fragments and titles, where the index equals the pager
     * position. addFragment appends to both together so a title always matches its page, and
     * getCount is zero until pages are added.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<Fragment>();
        private final List<String> mFragmentTitles = new ArrayList<String>();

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
            // Storing the fragment the pager actually holds means getItem, and so doAutoSave,
            // reach the shown instance rather than a new one built in setupViewPager after a
            // restore.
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

    /**
     * Assigned only in setupViewPager and null before it runs.
     */
    Adapter mFragmentPagerAdapter;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.viewpager) ViewPager mViewPager;
    @Bind(R.id.tabs) TabLayout mTabLayout;
    String mAuditId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualityaudit);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This id is the key for the schedule lookup below, and the pages receive either that
        // schedule or its audit id.
        mAuditId = getIntent().getStringExtra("audit_id");

        // Called from onCreate on the main thread, runOnUiThread runs the block at once, so the
        // pager is fully set up before onCreate returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result is used without a null check, so the id must name a stored schedule.
                final Schedule schedule = SchedulesContentProvider.getSchedule(FactoryEvaluationActivity.this, mAuditId);
                setTitle(schedule.getAuditType());
                // Order matters: setupViewPager creates and sets the adapter, setupWithViewPager
                // then builds one tab per getPageTitle, and ViewPagerPageChange needs the adapter
                // field that setupViewPager assigned.
                setupViewPager(mViewPager, schedule);
                mTabLayout.setupWithViewPager(mViewPager);
                new ViewPagerPageChange(mViewPager, mFragmentPagerAdapter).onPageChange();
                List<DefectType> defectTypes = DefectTypeContentProvider.list(getApplicationContext());
                // Defect types go into the shared DataHolder instance, where other code of the app
                // can read them without another query.
                DataHolder.sInstance.setDefectTypes(defectTypes);
            }
        });
    }

    /**
     * Saves the page at position only when it is a FragmentDataHandler that reports a save button.
     * A page of another type throws ClassCastException, which the empty catch absorbs along with
     * any failure from save.
     */
    private void doAutoSave(int position) {
        try {
            FragmentDataHandler fragment = (FragmentDataHandler) mFragmentPagerAdapter.getItem(position);
            if (fragment.isHadSaveButton())
                fragment.save();
        } catch (Exception e) {}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        // The toolbar's up arrow behaves exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Call order fixes tab order: position 0 is supplier info, 2 to 9 are the questionnaire
     * sections, 10 and 11 the two finished product audits, and 15 sign and submit. A new adapter
     * replaces any earlier one each time this runs.
     */
    private void setupViewPager(ViewPager viewPager, Schedule schedule) {
        mFragmentPagerAdapter = new Adapter(getSupportFragmentManager());
        mFragmentPagerAdapter.addFragment(SupplierInfoFragment.newInstance(schedule),
                getString(R.string.supplier_info));
        mFragmentPagerAdapter.addFragment(InhouseProcessesFragment.newInstance(schedule),
                getString(R.string.inhouse_processes));
        // Each questionnaire page uses the same fragment class and differs only in the audit type
        // constant and its title.
        mFragmentPagerAdapter.addFragment(GenericQuestionaireFragment.
                newInstance(schedule.getAuditId(), FactoryEvaluation.FACTORY_AUDIT_TYPE.RAW_MATERIAL_QUALITY_CONTROL, null),
                getString(R.string.fe_raw_material_quality_control));
        mFragmentPagerAdapter.addFragment(GenericQuestionaireFragment.
                newInstance(schedule.getAuditId(), FactoryEvaluation.FACTORY_AUDIT_TYPE.PREPRODUCTION_ACTIVITY, null),
                getString(R.string.fe_pre_production_activity));
        mFragmentPagerAdapter.addFragment(GenericQuestionaireFragment.
                newInstance(schedule.getAuditId(), FactoryEvaluation.FACTORY_AUDIT_TYPE.MARKERS_SPREADING_CUTTING, null),
                getString(R.string.fe_markers_spreading_outing));
        mFragmentPagerAdapter.addFragment(GenericQuestionaireFragment.
                newInstance(schedule.getAuditId(), FactoryEvaluation.FACTORY_AUDIT_TYPE.PRODUCTION_ASSEMBLY, null),
                getString(R.string.fe_production_assembly));
        mFragmentPagerAdapter.addFragment(GenericQuestionaireFragment.
                newInstance(schedule.getAuditId(), FactoryEvaluation.FACTORY_AUDIT_TYPE.FINISHING_PACKAGING, null),
                getString(R.string.fe_finishing_packaging));
        mFragmentPagerAdapter.addFragment(GenericQuestionaireFragment.
                newInstance(schedule.getAuditId(), FactoryEvaluation.FACTORY_AUDIT_TYPE.INTERNAL_FINAL_AUDIT, null),
                getString(R.string.fe_internal_final_audit));
        mFragmentPagerAdapter.addFragment(GenericQuestionaireFragment.
                newInstance(schedule.getAuditId(), FactoryEvaluation.FACTORY_AUDIT_TYPE.QUALITY_MANAGEMENT, null),
                getString(R.string.fe_quality_management));
        mFragmentPagerAdapter.addFragment(GenericQuestionaireFragment.
                newInstance(schedule.getAuditId(), FactoryEvaluation.FACTORY_AUDIT_TYPE.SUSTAINABILITY, null),
                getString(R.string.fe_sustainability));
        // The two finished product pages differ only in the title string, which picks their mode
        // number and feeds their loader query.
        mFragmentPagerAdapter.addFragment(FinishedProductAuditDefectsFragment.
                newInstance(schedule, FinishedProductAuditDefectsFragment.AUDIT_ONE),
                getString(R.string.fe_finished_product_audit_1));
        mFragmentPagerAdapter.addFragment(FinishedProductAuditDefectsFragment.
                        newInstance(schedule, FinishedProductAuditDefectsFragment.AUDIT_TWO),
                getString(R.string.fe_finished_product_audit_2));
        mFragmentPagerAdapter.addFragment(MFLCocAndComplianceFragment.newInstance(schedule.getAuditId(),
                        FactoryEvaluation.FACTORY_AUDIT_TYPE.MFL_COC_AND_COMPLIANCE, null),
                getString(R.string.fe_mfl_coc_and_compliance));
        mFragmentPagerAdapter.addFragment(FactoryImagesFragment.newInstance(schedule),
                getString(R.string.fe_factory_images));
        mFragmentPagerAdapter.addFragment(CommentsFragment.
                newInstance(schedule), getString(R.string.comments));
        mFragmentPagerAdapter.addFragment(SubmitFragment.
                newInstance(schedule), getString(R.string.sign_and_submit));
        viewPager.setAdapter(mFragmentPagerAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound views once the activity is torn down.
        ButterKnife.unbind(this);
    }

    @Override
    protected Activity getChildActivity() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the press that starts a gesture is checked, so moves and lifts do nothing here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // The press point is tested against the field's visible bounds. For example, with
                // bounds (0,100)-(720,200) a press at (300,450) does not match, so focus clears
                // and the keyboard closes.
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touched view still gets the press that closed the
        // keyboard.
        return super.dispatchTouchEvent(event);
    }
}
