/*
 * Shows a screen for recording or editing defects for one audit category, driven by a
 * DefectDetails object passed in the starting intent. The activity picks its title from that
 * object and hosts AddDefectFragment, passing it the same DefectDetails instance. The fragment
 * loads the category's defect types through a cursor loader, filtered by the search text. The user
 * picks a type (its code is stored back into DefectDetails), a severity and an optional camera
 * photo. The done action then saves one defect per existing defect, one per stylecode, or one
 * placeholder defect, and closes the activity.
 */
package com.valbelix.mqa.fragments.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.desmond.squarecamera.CameraActivity;
import com.squareup.picasso.Picasso;
import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.BaseActivity;
import com.valbelix.mqa.fragments.factoryevaluation.FinishedProductAuditDefectsFragment;
import com.valbelix.mqa.models.Defect;
import com.valbelix.mqa.models.DefectDetails;
import com.valbelix.mqa.models.DefectSeverity;
import com.valbelix.mqa.models.Stylecode;
import com.valbelix.mqa.providers.DefectContentProvider;
import com.valbelix.mqa.providers.DefectTypeContentProvider;
import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.views.widgets.CheckableLinearLayout;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

import java.io.File;
import java.util.List;

/**
 * Activity hosting a fragment that allows you to register a defect under a given category.
 */
public class AddDefectDialogActivity extends BaseActivity {

