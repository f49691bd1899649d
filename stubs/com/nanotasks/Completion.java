// Stand-in for the nanotasks library, which is not served here: the result, reported on the main
// thread.
package com.nanotasks;

import android.content.Context;

public interface Completion<T> {
    void onSuccess(Context context, T result);

    void onError(Context context, Exception e);
}
