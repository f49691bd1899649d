/*
 * Shows a welcome line and a list of audit schedules, and starts the sync and upload services. The
 * activity sets up the toolbar and places SchedulesFragment in R.id.container. The fragment loads
 * schedules through a cursor loader, newest first, and hands the cursor to
 * CustomStickyListAdapter. The adapter fills each row from schedule columns and style code lookups
 * by audit_id, and groups rows under sticky day headers keyed by a CRC32 of the formatted day. A
 * tap opens the matching audit screen, a long press shows the details dialog, and refresh restarts
 * the services and reloads the list.
 */
package com.valbelix.mqa.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbelix.mqa.R;
import com.valbelix.mqa.Tasks.SyncService;
import com.valbelix.mqa.Tasks.UploadService;
import com.valbelix.mqa.fragments.common.SchedulesDetailsDialogFragment;
import com.valbelix.mqa.fragments.factoryevaluation.FactoryEvaluationActivity;
import com.valbelix.mqa.fragments.qualityaudit.QualityAuditActivity;
import com.valbelix.mqa.models.Status;
import com.valbelix.mqa.models.Stylecode;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.providers.StylecodeContentProvider;
import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.utils.DateTimeUtils;
import com.valbelix.mqa.utils.PrefUtils;
import com.valbelix.mqa.utils.StringUtils;

