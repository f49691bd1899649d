package com.valbelix.mqa;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.valbelix.mqa.models.User;
import com.valbelix.mqa.providers.QASqlHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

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
        // The helper is a process-wide singleton that would keep the previous test's database.
        Field helper = QASqlHelper.class.getDeclaredField("sqlHelperInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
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
}
