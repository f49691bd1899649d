/*
 * Shows two signature pads, one for the vendor and one for the auditor, for a schedule's audit,
 * and saves what is drawn on them. The inner Signature object holds the two stored signature
 * results. It is built in onViewCreated, loads both results and restores any saved image onto the
 * pads. Choosing Save in the options menu writes each pad to a new JPEG file and stores the file
 * paths in the two results. newInstance sets the schedule directly; when the system recreates the
 * fragment, the schedule is looked up again from the audit id argument.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.desmond.squarecamera.ImageUtility;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.valbelix.mqa.R;
import com.valbelix.mqa.models.Result;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

import java.io.File;
import java.io.IOException;

public class SignatureFragment extends Fragment {


    private Schedule schedule;

    @Bind(R.id.signature_pad_vendor)
    SignaturePad mSignaturePadVendor;

    @Bind(R.id.signature_pad_auditor)
    SignaturePad mSignaturePadAuditor;


    private Result resultSignVendor;
    private Result resultSignAuditor;


    /**
     * The schedule must be non-null, since its audit id is read here.
     */
    public static SignatureFragment newInstance(Schedule schedule) {
        SignatureFragment fragment = new SignatureFragment();
        fragment.setSchedule(schedule);
        // For a fragment the system recreates without the schedule.
        Bundle args = new Bundle();
        args.putString("audit_id", schedule.getAuditId());
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated fragment has lost the schedule field, so it is read again by the stored
        // audit id before onViewCreated needs it.
        if (schedule == null) {
            schedule = SchedulesContentProvider.getSchedule(getActivity(), getArguments().getString("audit_id"));
        }
        View view = inflater.inflate(R.layout.fragment_signature, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Lets onCreateOptionsMenu add the save item.
        setHasOptionsMenu(true);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs after onCreateView has bound the pads, so initUI can draw onto them;
        // loadFromDb has to run before initUI, which reads both results.
        signature = new Signature(getActivity(), schedule.getAuditId());
        signature.loadFromDb();
        signature.initUI();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Saving does not consume the item; the base class result is still returned.
            signature.saveAll();
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.txt_sign_vendor_clear)
    public void onSignturePadVendorClearClick() {
        mSignaturePadVendor.clear();
    }


    @OnClick(R.id.txt_sign_auditor_clear)
    public void onSignturePadAuditorClearClick() {
        mSignaturePadAuditor.clear();
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    Signature signature;

    /**
     * Belongs to the enclosing fragment instance: it reads that fragment's pads and calls its
     * getString, so it works only while the fragment's views are bound.
     */
    public class Signature {


        public Context context;
        public String auditId;
        public Result signatureVendor, signatureAuditor;


        public Signature(Context context, String auditId) {
            this.context = context;
            this.auditId = auditId;
        }


        public void loadFromDb() {
            // Each result is keyed by the audit id and an id string resource; initUI and saveAll
            // expect both to be non-null.
            signatureVendor = ResultContentProvider.get(context, this.auditId, getString(R.string.signature_vendor_id));
            signatureAuditor = ResultContentProvider.get(context, this.auditId, getString(R.string.signature_auditor_id));
        }


        /**
         * Restores each pad from its stored image path when that path is non-empty. 300 and 200
         * are passed to ShrinkBitmap.
         */
        public void initUI() {
            if (!TextUtils.isEmpty(signatureVendor.getValue())) {
                Bitmap signature = AppUtils.ShrinkBitmap(signatureVendor.getValue(), 300, 200);
                mSignaturePadVendor.setSignatureBitmap(signature);
            }
            if (!TextUtils.isEmpty(signatureAuditor.getValue())) {
                Bitmap signature = AppUtils.ShrinkBitmap(signatureAuditor.getValue(), 300, 200);
                mSignaturePadAuditor.setSignatureBitmap(signature);
            }
        }


        /**
         * Saves a single result; saveAll stores both through the two-argument overload instead.
         */
        public void save(Result result) {
            ResultContentProvider.save(context, result);
        }


        /**
         * Both images are written before either result changes, so an IOException from either
         * write leaves both results with their old paths and only shows a toast; if the auditor
         * write fails, the vendor file may already be on disk.
         */
        public void saveAll() {
            try {
                File vendor = ImageUtility.getMediaStorageFile(context);
                Bitmap signpadVendorBitmap = mSignaturePadVendor.getSignatureBitmap();
                AppUtils.saveBitmapToJPG(signpadVendorBitmap, vendor);


                File auditor = ImageUtility.getMediaStorageFile(context);
                Bitmap signpadAuditorBitmap = mSignaturePadAuditor.getSignatureBitmap();
                AppUtils.saveBitmapToJPG(signpadAuditorBitmap, auditor);


                signatureVendor.setValue(vendor.getAbsolutePath());
                signatureAuditor.setValue(auditor.getAbsolutePath());

                // Both results are stored in one call, after their values point at the new files.
                ResultContentProvider.save(context, signatureVendor, signatureAuditor);
            } catch (IOException e) {
                CustomSnackBar.showToast(context, getString(R.string.problem_occured));
            }
        }
    }
}
