package com.valbelix.mqa.fragments.qualityaudit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.desmond.squarecamera.CameraActivity;
import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.common.FragmentDataHandler;
import com.valbelix.mqa.fragments.qualityaudit.qualityanddefects.Delete;
import com.valbelix.mqa.models.Result;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.views.adapters.ImageGridAdapter;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

import java.io.File;

/**
 * General comments page with a grid of up to 10 photos. Both are stored as results of the audit,
 * with the image names joined into one comma-separated value.
 */
public class CommentsFragment extends Fragment implements FragmentDataHandler , Delete {

    // Bindings
    @Bind(R.id.et_general_comments)
    EditText etComments;
    @Bind(R.id.fab)
    ImageView mAddImage;
    @Bind(R.id.sticky_grid)
    GridView mGridView;

    @Bind(R.id.image_layout)
    FrameLayout image_layout;


    // Variables
    private Schedule schedule;
    private Comments comments;
    /**
     * Checked in onActivityResult to recognise the camera's reply.
     */
    public static final int IMAGE_REQUEST_CODE = 1;
    private Uri photoUri;
    private ImageGridAdapter mAdapter;
    private String[] items;

    // when new images added to existing images by starting
    // CameraActivity it will return Uri of the image created.
    // That Uri and old items will be stored in Results Table
    // so we can retrieve those in future

    // Adapter add images to Grid View using items store those images names in array

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comments, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public static CommentsFragment newInstance(Schedule schedule){
        CommentsFragment fragment = new CommentsFragment();
        // The schedule is held in a field; its audit id goes in the Bundle for a recreated fragment.
        Bundle args = new Bundle();
        args.putString("audit_id", schedule.getAuditId());
        fragment.setArguments(args);
        fragment.setSchedule(schedule);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        if (schedule == null) {
            schedule = SchedulesContentProvider.getSchedule(getActivity(), getArguments().getString("audit_id"));
        }
        // Load comments
        comments = new Comments(getActivity(), schedule.getAuditId());
        // Already on the UI thread, so this runs at once. loadFromDb must finish first because it
        // fills items, which the adapter below is given.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                comments.loadFromDb();
            comments.initUI();
            }
        });

        // if Not null store items from db into array and display in grid view
        mAdapter = new ImageGridAdapter(getActivity(), items, schedule.getAuditId(), comments,CommentsFragment.this);
        mGridView.setAdapter(mAdapter);

        // Handle Click for camera Button
        mAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start CameraActivity for result only if grid has less than 10 images
                if (mAdapter.getCount() <10) {
                    // The 10-image cap matches onActivityResult, which hides image_layout once
                    // there are 10 images.
                    Intent startCustomCameraIntent = new Intent(getActivity(), CameraActivity.class);
                    startActivityForResult(startCustomCameraIntent, IMAGE_REQUEST_CODE);

                }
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
        if(item.getItemId() == R.id.action_save) {
            Result result = comments.getResult();
            // Writes the text into the loaded comment result, so loadFromDb must have run.
            result.setValue(etComments.getText().toString());
            comments.save(result);
            CustomSnackBar.showToast(getActivity(), getString(R.string.detais_saved));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isHadSaveButton() {
        return true;
    }

    @Override
    public void save() {
        // Same as the menu save, but without the toast.
        Result result = comments.getResult();
        result.setValue(etComments.getText().toString());
        comments.save(result);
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

        /*
        Comments Class : used to store comments and old images in database
         */
    public class Comments {

        public Result result,imageResult;
        public Context context;
        public String auditId;

        public Result getImageResult() {
            return imageResult;
        }

        public Comments(Context context, String auditId) {
            this.context = context;
            this.auditId = auditId;
        }

        // Load comments from db initialize imageResult and result
        // Properties from result table using auditID and assign values
        public void loadFromDb() {
            result = ResultContentProvider.get(context, auditId, getString(R.string.comments_id));
            imageResult = ResultContentProvider.get(context, auditId, getString(R.string.comments_images_id));

            // if images are stored, split their names into items
            if (!TextUtils.isEmpty((imageResult.getValue()))){
                // e.g. "a.jpg,b.jpg" gives {"a.jpg", "b.jpg"}. When the value is empty, items
                // stays as it was, which is null on first load.
                items = imageResult.getValue().split(",");
            }
        }

        public void initUI() {
            etComments.setText(result.getValue());
        }

        public void save(Result result) {
            ResultContentProvider.save(context, result);
        }

        public Result getResult() {
            return result;
        }
    }


    @Override
    public void delete() {
        // Called through the Delete interface handed to the adapter. Shows image_layout again,
        // undoing the GONE set at 10 images.
        image_layout.setVisibility(View.VISIBLE);
    }

    /*
    Pass : File directory to be displayed in Grid View
    check requestCode and result code then create a new File Object
    using path and filename then move the file to app directory
    store saved filename in DB to display in list
    SO we can store LastPathSegment as name of file stored as we are
    using same directory again to delete or retrieve file from storage.
    */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_REQUEST_CODE) {
                // SquareCamera Successfully returned info
                // Move the image into the audit's media folder and add its name to the array
                photoUri = data.getData();
                // The photo is moved into the audit's media folder under its last path segment.
                // That is the same name stored in the result, so later lookups by name find the
                // file.
                File file = new File(photoUri.getPath());
                File newFile = AppUtils.getMediaStorageFile(getActivity(),schedule.getAuditId(), photoUri.getLastPathSegment());
                file.renameTo(newFile);
                String value;

                if (!TextUtils.isEmpty(comments.imageResult.getValue())) {

                    // Appends with a comma, e.g. "a.jpg" plus "b.jpg" gives "a.jpg,b.jpg". items
                    // is rebuilt from the whole string so it matches what is saved.
                    value = comments.imageResult.getValue() + "," + photoUri.getLastPathSegment();
                    items = value.split(",");
                } else {
                    value = photoUri.getLastPathSegment();
                    items = new String[] {value};
                }
                // Saved at once. The menu save stores only the comment text, not the image list.
                comments.imageResult.setValue(value);
                ResultContentProvider.save(getActivity(), comments.imageResult);

                mAdapter.setImages(items);
                // At exactly 10 images the add area is hidden. The click handler also refuses to
                // start the camera at 10 or more.
                if(items.length==10){
                    image_layout.setVisibility(View.GONE);
                }

                // reload grid to display new items
                mAdapter.notifyDataSetChanged();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
