// Stand-in for the nanotasks library, which is not served here: runs the work on a new thread and
// posts its result, or the exception it threw, to the completion on the main thread.
package com.nanotasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Tasks {

    private Tasks() {
    }

    public static <T> void executeInBackground(final Context context, final BackgroundWork<T> work,
                                               final Completion<T> completion) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = work.doInBackground();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            completion.onSuccess(context, result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            completion.onError(context, e);
                        }
                    });
                }
            }
        }, "nanotasks").start();
    }
}
