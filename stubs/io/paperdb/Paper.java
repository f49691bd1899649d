// Stand-in for the PaperDB key-value store, which is not served here: the members the app calls.
// Each value is kept as a file of the app's files folder, its class name on the first line and
// its Gson form after it, so what is put survives a restart of the app.
package io.paperdb;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class Paper {
    private static final Gson GSON = new Gson();
    private static File dir;

    public static void init(Context context) {
        dir = new File(context.getApplicationContext().getFilesDir(), "io.paperdb");
        dir.mkdirs();
    }

    public static synchronized <T> void put(String key, T value) {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file(key)), StandardCharsets.UTF_8)) {
            out.write(value.getClass().getName() + "\n" + GSON.toJson(value));
        } catch (IOException e) {
            throw new RuntimeException("Paper: cannot write " + key, e);
        }
    }

    public static <T> T get(String key) {
        return get(key, null);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(String key, T defaultValue) {
        File file = file(key);
        if (!file.exists()) {
            return defaultValue;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
            int newline = text.indexOf("\n");
            Class<?> type = Class.forName(text.substring(0, newline));
            return (T) GSON.fromJson(text.substring(newline + 1), type);
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException("Paper: cannot read " + key, e);
        }
    }

    private static File file(String key) {
        if (dir == null) {
            throw new IllegalStateException("Paper.init(context) was not called");
        }
        return new File(dir, key + ".pt");
    }
}
