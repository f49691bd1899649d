/*
 * Shows the general details of one quality-audit schedule, lets the auditor change its number of
 * sizes, and fetches a PDF tech pack from a scanned code. newInstance stores the schedule and its
 * audit id. onCreateView reloads the schedule by that id when it is missing and binds the views,
 * and onActivityCreated loads the style codes and fills the fields. Editing the sizes field or
 * choosing the save menu item calls save, which persists the schedule on a background task.
 * Scanning splits the code into gold seal, vendor and factory and downloads the PDF into the
 * external cache's TechPack folder, which ViewPdfTechPack opens or downloads first.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.gms.vision.barcode.Barcode;
import com.nanotasks.BackgroundWork;
import com.nanotasks.Completion;
import com.nanotasks.Tasks;
import com.valbelix.barcode_reader.BarcodeReaderActivity;
import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.BaseActivity;
import com.valbelix.mqa.fragments.common.FragmentDataHandler;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.models.Stylecode;
import com.valbelix.mqa.models.User;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.providers.StylecodeContentProvider;
import com.valbelix.mqa.utils.DateTimeUtils;
import com.valbelix.mqa.utils.FileDownloader;
import com.valbelix.mqa.utils.PermissionUtils;
import com.valbelix.mqa.utils.PrefUtils;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GeneralQAFragment extends Fragment implements FragmentDataHandler {


    @Bind(R.id.txt_gold_seal_value)
    TextView mTxtGoldSealNo;

    @Bind(R.id.txt_brand_and_sub)
    TextView mTxtBrandAndSub;

    @Bind(R.id.txt_product_type)
    TextView mTxtProductType;

    @Bind(R.id.txt_season_and_year)
    TextView mTxtSeasonAndYear;

    @Bind(R.id.txt_category)
    TextView mTxtCategory;

    @Bind(R.id.txt_valid_upto)
    TextView mValidUpto;

    @Bind(R.id.txt_risk_level)
    TextView mRiskLevel;

    @Bind(R.id.txt_valid)
    TextView mValid;

    @Bind(R.id.txt_risk)
    TextView mRisk;

    @Bind(R.id.et_no_sizes)
    EditText etNoOfSizes;

    @Bind(R.id.txt_stylecodes)
    TextView mStylecodes;


    /**
     * Shared by every handler. save and the scan result change this object in place.
     */
    private Schedule schedule;
    private List<Stylecode> stylecodes;
    private BaseActivity baseActivity;
    /**
     * Request code that onActivityResult matches to recognise results from the barcode reader.
     */
    private static final int RC_BARCODE_CAPTURE = 123;
    private String goldseal;

    public static GeneralQAFragment newInstance(Schedule schedule) {
        GeneralQAFragment generalQAFragment = new GeneralQAFragment();
        generalQAFragment.setSchedule(schedule);
        // For a fragment the system recreates without the schedule.
        Bundle args = new Bundle();
        args.putString("audit_id", schedule.getAuditId());
        generalQAFragment.setArguments(args);
        return generalQAFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The schedule is null when the fragment was rebuilt through its no-argument constructor.
        // In that case the audit id saved in the arguments reads it back from the provider.
        if (schedule == null) {
            schedule = SchedulesContentProvider.getSchedule(getActivity(), getArguments().getString("audit_id"));
        }
        View view = inflater.inflate(R.layout.fragment_qa_general, container, false);
        // Fills the @Bind fields that onActivityCreated reads, so it must follow the inflate.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        baseActivity = (BaseActivity) getActivity();

        // Reloaded each time the activity is created, so a list passed to setStylecodes before
        // this point is replaced.
        stylecodes = StylecodeContentProvider.get(getActivity(), schedule.getAuditId());

        mTxtGoldSealNo.setText(schedule.getGoldSealNo());
        mTxtBrandAndSub.setText(schedule.getBrandName());

        mTxtProductType.setText(schedule.getProductType());
        mTxtSeasonAndYear.setText(schedule.getSeasonAndYear());
        mTxtCategory.setText(schedule.getCategory());
        String factoryRiskLevel = schedule.getFactoryRiskLevel();
        // A null or empty risk level hides both the label and the value.
        if (!TextUtils.isEmpty(factoryRiskLevel))
            mRiskLevel.setText(factoryRiskLevel);
        else {
            mRisk.setVisibility(View.GONE);
            mRiskLevel.setVisibility(View.GONE);
        }

        long factoryValidUpto = schedule.getFactoryValidUpto();
        // A date of zero or less means there is none, so both views are hidden. Otherwise the
        // zone's standard offset (DST excluded) is added before formatting. At UTC+5:30 that
        // offset is 19,800,000 ms, so 1,000,000,000 becomes 1,019,800,000.
        if (factoryValidUpto > 0) {
            int gmtOffset = TimeZone.getDefault().getRawOffset();
            factoryValidUpto += gmtOffset;
            mValidUpto.setText(DateTimeUtils.dayMonthFormat(factoryValidUpto));
        } else {
            mValid.setVisibility(View.GONE);
            mValidUpto.setVisibility(View.GONE);
        }

        mStylecodes.setText(getLineSeparatedText(stylecodes));
        // Setting this text fires the bound TextWatcher, so sizeUpdate runs here. It returns early
        // because the text equals the stored size.
        etNoOfSizes.setText("" + schedule.getSize());

    }

    @OnTextChanged(value = R.id.et_no_sizes, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void sizeUpdate(CharSequence text) {
        // Reads the field rather than the passed text. For a stored size of 3, the text "3" or an
        // empty field returns without doing anything. Texts such as "4" or "03" differ from "3",
        // so they set the flags and save.
        int size = schedule.getSize();
        String size_text = etNoOfSizes.getText().toString();

        if (TextUtils.isEmpty(size_text) || size_text.equalsIgnoreCase("" + size))
            return;

        PrefUtils.saveToPrefs(getActivity(), "size_updated", true);
        PrefUtils.saveToPrefs(getActivity(), "summary_verified", false);

        save();
    }

    /**
     * Ends every style code with a newline, so the text has a trailing newline. An empty list
     * gives an empty string.
     */
    private String getLineSeparatedText(List<Stylecode> stylecodes) {
        String text = "";
        for (Stylecode stylecode : stylecodes) {
            text += stylecode.getStylecode() + "\n";
        }
        return text;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public void setStylecodes(List<Stylecode> stylecodes) {
        this.stylecodes = stylecodes;
    }

    @Override
    public boolean isHadSaveButton() {
        return true;
    }

    @Override
    public void save() {
        // Parsing and saving run on a background worker. Empty text saves nothing. Non-numeric
        // text makes parseInt throw before setSize, so the schedule stays unchanged and the
        // exception reaches the empty onError.
        Tasks.executeInBackground(getActivity(), new BackgroundWork<Object>() {
            @Override
            public Object doInBackground() throws Exception {
                String size_text = etNoOfSizes.getText().toString();
                if (!TextUtils.isEmpty(size_text)) {
                    schedule.setSize(Integer.parseInt(size_text));
                    SchedulesContentProvider.save(getActivity(), schedule);
                }

                return null;
            }
        }, new Completion<Object>() {
            @Override
            public void onSuccess(Context context, Object result) {

            }

            @Override
            public void onError(Context context, Exception e) {

            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // save only queues the background write, so the confirmation toast appears before the
        // write has finished.
        if (item.getItemId() == R.id.action_save) {

            save();

            CustomSnackBar.showToast(getActivity(), getString(R.string.detais_saved));

        }

        return super.onOptionsItemSelected(item);

    }

    @OnClick({R.id.ivScan, R.id.txt_gold_seal_value})
    void scan() {

        // Camera permission is checked at runtime only from Marshmallow on. When it is missing,
        // the code requests it and returns without starting the reader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            boolean permissionGranted = PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.CAMERA);
            if (permissionGranted) {
                startBarcodeReader();
            } else {
                // ask for runtime permission
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
            }


        } else {
            startBarcodeReader();
        }
    }

    private void startBarcodeReader() {

        Intent launchIntent = BarcodeReaderActivity.getLaunchIntent(getActivity(), true, false);
        startActivityForResult(launchIntent, RC_BARCODE_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only barcode-reader results that carry data are handled. The viewer opened with
        // ACTIVITY_VIEW_ATTACHMENT falls through here and is ignored.
        if (requestCode == RC_BARCODE_CAPTURE && data != null) {

            Barcode barcode = data.getParcelableExtra(BarcodeReaderActivity.KEY_CAPTURED_BARCODE);
            String displayValue = barcode.rawValue;
            // The text is cleared first and put back from the schedule if parsing fails.
            mTxtGoldSealNo.setText("");
            try {
                // scanned value is "<goldseal>-<vendor>-<factory>"
                String[] seperatedText = displayValue.split("-");
                // "G1-V2-F3" gives gold seal G1, vendor V2 and factory F3, and any further parts
                // are ignored. With fewer than three parts the index throws, and the catch shows
                // the toast. The new gold seal is kept in memory only and is not saved here.
                String goldseal = seperatedText[0];
                String vendor = seperatedText[1];
                String factory = seperatedText[2];
                downloadAndOpenTechPack(vendor, factory, goldseal);
                schedule.setGoldSealNo(goldseal);
                mTxtGoldSealNo.setText(goldseal);
            } catch (Exception e) {
                Toast.makeText(getContext(), "invaid qr code", Toast.LENGTH_SHORT).show();
                mTxtGoldSealNo.setText(schedule.getGoldSealNo());
            }
        }
    }

    @OnClick(R.id.btn_TechPAck)
    void ViewPdfTechPack() {

        // The displayed gold seal names the cached file. isInsideDirectory rejects a name such as
        // "../x", so that case goes to download, where the same check stops it.
        String goldseal = (String) mTxtGoldSealNo.getText();
        File file = new File(getContext().getExternalCacheDir() + "/TechPack/" + goldseal + ".pdf");


        // A zero length counts as not cached, which covers the empty placeholder the download
        // creates before it writes.
        if (file != null && file.length() > 0
                && isInsideDirectory(new File(getContext().getExternalCacheDir() + "/TechPack"), file)) {
            // From Android N on a file URI cannot be passed to another app, so a content URI from
            // the provider is used together with a read grant. Older versions take the plain file
            // URI.
            Uri path = GenericFileProvider.getUriForFile(
                    getActivity(),
                    "com.valbelix.mqa",
                    file);


            final Intent intent = new Intent();


            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(path, "application/pdf");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
            }


            startActivityForResult(intent, ACTIVITY_VIEW_ATTACHMENT);


        } else {
            // not cached yet, download it first
            downloadAndOpenTechPack(schedule.getVendorCode(), schedule.getFactoryCode(), goldseal);
        }

    }

    private static final int ACTIVITY_VIEW_ATTACHMENT = 10;
    ProgressDialog mProgressDialog;

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            // The separator is appended so that a sibling such as "/cache/TechPackOld/a.pdf" does
            // not match the prefix "/cache/TechPack/". Any I/O error counts as outside.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Shows a blocking dialog, downloads on a worker thread into TechPack/<goldseal>.pdf, then
     * reopens that file on the main thread and opens the viewer.
     */
    private void downloadAndOpenTechPack(String vendor, String factory, String goldseal) {

        final AsyncTask<Void, Void, Response<ResponseBody>> asyncTask = new AsyncTask<Void, Void, Response<ResponseBody>>() {
            @Override
            protected void onPreExecute() {
                // Kept in the field so that onPostExecute can dismiss it.
                mProgressDialog = ProgressDialog.show(getActivity(), null,
                        getString(R.string.please_wait_loading), true);

                super.onPreExecute();
            }

            @Override
            protected Response<ResponseBody> doInBackground(Void... params) {
                User user = Paper.get("user");
                try {

                    String url = "https://techpack.example/qasrv";
                    // The server path is built from vendor, factory and gold seal, in that order.
                    String downloadUrl = url + "/techpack/document/" + vendor + "/" + factory + "/" + goldseal;


                    File techPackDir = new File(
                            getContext().getExternalCacheDir(), "TechPack");
                    // The result of mkdir is ignored, and a folder that already exists is fine.
                    techPackDir.mkdir();
                    File destinationFile = new File(techPackDir, goldseal + ".pdf");
                    // A gold seal that would escape the folder aborts before anything is created.
                    // The outer catch swallows the exception, so onPostExecute reports that the
                    // file was not found.
                    if (!isInsideDirectory(techPackDir, destinationFile)) {
                        throw new IOException("Invalid document name: " + goldseal);
                    }

                    try {
                        // If the empty file cannot be created the error is only printed, and the
                        // download is still attempted.
                        destinationFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    FileDownloader.downloadFile(downloadUrl, destinationFile, null, getContext());

                } catch (Exception e) {

                    e.printStackTrace();
                }

                // Always null. onPostExecute ignores its parameter and checks the file on disk
                // instead.
                return null;
            }

            @Override
            protected void onPostExecute(Response<ResponseBody> apiResponse) {
                // The screen was left while downloading: its dialog went with it.
                if (getContext() == null) {
                    return;
                }
                mProgressDialog.cancel();
                // Uses the displayed gold seal. After a scan, onActivityResult has set it on the
                // main thread before this callback runs there, so it matches the downloaded name.
                String goldseal = (String) mTxtGoldSealNo.getText();

                File file = new File(getContext().getExternalCacheDir() + "/TechPack/" + goldseal + ".pdf");


                if (file != null && file.length() > 0
                        && isInsideDirectory(new File(getContext().getExternalCacheDir() + "/TechPack"), file)) {
                    Uri path = GenericFileProvider.getUriForFile(
                            getActivity(),
                            "com.valbelix.mqa",
                            file);


                    final Intent intent = new Intent();


                    intent.setAction(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(path, "application/pdf");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                    }


                    startActivityForResult(intent, ACTIVITY_VIEW_ATTACHMENT);


                } else {

                    // Reached when the download failed, was rejected, or left an empty file.
                    CustomSnackBar.showToast(getActivity(), "File not found");

                }


                super.onPostExecute(apiResponse);

            }

        };

        asyncTask.execute();


    }

}
