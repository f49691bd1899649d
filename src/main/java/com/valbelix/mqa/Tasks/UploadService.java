package com.valbelix.mqa.Tasks;

import android.app.IntentService;
import android.content.Intent;

import com.valbelix.mqa.models.Upload;
import com.valbelix.mqa.network.states.UploadJob;
import com.valbelix.mqa.providers.UploadContentProvider;

import io.paperdb.Paper;

/**
 * Sends every queued upload, on a worker thread, each from the step it has reached. Started after
 * an audit is signed, on refresh, and when the network comes back.
 */
public class UploadService extends IntentService {

    public UploadService() {
        super("UploadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The network receiver can start this service before any screen has opened the store.
        Paper.init(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        for (Upload upload : UploadContentProvider.list(this)) {
            UploadJob.getInstance().run(this, upload);
        }
    }
}
