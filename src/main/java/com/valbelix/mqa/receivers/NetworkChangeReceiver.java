/*
 * Starts UploadService on each broadcast received while AppUtils reports a network available;
 * otherwise the broadcast is ignored.
 */
package com.valbelix.mqa.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valbelix.mqa.Tasks.UploadService;
import com.valbelix.mqa.utils.AppUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (AppUtils.isNetworkAvailable(context)) {
            // Repeated starts reach an already running service as new start requests.
            context.startService(new Intent(context, UploadService.class));
        }
    }
}
