/*
 * Drives the sign-in screen. The activity jumps straight to SchedulesActivity when the "sign_out"
 * preference is false; otherwise it shows the login layout with its toolbar. The nested fragment
 * validates the username and password fields and fetches the user through RestApi with those
 * credentials. It admits only three roles, then persists the user and the session preferences in
 * signInSuccess and opens SchedulesActivity. Each network call shows progress on the host
 * BaseActivity first, and each callback stops it. Callbacks return early once the fragment has no
 * activity.
 */
package com.valbelix.mqa.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.valbelix.mqa.R;
import com.valbelix.mqa.Tasks.GCMClientManager;
import com.valbelix.mqa.models.Status;
import com.valbelix.mqa.models.User;
import com.valbelix.mqa.network.NetworkError;
import com.valbelix.mqa.network.RestApi;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.providers.StylecodeContentProvider;
import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.utils.PrefUtils;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

import io.paperdb.Paper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignInActivity extends BaseActivity
{

    public static final String TAG = "SignInActivity";
    /**
     * Application context stored by onCreate and read later by the fragment for preference
     * lookups, so the fragment relies on this activity having been created first.
     */
    private static Context context;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Skip the sign-in screen when the user is still signed in
        if (!PrefUtils.getFromPrefs(this, "sign_out", true))
        {
            // "sign_out" defaults to true, so a first launch with no saved preference shows the
            // form. finish() does not end onCreate, so the layout and toolbar below are still set
            // up.
            startActivity(new Intent(SignInActivity.this, SchedulesActivity.class));
            finish();
        }
        setContentView(R.layout.activity_login);
        // Must follow setContentView because the binder finds R.id.toolbar in the inflated layout;
        // setSupportActionBar then needs the bound mToolbar.
        ButterKnife.bind(this);
        context = getApplicationContext();
        setSupportActionBar(mToolbar);
    }

    @Override
    protected Activity getChildActivity()
    {
        return this;
    }

    /**
     * Login form fragment. Its fields are filled by the generated binder in onCreateView and are
     * read by the callbacks of the sign-in and forgot-password requests.
     */
    public static class SignInFragment extends Fragment
    {

        public static final String TAG = "SignInFragment";
        @Bind(R.id.err_text_message)
        TextView mTvErrorMessage;

        @Bind(R.id.et_username)
        EditText mEditUsername;

        @Bind(R.id.et_password)
        EditText mEditPassword;

        /**
         * Despite the id, setVersion writes the app version into this button.
         */
        @Bind(R.id.btn_signup)
        Button btnVersion;

        /**
         * Shown as the progress text while the sign-in request runs; the next string plays the
         * same role for forgot-password.
         */
        @BindString(R.string.signing)
        String signInProgressText;

        @BindString(R.string.please_wait_loading)
        String pleaseWaitProgressText;

        /**
         * Last signed-in username from preferences, read in onActivityCreated to prefill the form.
         */
        private String userId;

        private String mobileregId;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
        {
            View view = inflater.inflate(R.layout.fragment_login, container, false);
            // Binding before returning means every field is set by the time onActivityCreated
            // touches mEditUsername and btnVersion.
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState)
        {
            super.onActivityCreated(savedInstanceState);
            userId = PrefUtils.getFromPrefs(getActivity(), "user_id", "");
            // An empty default means no one has signed in yet, so the field stays blank with its
            // normal style.
            if (!TextUtils.isEmpty(userId))
            {
                mEditUsername.setText(userId);
                mEditUsername.setTextAppearance(getActivity(), R.style.FontSmall);
            }
            setVersion();
            // Makes onCreateOptionsMenu run, which adds the done action that starts sign-in.
            setHasOptionsMenu(true);
        }

        private void setVersion()
        {
            String version = AppUtils.getVersion(getActivity());
            btnVersion.setText(version);
        }

        /**
         * With an empty username it shows an error and focuses the field without calling the
         * server. Otherwise it sends a User with only the username set.
         */
        @OnClick(R.id.btn_forgot_password)
        void forgotPassword()
        {
            final String username = mEditUsername.getText().toString();
            if (TextUtils.isEmpty(username))
            {
                mTvErrorMessage.setVisibility(View.VISIBLE);
                mTvErrorMessage.setText(R.string.error_message_username);
                mEditUsername.requestFocus();
            }
            else
            {
                User user = new User();
                user.setUserName(username);
                ((BaseActivity) getActivity()).showProgress(pleaseWaitProgressText);
                RestApi.service().forgotPassword(user, new Callback<Status>()
                {
                    @Override
                    public void success(Status status, Response response)
                    {
                        // The response can arrive after the fragment is detached; returning here
                        // avoids touching views or getString on a fragment with no activity.
                        if (getActivity() == null)
                        {
                            return;
                        }
                        String message;
                        // The code is compared case-insensitively, so "success" also counts. The
                        // server message is appended to the localized prefix. A null status falls
                        // back to the generic problem string.
                        if (status != null && "SUCCESS".equalsIgnoreCase(status.getCode()))
                        {
                            message = getString(R.string.password_success) + status.getMessage();
                        }
                        else
                        {
                            message = status != null ? status.getMessage() : getString(R.string.problem_occured);
                        }
                        mTvErrorMessage.setVisibility(View.VISIBLE);
                        mTvErrorMessage.setText(message);
                        ((BaseActivity) getActivity()).stopProgress();
                    }

                    @Override
                    public void failure(RetrofitError error)
                    {
                        if (getActivity() == null)
                        {
                            return;
                        }
                        error.printStackTrace();
                        // Maps the Retrofit error to a string resource id, which setText(int)
                        // resolves.
                        NetworkError err = NetworkError.getError(error);
                        mTvErrorMessage.setVisibility(View.VISIBLE);
                        mTvErrorMessage.setText(err.getRes());
                        ((BaseActivity) getActivity()).stopProgress();
                    }
                });
            }
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
        {
            inflater.inflate(R.menu.menu_done, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item)
        {
            // Only the done action starts sign-in; super is still called for every item and its
            // result returned.
            if (item.getItemId() == R.id.action_done)
            {
                startSignIn();
            }
            return super.onOptionsItemSelected(item);
        }

        private void startSignIn()
        {
            // Username is checked before password, so only one error shows at a time and focus
            // moves to the first empty field.
            final String username = mEditUsername.getText().toString();
            final String password = mEditPassword.getText().toString();
            if (TextUtils.isEmpty(username))
            {
                mTvErrorMessage.setVisibility(View.VISIBLE);
                mTvErrorMessage.setText(R.string.error_message_username);
                mEditUsername.requestFocus();
            }
            else if (TextUtils.isEmpty(password))
            {
                mTvErrorMessage.setVisibility(View.VISIBLE);
                mTvErrorMessage.setText(R.string.error_message_password);
                mEditPassword.requestFocus();
            }
            else
            {
                ((BaseActivity) getActivity()).showProgress(signInProgressText);
                // The entered credentials are handed to RestApi.service to build the service used
                // for this getUser call.
                RestApi.service(username, password).getUser(new Callback<User>()
                {
                    @Override
                    public void success(final User user, Response response)
                    {
                        if (getActivity() == null)
                        {
                            return;
                        }
                        ((BaseActivity) getActivity()).stopProgress();
                        // The password typed into the form is set on the returned user, so it is
                        // part of the object signInSuccess writes to Paper.
                        user.setPassword(password);
                        // Only these roles may use the app
                        if (user.getRole().equals("ADMIN") || user.getRole().equals("AUDITOR") || user.getRole().equals("AUDITORINCHARGE"))
                        {
                            mTvErrorMessage.setVisibility(View.GONE);
                            signInSuccess(user);
                        }
                        else
                        {
                            mTvErrorMessage.setVisibility(View.VISIBLE);
                            mTvErrorMessage.setText("Invalid UserType");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error)
                    {
                        if (getActivity() == null)
                        {
                            return;
                        }
                        error.printStackTrace();
                        // The same error mapping as in forgotPassword; here it reports a failed
                        // credential check or network problem.
                        NetworkError err = NetworkError.getError(error);
                        mTvErrorMessage.setVisibility(View.VISIBLE);
                        mTvErrorMessage.setText(err.getRes());
                        ((BaseActivity) getActivity()).stopProgress();
                    }
                });
            }
        }

        private void registerDevice(final User user)
        {
            calllGcm();
            PrefUtils.getFromPrefs(context, "gcm_message_key", "");
            if (TextUtils.isEmpty(mobileregId))
            {
                ((BaseActivity) getActivity()).stopProgress();
                mTvErrorMessage.setVisibility(View.VISIBLE);
                mTvErrorMessage.setText(getString(R.string.please_try_again));
            }
            else
            {
                RestApi.service(user).registerDevice(mobileregId, new Callback<Status>()
                {
                    @Override
                    public void success(Status status, Response response)
                    {
                        if (getActivity() == null)
                        {
                            return;
                        }
                        if (status != null && "200".equalsIgnoreCase(status.getCode()))
                        {
                            signInSuccess(user);
                        }
                        else
                        {
                            CustomSnackBar.showToast(getActivity(), getString(R.string.problem_occured));
                        }
                        ((BaseActivity) getActivity()).stopProgress();
                    }

                    @Override
                    public void failure(RetrofitError error)
                    {
                        if (getActivity() == null)
                        {
                            return;
                        }
                        error.printStackTrace();
                        NetworkError err = NetworkError.getError(error);
                        mTvErrorMessage.setVisibility(View.VISIBLE);
                        mTvErrorMessage.setText(getString(err.getRes()) + getString(R.string.please_try_again));
                        ((BaseActivity) getActivity()).stopProgress();
                    }
                });
            }
        }

        /**
         * Order matters: the previous "user_id" is read before it is overwritten below, which is
         * what lets a user switch be detected. The user object is stored in Paper under "user"
         * first.
         */
        public void signInSuccess(final User user)
        {
            Paper.put("user", user);
            String userId = PrefUtils.getFromPrefs(context, "user_id", "");
            // A different user signed in: drop the previous user's cached data
            if (!TextUtils.isEmpty(userId) && !userId.equalsIgnoreCase(user.getUserName()))
            {
                SchedulesContentProvider.deleteAll(getActivity());
                StylecodeContentProvider.deleteAll(getActivity());
            }
            // With "sign_out" false, the next SignInActivity.onCreate goes straight to
            // SchedulesActivity.
            PrefUtils.saveToPrefs(getActivity(), "sign_out", false);
            PrefUtils.saveToPrefs(getActivity(), "user_id", user.getUserName());
            // Stored as first and last name joined by one space, for example "Ann Lee".
            PrefUtils.saveToPrefs(getActivity(), "user_name", user.getFirstName() + " " + user.getLastName());
            PrefUtils.saveToPrefs(getActivity(), "user_server_id", user.getId());
            PrefUtils.saveToPrefs(getActivity(), "user_role", user.getRole());
            Crashlytics crashlytics = Crashlytics.getInstance();
            // Tags crash reports with the username followed by the full name in parentheses, for
            // example "alee (Ann Lee)".
            crashlytics.core.setUserName(user.getUserName() + " (" + user.getFirstName() + " " + user.getLastName() + ")");
            crashlytics.core.setUserEmail(user.getEmail());
            // The next screen is started before progress stops and this activity finishes, so the
            // user lands on SchedulesActivity.
            startActivity(new Intent(getActivity(), SchedulesActivity.class));
            ((BaseActivity) getActivity()).stopProgress();
            getActivity().finish();
        }

        private String calllGcm()
        {
            GCMClientManager pushClientManager = new GCMClientManager(getActivity(), getString(R.string.qa_project_number_server));
            pushClientManager.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler()
            {

                @Override
                public void onSuccess(String registrationId, boolean isNewRegistration)
                {

                    if (mobileregId == null || mobileregId.isEmpty())
                    {
                        mobileregId = registrationId;
                    }

                    String message = PrefUtils.getFromPrefs(context, "gcm_message_key", "");
                    if (message != null && !message.isEmpty() || !TextUtils.isEmpty(registrationId))
                    {

                    }

                    PrefUtils.saveToPrefs(context, "gcm_message_key", registrationId);
                }

                @Override
                public void onFailure(String ex)
                {
                    super.onFailure(ex);
                }
            });
            return mobileregId;
        }
    }
}
