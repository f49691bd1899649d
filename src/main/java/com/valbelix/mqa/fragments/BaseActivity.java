package com.valbelix.mqa.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.paperdb.Paper;

/**
 * Base of every screen. Starting any screen opens the local store of the signed-in user; a
 * screen can show one blocking progress dialog at a time while it waits on the server.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    /**
     * The screen the progress dialog is shown on.
     */
    protected abstract Activity getChildActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Paper.init(this);
    }

    public void showProgress(String message) {
        stopProgress();
        progressDialog = ProgressDialog.show(getChildActivity(), null, message, true, false);
    }

    public void stopProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
