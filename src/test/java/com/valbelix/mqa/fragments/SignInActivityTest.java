/*
 * Exercises the sign-in screen against the stub server. A good sign-in reaches the schedules with
 * a welcome line and day headers, and a wrong password shows the login error and starts nothing.
 * An empty user name is refused before any request, and forgot password shows the server's reply.
 * An answer arriving after the screen is destroyed is dropped, and a stored sign-in skips the
 * screen until signing out.
 */
package com.valbelix.mqa.fragments;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valbelix.mqa.AppTest;
import com.valbelix.mqa.R;
import com.valbelix.mqa.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class SignInActivityTest extends AppTest {

    /**
     * Returns null while the message view is hidden, so waitFor keeps polling until some message
     * appears.
     */
    private String error(SignInActivity activity) {
        TextView error = (TextView) activity.findViewById(R.id.err_text_message);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    @Test
    public void anAuditorSignsInAndSeesTheirAuditsUnderDayHeaders() throws Exception {
        SchedulesActivity schedules = signIn("ravi", "ravi123", 2);

        // On the schedules screen, the view with this same id carries the welcome line with the
        // user's full name.
        assertEquals("WELCOME Ravi Kumar", ((TextView) schedules.findViewById(R.id.err_text_message)).getText().toString());
        // The first header view is built straight from the adapter, and its day text must not be
        // empty.
        View header = scheduleList(schedules).getAdapter().getHeaderView(0, null, scheduleList(schedules));
        assertTrue(((TextView) header.findViewById(android.R.id.text1)).getText().length() > 0);
    }

    @Test
    public void aWrongPasswordShowsTheLoginError() throws Exception {
        final SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(activity, R.id.et_username, "ravi");
        type(activity, R.id.et_password, "wrong");
        shadowOf(activity).clickMenuItem(R.id.action_done);

        String error = waitFor(new Callable<String>() {
            public String call() {
                return error(activity);
            }
        });
        assertEquals(activity.getString(R.string.error_message_login), error);
        assertNull(nextStartedActivity());
    }

    @Test
    public void anEmptyUserNameIsRefusedWithoutAsking() throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(activity, R.id.et_password, "ravi123");
        // The server is stopped first, so any request would fail. The username error must already
        // show right after the click, with no looper idling.
        server.stop();
        shadowOf(activity).clickMenuItem(R.id.action_done);

        assertEquals(activity.getString(R.string.error_message_username), error(activity));
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() throws Exception {
        final SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(activity, R.id.et_username, "ravi");
        activity.findViewById(R.id.btn_forgot_password).performClick();

        String message = waitFor(new Callable<String>() {
            public String call() {
                return error(activity);
            }
        });
        assertTrue(message, message.startsWith(activity.getString(R.string.password_success)));
        // The reply must name the user's e-mail address, checked only by its "ravi@" start.
        assertTrue(message, message.contains("ravi@"));
    }

    @Test
    public void anAnswerArrivingAfterTheScreenIsGoneIsDropped() throws Exception {
        ActivityController<SignInActivity> screen = Robolectric.buildActivity(SignInActivity.class).setup();
        type(screen.get(), R.id.et_username, "ravi");
        type(screen.get(), R.id.et_password, "ravi123");
        shadowOf(screen.get()).clickMenuItem(R.id.action_done);
        // The screen is destroyed before any idling, so the sign-in answer can only arrive after
        // it is gone.
        screen.pause().stop().destroy();

        // About two seconds of looper idling (40 rounds of 50 ms) give the background answer time
        // to land; no activity may start from it.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(nextStartedActivity());
    }

    @Test
    public void aSignedInUserStartsOnTheSchedulesUntilSigningOut() throws Exception {
        SchedulesActivity schedules = signIn("ravi", "ravi123", 2);
        // With the user stored, building the sign-in screen forwards straight to the schedules.
        SignInActivity start = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertEquals(SchedulesActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        SecurityManager previous = System.getSecurityManager();
        // Sign-out is expected to end the process through System.exit. A security manager that
        // throws on checkExit turns that into a catchable exception, and it allows every other
        // permission.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            shadowOf(schedules).clickMenuItem(R.id.action_signout);
            fail("the app exits on sign out");
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so that later tests run without the throwing manager.
            System.setSecurityManager(previous);
        }
        // The sign_out flag left in preferences makes the next sign-in screen stay open instead of
        // forwarding.
        assertTrue(PrefUtils.getFromPrefs(context, "sign_out", false));
        Robolectric.buildActivity(SignInActivity.class).setup();
        assertNull(nextStartedActivity());
    }
}