    public static final String TAG = AddDefectDialogActivity.class.getSimpleName();
    public static final String INTENT_DEFECT = "defect";
    /**
     * Key for the parcelable DefectDetails extra; start() writes it, and both onCreate and the
     * fragment's recreation fallback read it.
     */
    private static final String INTENT_DEFECT_DETAILS = "defect_details";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.err_text_message)
    TextView tvErrorMsg;

    Defect mDefect;

    private DefectDetails mDefectDetails;

    /**
     * Only the value 1 changes behaviour here: it selects the add, edit or sample title, and the
     * fragment checks the same value to decide whether to show its search and done menu.
     */
    private int opMode;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to come first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set the Layout
        setContentView(R.layout.activity_schedules);
        // Bind Views
        ButterKnife.bind(this);
        // mToolbar is only non-null after ButterKnife.bind, so the action bar setup must follow
        // the binding.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Requires the extra set by start(). Without it, getOpMode() is called on null on the next
        // line.
        mDefectDetails = getIntent().getParcelableExtra(INTENT_DEFECT_DETAILS);
        opMode = mDefectDetails.getOpMode();
        tvErrorMsg.setVisibility(View.GONE);
        int titleRes;

        // For example, opMode 1 with a defect list gives edit_defect; opMode 1 with sampleId 5 and
        // no list gives add_defect; opMode 1 with sampleId 0 gives add_sample; any other opMode
        // gives the plain defect title.
        if(opMode == 1) {
            if ((mDefectDetails.getDefects()) != null) {
                titleRes = R.string.edit_defect;
            } else if (mDefectDetails.getSampleId() > 0) {
                titleRes = R.string.add_defect;
            } else
                titleRes = R.string.add_sample;
        }else
            titleRes = R.string.defect;


        getSupportActionBar().setTitle(titleRes);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.orange_500));
        // The fragment goes into R.id.container with the activity's own DefectDetails instance, so
        // the code and sample id it writes are made on that shared object.
        AddDefectFragment.start(R.id.container, getSupportFragmentManager(), mDefectDetails);
    }

    /**
     * Helper method to start the activity
     */
    public static void start(Activity activity, DefectDetails defectDetails) {
        Intent intent = new Intent(activity, AddDefectDialogActivity.class);
        intent.putExtra(INTENT_DEFECT_DETAILS, defectDetails);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getChildActivity() {
        return this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back, yet the item is still passed to super and its result
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lifecycle order matters: onCreateView binds views, onActivityCreated builds the adapter,
     * starts loader 0 and pre-fills the UI, the menu's search restarts the loader, and the done
     * action saves.
     */
    public static class AddDefectFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
        /**
         * Request code for the camera activity; onActivityResult handles only this code.
         */
        public static final int IMAGE_REQUEST_CODE = 1;
        public static final String TAG = AddDefectFragment.class.getSimpleName();

        @Bind(android.R.id.icon)
        ImageView mIcon;

        @Bind(R.id.rb_defect_critical)
        RadioButton rbDefectCritical;

        @Bind(R.id.rb_defect_major)
        RadioButton rbDefectMajor;

        @Bind(R.id.rb_defect_minor)
        RadioButton rbDefectMinor;

        @Bind(android.R.id.list)
        ListView mListView;

        private DefectTypesCursorAdapter mAdapter;
        private Uri photoUri;
        /**
         * Filter text handed to the defect-type loader; it is null until the first search is
         * submitted and is set to an empty string when the search view closes.
         */
        private String searchQuery;
        private boolean isSearch;
        /**
         * The defect whose image and severity pre-fill the UI: the first existing defect when
         * editing, or a new defect for a known sample.
         */
        private Defect defect;
        /**
         * The severity written by saveDefect; it starts as MAJOR and is overwritten by setUI and
         * by radio clicks.
         */
        private DefectSeverity defectSeverity = DefectSeverity.MAJOR;
        /**
         * Passed by setter before the fragment is attached; a fragment the system recreates reads
         * it again from the activity's intent.
         */
        private DefectDetails defectDetails;


        public static AddDefectFragment newInstance() {
            return new AddDefectFragment();
        }

        /**
         * To Get the fragment reference from the Fragment Manager.
         */
        public static AddDefectFragment getFragment(FragmentManager fm) {
            // Returns null when no fragment with this TAG is in the manager.
            return (AddDefectFragment) fm.findFragmentByTag(TAG);
        }

        /**
         * Helper method to start the fragment
         */
        public static void start(int contentViewId, FragmentManager fm, DefectDetails defectDetails) {
            AddDefectFragment fragment = newInstance();
            fragment.setDefectDetails(defectDetails);
            fm.beginTransaction().replace(contentViewId, fragment, TAG).commit();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View view = inflater.inflate(R.layout.add_defect_dialog_layout2, container, false);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // A fragment recreated by the system comes back without the setter having run, so it
            // reads the same details from the hosting intent.
            if (defectDetails == null) {
                defectDetails = getActivity().getIntent().getParcelableExtra(INTENT_DEFECT_DETAILS);
            }
            // Without this menu there is neither search nor the done action, so nothing can be
            // saved from this screen.
            if (defectDetails.getOpMode()==1) {
                setHasOptionsMenu(true);
            }

            // Create an empty adapter we will use to display the loaded data.
            String[] from = new String[]{"code", "name"};
            // The adapter starts with no cursor and receives one in onLoadFinished; its from/to
            // mapping is bypassed because getView fills only text1 itself.
            mAdapter = new DefectTypesCursorAdapter(getActivity(), R.layout.list_item, null, from, new int[]{android.R.id.text1, android.R.id.text2}, 0);

            mListView.setAdapter(mAdapter);
            // Prepare the loader.  Either re-connect with an existing one,
            // or start a new one.
            getLoaderManager().initLoader(0, getArguments(), this).forceLoad();

            // The pre-fill has three paths: a sample id above 0 with no defect list builds a new
            // Defect from the details, a defect list uses its first entry (an empty list throws),
            // and otherwise defect stays null and setUI is skipped.
            if((defectDetails.getSampleId() >0) && (defectDetails.getDefects() == null)) {
                defect = new Defect();
                defect.setSampleId(defectDetails.getSampleId());
                defect.setCategory(defectDetails.getCategory());
                defect.setSeverity(defectDetails.getSeverity());
                setUI();
            }else if((defectDetails.getDefects()) != null){
                defect = defectDetails.getDefects().get(0);
                setUI();
            }
           
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.menu_defect, menu);
            search(menu);
            isSearch = true;
            super.onCreateOptionsMenu(menu, inflater);
        }

        private void search(final Menu menu) {
            // The search item must exist in menu_defect; the input type makes each word start with
            // a capital letter.
            SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

            if (searchView != null) {
                searchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            }

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // We need to collapse the view
                    menu.findItem(R.id.action_search).collapseActionView();
                    // Now start the search
                    searchQuery = query;
                    // restartLoader throws away the old loader, so onCreateLoader runs again and
                    // picks up the new searchQuery.
                    getLoaderManager().restartLoader(0, getArguments(), AddDefectFragment.this).forceLoad();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returning false leaves typing to the default handling, so the list reloads
                    // only on submit, not on every keystroke.
                    return false;
                }
            });
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {

                @Override
                public boolean onClose() {
                    // Clearing the query and reloading rebuilds the list with an empty filter;
                    // returning false lets the SearchView also do its default close handling.
                    searchQuery = "";
                    getLoaderManager().restartLoader(0, getArguments(), AddDefectFragment.this).forceLoad();
                    return false;
                }
            });
        }


        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // The done action starts saving; the item still goes on to super either way.
            if (item.getItemId() == R.id.action_done) {
                onDone();
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {

            // The loader ignores id and args; the list content depends only on the category in
            // defectDetails and on the current searchQuery.
            return DefectTypeContentProvider.getCursorLoader(getActivity(), defectDetails.getCategory(), searchQuery);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // swapCursor, unlike changeCursor, does not close the old cursor, so the loader keeps
            // ownership of the cursors it delivers.
            mAdapter.swapCursor(data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // The adapter lets go of the cursor before the loader closes it.
            if (mAdapter != null) {
                mAdapter.swapCursor(null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Cancelled or failed results are ignored entirely, and super is called only for OK
            // results.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == IMAGE_REQUEST_CODE) {
                    // The photo is moved into the audit's media storage folder under its original
                    // last path segment, so photoUri's last segment (for example "IMG_1.jpg")
                    // still names the moved file, which is the name saveDefect stores.
                    photoUri = data.getData();
                    File newFile = AppUtils.getMediaStorageFile(getActivity(), defectDetails.getAuditId(), photoUri.getLastPathSegment());
                    new File(photoUri.getPath()).renameTo(newFile);
                    setImage(newFile);
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        }


        /**
         * A stored image name is resolved in the audit's media folder and shown, and photoUri is
         * set so a later save keeps that name. The stored severity string must exactly match a
         * DefectSeverity constant name, because valueOf throws otherwise.
         */
        void setUI(){
            if (!TextUtils.isEmpty(defect.getImageUrl())) {
                File file = AppUtils.getMediaStorageFile(getActivity(), defect.getAuditId(), defect.getImageUrl());
                photoUri = Uri.fromFile(file);
                setImage(file);
            }
            if (!TextUtils.isEmpty(defect.getSeverity())) {
                defectSeverity = DefectSeverity.valueOf(defect.getSeverity());
                switch (defectSeverity) {
                    case CRITICAL:
                        rbDefectCritical.setChecked(true);
                        break;
                    case MAJOR:
                        rbDefectMajor.setChecked(true);
                        break;
                    case MINOR:
                        rbDefectMinor.setChecked(true);
                        break;
                    default:
                        rbDefectCritical.setChecked(true);
                }
            }
        }

        private void setImage(File file) {
            // Picasso loads the file asynchronously and scales it to image_size in both dimensions
            // before putting it into the icon.
            Picasso.with(getActivity())
                    .load(file)
                    .resizeDimen(R.dimen.image_size, R.dimen.image_size)
                    .into(mIcon);
        }

        @OnClick(android.R.id.icon)
        void onIconClicked() {
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult with IMAGE_REQUEST_CODE.
            Intent startCustomCameraIntent = new Intent(getActivity(), CameraActivity.class);
            startActivityForResult(startCustomCameraIntent, IMAGE_REQUEST_CODE);
        }

        @OnClick({R.id.rb_defect_critical, R.id.rb_defect_major, R.id.rb_defect_minor})
        void onRadioBtnClicked() {
            // The checked states are read after the click has been applied; if none is checked,
            // the severity falls back to CRITICAL.
            if (rbDefectCritical.isChecked()) {
                defectSeverity = DefectSeverity.CRITICAL;
            } else if (rbDefectMajor.isChecked()) {
                defectSeverity = DefectSeverity.MAJOR;
            } else if (rbDefectMinor.isChecked()) {
                defectSeverity = DefectSeverity.MINOR;
            } else {
                defectSeverity = DefectSeverity.CRITICAL;
            }
        }

        @OnItemClick(android.R.id.list)
        void onItemClick(int position) {
            // getItem moves the adapter's cursor to this row, so the reads below come from the
            // clicked row.
            Cursor cursor = (Cursor) mAdapter.getItem(position);
            String code = cursor.getString(cursor.getColumnIndex("code"));
            // The chosen code is kept only in defectDetails; onDone checks it, and getView uses it
            // to mark the selected row.
            defectDetails.setDefectCode(code);
        }


        private void onDone() {
            // Nothing is saved and the screen stays open until a defect type has been chosen.
            if (TextUtils.isEmpty(defectDetails.getDefectCode())) {
                CustomSnackBar.showToast(getActivity(), getString(R.string.please_select_defect));
            } else if((defectDetails.getDefects()) != null){

                List<Defect> defects = defectDetails.getDefects();
                for (Defect defect : defects) {
                    // Existing defects are updated in place with the current category, audit,
                    // severity, photo and code.
                    saveDefect(defect, null);
                }
                getActivity().finish();

            } else {
                List<Stylecode> stylecodes = defectDetails.getStylecodes();
                if (stylecodes != null && !stylecodes.isEmpty()) {
                    // Each stylecode gets its own new Defect. With a sample id of 0, the first
                    // save sets the sample id to the current time and writes it back into
                    // defectDetails, so every later stylecode in the loop shares that sample id.
                    for (Stylecode stylecode : stylecodes) {
                        saveDefect(null, stylecode);
                    }
                    getActivity().finish();
                }else {
                    // Without stylecodes, save the defect under a placeholder stylecode for the audit type
                    if(defectDetails.getIsFinshedProductAudit()==FinishedProductAuditDefectsFragment.FINISHED_PRODUCT_AUDITMODE_ONE ){
                        Defect defect = new Defect();
                        defect.setStylecode("AUDIT1");
                        saveDefect(defect, null);
                        getActivity().finish();
                    }else{
                        Defect defect = new Defect();
                        defect.setStylecode("AUDIT2");
                        saveDefect(defect, null);
                        getActivity().finish();
                    }

                }
            }
        }

        /**
         * When a stylecode is given, a fresh Defect is built and the passed defect is ignored;
         * otherwise the passed defect must not be null. A null photoUri keeps whatever image name
         * the defect already had.
         */
        private void saveDefect(Defect defect, Stylecode stylecode) {
            if (stylecode != null) {
                defect = new Defect();
                defect.setStylecodeId(stylecode.getId());
                defect.setStylecode(stylecode.getStylecode());
            }
            defect.setCategory(defectDetails.getCategory());
            defect.setAuditId(defectDetails.getAuditId());
            if (!TextUtils.isEmpty(defectSeverity.toString())) {
                defect.setSeverity(defectSeverity.toString());
            } else {
                defect.setSeverity(defectDetails.getSeverity());
            }

            if (photoUri != null) {
                defect.setImageUrl(photoUri.getLastPathSegment());
            }
            // A positive sample id is reused. Otherwise a timestamp becomes the sample id and is
            // stored in the shared details, so all defects saved by one done action stay grouped
            // under the same sample.
            if (defectDetails.getSampleId() > 0) {
                defect.setSampleId(defectDetails.getSampleId());
            } else {
                defect.setSampleId(System.currentTimeMillis());
                defectDetails.setSampleId(defect.getSampleId());
            }
            defect.setDefectCode(defectDetails.getDefectCode());
            DefectContentProvider.save(getActivity(), defect);
        }


        public Defect getDefect() {
            return defect;
        }

        public void setDefect(Defect defect) {
            this.defect = defect;
        }

        /**
         * This only takes effect when called before onActivityCreated; otherwise the intent's copy
         * is read instead.
         */
        public void setDefectDetails(DefectDetails defectDetails) {
            this.defectDetails = defectDetails;
        }

        @Override
        public void onResume() {
            super.onResume();
            // On every resume the loader is recreated with the current searchQuery, so the list is
            // reloaded after returning from the camera or another screen.
            getLoaderManager().restartLoader(0, getArguments(), AddDefectFragment.this).forceLoad();
        }

        /**
         * A non-static inner class, so getView can read the fragment's defectDetails and mark rows
         * in mListView.
         */
        public class DefectTypesCursorAdapter extends SimpleCursorAdapter {

            /**
             * The row layout id is kept here so getView can inflate rows itself.
             */
            int layout;

            public DefectTypesCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
                super(context, layout, c, from, to, flags);
                this.layout = layout;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;

                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
                    // The holder is built once per inflated row and kept in the view's tag, so
                    // recycled rows skip the view lookups.
                    holder = new ViewHolder(convertView);
                    holder.tvTitle = (TextView) convertView.findViewById(android.R.id.text1);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                Cursor cursor = (Cursor) getItem(position);
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String code = cursor.getString(cursor.getColumnIndex("code"));

                // equalsIgnoreCase returns false for a null argument, so no row is marked until a
                // code has been chosen.
                if(code.equalsIgnoreCase(defectDetails.getDefectCode())){
                    mListView.setItemChecked(position, true);
                }
                holder.tvTitle.setText(code + "-" + name);
                return convertView;
            }

            protected class ViewHolder {
                @Bind(android.R.id.text1)
                public TextView tvTitle;

                @Bind(R.id.clLayout)
                public CheckableLinearLayout clLayout;

                /**
                 * Binds the title and checkable layout from the row view through the generated
                 * ViewBinder.
                 */
                public ViewHolder(View view) {
                    ButterKnife.bind(this, view);
                }
            }
        }
    }

}
