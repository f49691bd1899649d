/*
 * Shows the factory details of one audit's schedule and lists users with the AUDITOR role, which a
 * loader fetches in the background. Tapping a row records the chosen auditor. The Done menu action
 * then sends assignQA for that audit and auditor. A SUCCESS reply deletes the local schedule and
 * finishes the activity. A request error also finishes it, while any other reply keeps the screen
 * open. audit_id comes from setAudit_id or from the arguments, and the loader writes the shared
 * users field from its background thread.
 */
package com.valbelix.mqa.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.models.Status;
import com.valbelix.mqa.models.User;
import com.valbelix.mqa.network.RestApi;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.views.adapters.AssignQAAdapter;
import com.valbelix.mqa.views.adapters.WrappedAsyncTaskLoader;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AssignQAFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<User>> {

        /**
         * Also used as the tag of the fragment transaction in start.
         */
        public static final String TAG = "AssignQAFragment";
        @Bind(android.R.id.list)
        ListView mListView;
        @Bind(android.R.id.text1)
        TextView mTvSchedule;
        @Bind(android.R.id.text2)
        TextView mTvNoAuditors;

        /**
         * Starts empty and backs the first adapter. The loader later reassigns this field, but
         * that first adapter keeps the original list.
         */
        List<User> users = new ArrayList<>();
        private AssignQAAdapter assignQAAdapter;
        private BaseActivity baseActivity;
        /**
         * Stays null until a row is clicked. While it is null, Done only shows a prompt.
         */
        private User selectedAuditor;
        private String audit_id;

        /**
         * audit_id is kept in the arguments too, so a fragment the system recreates still has it.
         */
        public static void start(int container, FragmentManager fm, String audit_id) {
                AssignQAFragment fragment = newInstance();
                fragment.setAudit_id(audit_id);
                // getArguments is not null here because newInstance always sets an empty Bundle.
                fragment.getArguments().putString("audit_id", audit_id);
                // replace removes any fragment already in the container before adding this one.
                fm.beginTransaction().replace(container, fragment, TAG).commit();
        }

        public static AssignQAFragment newInstance() {
                Bundle args = new Bundle();
                AssignQAFragment fragment = new AssignQAFragment();
                fragment.setArguments(args);
                return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                super.onCreateView(inflater, container, savedInstanceState);
                View view = inflater.inflate(R.layout.fragment_assign_qa, container, false);
                // Fills the @Bind fields from the inflated view. The click handler wired here
                // relies on mListView.
                ButterKnife.bind(this, view);
                return view;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);
                setHasOptionsMenu(true);
                // A value given through the setter wins. Otherwise, for example after recreation,
                // it is read from the arguments.
                if (audit_id == null) {
                        audit_id = getArguments().getString("audit_id");
                }
                // A loader kept across recreation delivers without onCreateLoader.
                baseActivity = (BaseActivity) getActivity();
                // Uses the activity's loader manager with id 0, not the fragment's own.
                getActivity().getSupportLoaderManager().initLoader(0, null, this);
                // Until onLoadFinished runs, the list shows the empty users list.
                assignQAAdapter = new AssignQAAdapter(getActivity(), users);
                mListView.setAdapter(assignQAAdapter);
                // onActivityCreated already runs on the main thread, so this runs at once.
                getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                setUI();
                        }
                });

        }

        private void setUI() {
                Schedule schedule = SchedulesContentProvider.getSchedule(getActivity(), audit_id);
                mTvSchedule.setText(schedule.getFactoryName() + "\n" + schedule.getFactoryAddressLine1() + "\n" + schedule.getFactoryCity() + "\n" + schedule.getFactoryPincode() + "\n" + schedule.getAuditType());
        }

        @OnItemClick(android.R.id.list)
        void onItemClick(int position) {
                // Reads the row from whatever adapter is current, so after loading it comes from
                // the fetched list. A later click replaces the choice.
                selectedAuditor = (User) mListView.getAdapter().getItem(position);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                // Only action_done is handled here. Every other item, and a Done that sends a
                // request, goes to super's result, which is returned before the request finishes.
                if (item.getItemId() == R.id.action_done) {
                        if (selectedAuditor == null) {
                                CustomSnackBar.showToast(getActivity(), getString(R.string.qa_assigned_select_auditor));
                                return false;
                        }

                        CustomSnackBar.showToast(getActivity(), selectedAuditor.getFirstName() + " " + selectedAuditor.getLastName());
                        // The progress shown here is stopped in the success and failure callbacks,
                        // unless the activity is already gone.
                        baseActivity.showProgress(getString(R.string.please_wait_loading));
                        // Sends the stored user's request with audit_id and the chosen auditor's
                        // code.
                        RestApi.service(Paper.get("user", new User())).assignQA(audit_id, selectedAuditor.getCode(), new Callback<Status>() {
                                @Override
                                public void success(Status status, Response response) {
                                        // The reply can arrive after the fragment has left its
                                        // activity. The callback then does nothing, not even stop
                                        // the progress.
                                        if (getActivity() == null) {
                                                return;
                                        }
                                        // Only a message equal to SUCCESS, ignoring case, removes
                                        // the local schedule and closes the activity; any other
                                        // answer is shown as a failure and the screen stays.
                                        if (status != null && "SUCCESS".equalsIgnoreCase(status.getMessage())) {
                                                SchedulesContentProvider.delete(getActivity(), audit_id);
                                                baseActivity.stopProgress();
                                                CustomSnackBar.showToast(getActivity(), getString(R.string.qa_assigned_success));
                                                getActivity().finish();
                                        } else {
                                                baseActivity.stopProgress();
                                                CustomSnackBar.showToast(getActivity(), getString(R.string.qa_assigned_failed));
                                        }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                        // Unlike a non-SUCCESS reply, a request error also
                                        // finishes the activity, but it keeps the local schedule.
                                        if (getActivity() == null) {
                                                return;
                                        }
                                        CustomSnackBar.showToast(getActivity(), getString(R.string.qa_assigned_failed));
                                        baseActivity.stopProgress();
                                        getActivity().finish();
                                }
                        });
                }
                return super.onOptionsItemSelected(item);
        }

        @Override
        public Loader<List<User>> onCreateLoader(int id, Bundle args) {
                // Stays null if any setup step throws, for example when the activity is not a
                // BaseActivity, because the catch swallows the exception.
                Loader<List<User>> listLoader = null;
                try {
                        baseActivity = (BaseActivity) getActivity();
                        // Shown when the loader is created and stopped in onLoadFinished.
                        baseActivity.showProgress(getString(R.string.please_wait_loading));
                        listLoader = new WrappedAsyncTaskLoader<List<User>>(getActivity()) {
                                @Override
                                public List<User> loadInBackground() {
                                        final User user = Paper.get("user", new User());
                                        // Runs on a background thread and also replaces the users
                                        // field. A failed request gives null, the empty state.
                                        try {
                                                users = RestApi.service(user).getByRole("AUDITOR");
                                        } catch (RetrofitError e) {
                                                return null;
                                        }
                                        return users;
                                }
                        };
                } catch (Exception e) {
                }
                return listLoader;
        }

        @Override
        public void onLoadFinished(Loader<List<User>> loader, List<User> users) {
                // Progress stops for every result, including null.
                baseActivity.stopProgress();
                // Null or empty results show mTvNoAuditors in place of the list.
                if (users == null || users.isEmpty()) {
                        mTvNoAuditors.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                } else {
                        // The loaded list gets a new adapter, which replaces the one built over
                        // the empty field.
                        assignQAAdapter = new AssignQAAdapter(getActivity(), users);
                        mListView.setAdapter(assignQAAdapter);
                }
        }

        @Override
        public void onLoaderReset(Loader<List<User>> loader) {

        }

        public String getAudit_id() {
                return audit_id;
        }

        /**
         * Called by start before the fragment is attached, so onActivityCreated finds the value
         * already set.
         */
        public void setAudit_id(String audit_id) {
                this.audit_id = audit_id;
        }
}
