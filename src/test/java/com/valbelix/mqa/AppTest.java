package com.valbelix.mqa;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.valbelix.mqa.models.User;
import com.valbelix.mqa.providers.QASqlHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.app.Activity;

import com.valbelix.mqa.fragments.SchedulesActivity;
import com.valbelix.mqa.fragments.SignInActivity;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

import io.paperdb.Paper;
import qaserver.StubServer;

/**
 * Base of the tests: the app as Android starts it, with every provider of the manifest created
 * (Robolectric creates one only on its first use, but the providers' static URIs are set when
 * they are created); a fresh database and stub server for each test; and the JVM's proxy setting
 * aimed at the server, so the app's own URLs reach it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        // Process-wide caches that would keep the previous test's database and folders.
        Field helper = QASqlHelper.class.getDeclaredField("sqlHelperInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        server = StubServer.start(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        context = RuntimeEnvironment.getApplication();
        PackageInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : app.providers) {
            context.getContentResolver().acquireContentProviderClient(provider.authority).release();
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Stores the user as a sign-in does, for the parts that run without the sign-in screen.
     */
    protected void signedIn(String userName, String password) {
        Paper.init(context);
        User user = new User();
        user.setUserName(userName);
        user.setPassword(password);
        Paper.put("user", user);
    }

    protected int count(Uri table) {
        Cursor cursor = context.getContentResolver().query(table, new String[]{"count(*)"}, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs the main looper until what gives a non-null value other than false, for at most
     * twenty seconds; work of the app's background threads lands on the main looper.
     */
    protected <T> T waitFor(Callable<T> what) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }

    /**
     * Runs the services the app has started, as Android would, one intent at a time.
     */
    @SuppressWarnings("unchecked")
    protected void runStartedServices() throws Exception {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends IntentService> service = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildIntentService(service, intent).create().handleIntent();
        }
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Signs in on the sign-in screen, opens the schedules screen it starts and runs the sync it
     * starts, until the list shows the user's audits.
     */
    protected SchedulesActivity signIn(String userName, String password, final int audits) throws Exception {
        final SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.et_username, userName);
        type(signIn, R.id.et_password, password);
        shadowOf(signIn).clickMenuItem(R.id.action_done);
        Intent schedules = waitFor(new Callable<Intent>() {
            public Intent call() {
                return nextStartedActivity();
            }
        });
        final SchedulesActivity activity = Robolectric.buildActivity(SchedulesActivity.class, schedules).setup().get();
        runStartedServices();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return scheduleList(activity).getAdapter().getCount() == audits;
            }
        });
        return activity;
    }

    protected StickyListHeadersListView scheduleList(Activity activity) {
        return (StickyListHeadersListView) activity.findViewById(android.R.id.list);
    }
}