import java.util.List;
import java.util.TimeZone;
import java.util.zip.CRC32;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SchedulesActivity extends BaseActivity {

    public static final String TAG = "SchedulesActivity";
    /**
     * Compared with equals, so it is case-sensitive. Only this exact audit_type routes a tapped
     * row to FactoryEvaluationActivity; every other value goes to QualityAuditActivity.
     */
    public static final String AUDIT_TYPE_FACTORY_EVALUATION = "Factory Evaluation";
    private static final String AUDIT_TYPE_PRODUCT_INSPECTION = "Product Inspection";
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.err_text_message)
    TextView tvUserName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedules);
        // Must follow setContentView, because the bound views have to exist first;
        // setSupportActionBar below dereferences mToolbar.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs on every onCreate, including recreation after a configuration change. Starting a
        // service that is already running delivers another start command to the same instance.
        startService(new Intent(this, SyncService.class));
        startService(new Intent(this, UploadService.class));

        // If no user_name is stored, the default applies and only the WELCOME prefix is shown.
        tvUserName.setText("WELCOME "+PrefUtils.getFromPrefs(this, "user_name", ""));

        // Each onCreate replaces whatever the container holds with a new fragment instance, under
        // the tag that getFragment looks up.
        SchedulesFragment.start(R.id.container, getSupportFragmentManager());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_schedules, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to the super call at the end, so the value returned is
        // whatever the base class reports for the item.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }else if (id == R.id.action_signout) {
            // The flag is saved before System.exit, because exit ends the whole process rather
            // than just finishing this activity.
            PrefUtils.saveToPrefs(this, "sign_out", true);
            System.exit(0);
        }  else if (id == R.id.action_refresh && SchedulesFragment.getFragment(getSupportFragmentManager()) == null) {
            // The list fragment handles refresh itself when it is shown.
            if (AppUtils.isNetworkAvailable(this)) {
                startService(new Intent(this, SyncService.class));
                startService(new Intent(this, UploadService.class));
                Toast.makeText(this, R.string.syncing, Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(this, R.string.error_message_network, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_email_support) {
            AppUtils.emailSupport(this);
        } else if (id == R.id.action_schedule_request) {
            loadWebView();
        }
        // The fragment handles refresh itself, which is why the refresh branch above runs only
        // when getFragment finds no fragment.
        return super.onOptionsItemSelected(item);
    }

    private void loadWebView() {
        Intent webViewIntent = new Intent(this, WebViewActivity.class);
        startActivity(webViewIntent);
    }

    @Override
    protected Activity getChildActivity() {
        return this;
    }

    /**
     * Static nested fragment that owns the list, its loader (id 0) and the adapter. The adapter's
     * views are valid only after onActivityCreated.
     */
    public static class SchedulesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

        public static final String TAG = "SchedulesFragment";
        private StickyListHeadersListView mListView;
        private CustomStickyListAdapter mAdapter;

        public static SchedulesFragment newInstance() {
            return new SchedulesFragment();
        }

        public static SchedulesFragment getFragment(FragmentManager fm) {
            return (SchedulesFragment) fm.findFragmentByTag(TAG);
        }

        /**
         * commit is asynchronous, so getFragment can still return null until the transaction has
         * run.
         */
        public static void start(int contentViewId, FragmentManager fm) {
            SchedulesFragment fragment = newInstance();
            fm.beginTransaction().replace(contentViewId, fragment, TAG).commit();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_schedules, container, false);
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Without this call the fragment would not receive the refresh and clear-schedules
            // menu items handled in its onOptionsItemSelected.
            setHasOptionsMenu(true);

            mListView = ((StickyListHeadersListView) getView().findViewById(android.R.id.list));
            String[] from = new String[] {"factory_name", "gold_seal_no"};
            // Starts with a null cursor until the loader delivers one. The from/to mapping is
            // passed on, but getView below fills every row view itself.
            mAdapter = new CustomStickyListAdapter(getActivity(), R.layout.list_schedules_header, R.layout.list_item_schedules, null, from, new int[] {android.R.id.text1, android.R.id.text2}, 0);
            mListView.setAdapter(mAdapter);

            // initLoader reuses loader 0 if it already exists. forceLoad makes it query right
            // away.
            getLoaderManager().initLoader(0, getArguments(), this).forceLoad();

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // getItem returns the adapter's cursor already moved to this position, so the
                    // column reads below are for the tapped row.
                    Cursor c = (Cursor) mAdapter.getItem(position);
                    String auditId = c.getString(c.getColumnIndex("audit_id"));
                    int status = c.getInt(c.getColumnIndex("status"));
                    // Rows that are submitted or waiting ignore taps, so they cannot be reopened
                    // for editing.
                    if (status == Status.Value.SUBMITTED.getValue() || status == Status.Value.WAITING.getValue())
                        return;
                    String auditType = c.getString(c.getColumnIndex("audit_type"));
                    Intent evaluationActivityIntent = new Intent();
                    if (auditType.equals(AUDIT_TYPE_FACTORY_EVALUATION)) {
                        evaluationActivityIntent = new Intent(getActivity(), FactoryEvaluationActivity.class);
                    } else {
                        evaluationActivityIntent = new Intent(getActivity(), QualityAuditActivity.class);
                    }

                    evaluationActivityIntent.putExtra("audit_id", auditId);
                    startActivity(evaluationActivityIntent);
                }
            });

            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                    Cursor c = (Cursor) mAdapter.getItem(position);
                    String auditId = c.getString(c.getColumnIndex("audit_id"));
                    // Returns true so the long press is consumed and the click listener does not
                    // also open the audit screen.
                    SchedulesDetailsDialogFragment.show(getFragmentManager(), SchedulesContentProvider.getSchedule(getActivity(), auditId));
                    return true;
                }
            });
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The descending audit_date order keeps rows of the same day next to each other, which
            // the header grouping in getHeaderId relies on.
            return SchedulesContentProvider.getCursorLoader(getActivity(), "audit_date desc");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // swapCursor does not close the old cursor; the loader owns and closes the cursors it
            // delivers.
            mAdapter.swapCursor(data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // The loader can reset before onActivityCreated has created the adapter, hence the
            // null check.
            if (mAdapter != null)
                mAdapter.swapCursor(null);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.action_refresh) {
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    getActivity().startService(new Intent(getActivity(), SyncService.class));
                    getActivity().startService(new Intent(getActivity(), UploadService.class));
                    Toast.makeText(getActivity(), R.string.syncing, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getActivity(), R.string.error_message_network, Toast.LENGTH_SHORT).show();
                // The list is reloaded from local data even when the network is unavailable.
                getLoaderManager().restartLoader(0, getArguments(), this).forceLoad();
            }  else if (itemId == R.id.action_clear_schedules) {
                clearAll();
            }
            return super.onOptionsItemSelected(item);
        }

        /**
         * Deletes all schedules and style codes on the calling thread while the dialog is up. It
         * then calls onResume to restart the loader so the emptied list shows.
         */
        private void clearAll() {
            ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.please_wait), true);
                SchedulesContentProvider.deleteAll(getActivity());
                StylecodeContentProvider.deleteAll(getActivity());
                onResume();
            progressDialog.cancel();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Restarting discards the previous loader's result. Returning from an audit screen
            // therefore re-reads statuses, and the list picks up any changes.
            getLoaderManager().restartLoader(0, getArguments(), this).forceLoad();
        }

        public class CustomStickyListAdapter extends SimpleCursorAdapter implements StickyListHeadersAdapter {

            private int headerLayout;
            private int childLayout;

            @SuppressWarnings("deprecation")
            public CustomStickyListAdapter(Context context, int headerLayout, int childLayout, Cursor c, String[] from, int[] to, int flags) {
                // The child layout is the row layout passed to the base class. The header layout
                // is kept separately for getHeaderView.
                super(context, childLayout, c, from, to, flags);
                this.headerLayout = headerLayout;
                this.childLayout = childLayout;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Rows are recycled. A new view gets a ViewHolder stored in its tag, and a reused
                // view takes its holder back from the tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(childLayout, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                }else
                    holder = (ViewHolder)convertView.getTag();

                Cursor c = (Cursor)getItem(position);
                long date = c.getLong(c.getColumnIndex("audit_date"));
                String factoryName = c.getString(c.getColumnIndex("factory_name"));
                String goldSeal = c.getString(c.getColumnIndex("gold_seal_no"));
                String auditId = c.getString(c.getColumnIndex("audit_id"));
                // Each row runs style code queries for its audit_id every time it is drawn,
                // including while the list scrolls.
                int offerQty = StylecodeContentProvider.getSumOfOfferQty(getContext(), auditId);
                StylecodeContentProvider.getSumOfOfferQty2(getContext(), auditId);
                StylecodeContentProvider.getSumOfOfferQty3(getContext(), auditId);
                String auditorName = c.getString(c.getColumnIndex("auditor_name"));
                List<Stylecode> stylecodesList = StylecodeContentProvider.get(getContext(), auditId);
                String stylecodes = "";
                // Codes are appended with no separator: codes A1 and B2 give "A1B2", and an empty
                // list gives an empty string.
                for (Stylecode stylecode : stylecodesList) {
                    stylecodes = stylecodes + stylecode.getStylecode();
                }
                // Gold seal number, style codes and offer quantity are joined here; the result
                // fills the tvGoldSealAndStylecodes line.
                String goldSealAndStylecodes = StringUtils.join(goldSeal,stylecodes,""+offerQty);
                String auditType = c.getString(c.getColumnIndex("audit_type"));
                // With no stored role the default never matches either check, so the auditor name
                // is left off.
                String role = PrefUtils.getFromPrefs(getActivity(),"user_role","");
                // Auditors in charge and admins also see the auditor's name
                if(role.equalsIgnoreCase("AUDITORINCHARGE") || role.equalsIgnoreCase("admin")){
                    auditType = auditType.concat("    ").concat(auditorName);
                }

                int status = c.getInt(c.getColumnIndex("status"));

                TimeZone tz = TimeZone.getDefault();
                // Adds the default zone's raw offset, which leaves out daylight saving. In a UTC+2
                // zone, 7,200,000 ms are added before formatting.
                date += tz.getRawOffset();

                holder.tvTime.setText(DateTimeUtils.timeFormat(date));
                holder.tvFactoryName.setText(factoryName);
                holder.tvGoldSealAndStylecodes.setText(goldSealAndStylecodes);
                holder.tvAuditType.setText(auditType);

                // The icon comes from the drawable that the status enum maps the stored integer
                // to.
                Status.Value statusValue = Status.Value.getStatusValue(status);
                holder.ivStatusIcon.setImageResource(statusValue.getDrawableRes());

                return convertView;
            }

            @SuppressWarnings("deprecation")
            @Override
            public View getHeaderView(int position, View convertView, ViewGroup parent) {
                HeaderViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(headerLayout, parent, false);
                    holder = new HeaderViewHolder(convertView);
                    holder.tvTitle = (TextView)convertView.findViewById(android.R.id.text1);
                    convertView.setTag(holder);
                }else
                    holder = (HeaderViewHolder)convertView.getTag();

                // The header for a position is drawn from that row's date, shifted the same way as
                // the row time.
                Cursor c = (Cursor)getItem(position);
                long date = c.getLong(c.getColumnIndex("audit_date"));
                TimeZone tz = TimeZone.getDefault();
                date += tz.getRawOffset();
                String dmyString = DateTimeUtils.dayMonthFormat(date);
                holder.tvTitle.setText(dmyString);

                return convertView;
            }

            @Override
            public long getHeaderId(int position) {
                Cursor c = (Cursor)getItem(position);
                long date = c.getLong(c.getColumnIndex("audit_date"));
                // The same offset as the header text, so rows group under the day they show.
                date += TimeZone.getDefault().getRawOffset();
                String dmyString = DateTimeUtils.dayMonthFormat(date);
                CRC32 crc = new CRC32();
                // getBytes uses the platform default charset, and getHeaderView formats the same
                // string, so ids and titles stay consistent.
                crc.update(dmyString.getBytes());
                return crc.getValue();
            }

            /**
             * Holds the row's bound views; ButterKnife fills them from the row view in the
             * constructor.
             */
            protected class ViewHolder {
                @Bind(R.id.text_time)
                public TextView tvTime;
                @Bind(android.R.id.text1)
                public TextView tvFactoryName;
                @Bind(android.R.id.text2)
                public TextView tvGoldSealAndStylecodes;
                @Bind(R.id.text3)
                public TextView tvAuditType;
                @Bind(android.R.id.icon)
                public ImageView ivStatusIcon;

                public ViewHolder(View view) {
                    ButterKnife.bind(this, view);
                }
            }

            /**
             * Holds the header's title view, bound from the header view in the constructor.
             */
            protected class HeaderViewHolder {
                @Bind(android.R.id.text1)
                public TextView tvTitle;

                public HeaderViewHolder(View view) {
                    ButterKnife.bind(this, view);
                }
            }
        }
    }
}
