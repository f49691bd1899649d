package com.valbelix.mqa.fragments.factoryevaluation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.desmond.squarecamera.CameraActivity;
import com.squareup.picasso.Picasso;
import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.common.AdapterNotifier;
import com.valbelix.mqa.fragments.common.DeleteFEGenericImageDialogFragment;
import com.valbelix.mqa.fragments.common.FragmentDataHandler;
import com.valbelix.mqa.models.FEQuestion;
import com.valbelix.mqa.models.FactoryEvaluation;
import com.valbelix.mqa.models.QAQuestion;
import com.valbelix.mqa.models.QualityAudit;
import com.valbelix.mqa.models.Result;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.views.adapters.WrappedAsyncTaskLoader;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One questionnaire page: the items of a Factory Evaluation section (FEQuestion rows, with
 * points) or the Quality Audit checkpoints (QAQuestion rows). Each row takes a comment and one
 * photo. Every answer is a result of the audit, keyed by the section code, the item and the kind
 * of answer; the type result holds the item's short code.
 */
public class GenericQuestionaireFragment extends ListFragment implements LoaderManager.LoaderCallbacks<List<Object>>,
        FragmentDataHandler, AdapterNotifier {

    public static final int IMAGE_REQUEST_CODE = 1;
    private static final String[] POINTS = {"0", "1", "2", "3", "4", "5"};

    private String auditId;
    private FactoryEvaluation.FACTORY_AUDIT_TYPE factoryAuditType;
    private QualityAudit.QUALITY_AUDIT_TYPE qualityAuditType;
    protected SimpleArrayAdapter mAdapter;
    /**
     * The image result of the row whose photo is being taken.
     */
    private Result photoResult;

    public static GenericQuestionaireFragment newInstance(String auditId, FactoryEvaluation.FACTORY_AUDIT_TYPE type,
                                                          QualityAudit.QUALITY_AUDIT_TYPE questionType) {
        GenericQuestionaireFragment fragment = new GenericQuestionaireFragment();
        fragment.setAuditId(auditId);
        fragment.setFactoryAuditType(type);
        fragment.setQualityAuditType(questionType);
        return fragment;
    }

    public void setAuditId(String auditId) {
        arguments().putString("audit_id", auditId);
    }

    public void setFactoryAuditType(FactoryEvaluation.FACTORY_AUDIT_TYPE factoryAuditType) {
        arguments().putSerializable("factory_audit_type", factoryAuditType);
    }

    public void setQualityAuditType(QualityAudit.QUALITY_AUDIT_TYPE qualityAuditType) {
        arguments().putSerializable("quality_audit_type", qualityAuditType);
    }

    /**
     * The setters keep their values here, so a fragment the system recreates has them too.
     */
    private Bundle arguments() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        auditId = arguments().getString("audit_id");
        factoryAuditType = (FactoryEvaluation.FACTORY_AUDIT_TYPE) arguments().getSerializable("factory_audit_type");
        qualityAuditType = (QualityAudit.QUALITY_AUDIT_TYPE) arguments().getSerializable("quality_audit_type");
        setHasOptionsMenu(true);
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<Object>> onCreateLoader(int id, Bundle args) {
        return new WrappedAsyncTaskLoader<List<Object>>(getActivity()) {
            @Override
            public List<Object> loadInBackground() {
                return loadFromDb();
            }
        };
    }

    private List<Object> loadFromDb() {
        List<Object> data = new ArrayList<Object>();
        if (factoryAuditType != null) {
            String section = getString(factoryAuditType.codeRes);
            for (FactoryEvaluation.FACTORY_AUDIT item : FactoryEvaluation.FACTORY_AUDIT.getBy(factoryAuditType)) {
                FEQuestion question = new FEQuestion();
                question.factoryAudit = item;
                question.commentsResult = result(section, item, "comments");
                question.imageResult = result(section, item, "image");
                question.typeResult = result(section, item, "type");
                question.pointsResult = result(section, item, "points");
                data.add(question);
            }
        } else {
            String section = getString(qualityAuditType.codeRes);
            for (QualityAudit.QUALITY_AUDIT item : QualityAudit.QUALITY_AUDIT.getBy(qualityAuditType)) {
                QAQuestion question = new QAQuestion();
                question.qualityAudit = item;
                question.commentsResult = result(section, item, "comments");
                question.imageResult = result(section, item, "image");
                question.typeResult = result(section, item, "type");
                data.add(question);
            }
        }
        return data;
    }

    /**
     * Items are told apart by name, as their form ids are.
     */
    private Result result(String section, Enum<?> item, String kind) {
        String formId = section + "_" + item.name().toLowerCase(Locale.US) + "_" + kind;
        return ResultContentProvider.get(getActivity(), auditId, formId);
    }

    @Override
    public void onLoadFinished(Loader<List<Object>> loader, List<Object> data) {
        mAdapter = new SimpleArrayAdapter(getActivity(), R.layout.fragment_fe_question_base, android.R.id.text1, data);
        setListAdapter(mAdapter);
    }

    @Override
    public void onLoaderReset(Loader<List<Object>> loader) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            save();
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
        // The rows are read from the adapter, which every page sets (MFL CoC builds its own).
        for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
            Object question = mAdapter.getItem(i);
            if (question instanceof FEQuestion) {
                FEQuestion fe = (FEQuestion) question;
                fe.typeResult.setValue(getString(fe.factoryAudit.getRes()));
                ResultContentProvider.save(getActivity(), fe.typeResult, fe.commentsResult, fe.pointsResult);
            } else {
                QAQuestion qa = (QAQuestion) question;
                qa.typeResult.setValue(getString(qa.qualityAudit.getRes()));
                ResultContentProvider.save(getActivity(), qa.typeResult, qa.commentsResult);
            }
        }
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Items get points from 0 to 5; a stored answer selects its position again.
     */
    protected void initSpinnerPoints(SimpleArrayAdapter.ViewHolder holder, final FEQuestion question) {
        ArrayAdapter<String> pointsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, POINTS);
        holder.spinnerPoints.setAdapter(pointsAdapter);
        holder.spinnerPoints.setSelection(Math.max(0, pointsAdapter.getPosition(question.pointsResult.getValue())));
        holder.spinnerPoints.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                question.pointsResult.setValue(POINTS[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void takePhoto(Result imageResult) {
        photoResult = imageResult;
        startActivityForResult(new Intent(getActivity(), CameraActivity.class), IMAGE_REQUEST_CODE);
    }

    private void deletePhoto(Object question) {
        FEQuestion feQuestion;
        if (question instanceof FEQuestion) {
            feQuestion = (FEQuestion) question;
        } else {
            feQuestion = new FEQuestion();
            feQuestion.imageResult = ((QAQuestion) question).imageResult;
        }
        DeleteFEGenericImageDialogFragment.show(getFragmentManager(), feQuestion, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_REQUEST_CODE && photoResult != null) {
            // The photo is moved into the audit's folder and its name stored at once.
            Uri photoUri = data.getData();
            new File(photoUri.getPath()).renameTo(AppUtils.getMediaStorageFile(getActivity(), auditId, photoUri.getLastPathSegment()));
            photoResult.setValue(photoUri.getLastPathSegment());
            ResultContentProvider.save(getActivity(), photoResult);
            photoResult = null;
            notifyAdapter();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The rows of the page, FEQuestion or QAQuestion objects.
     */
    public class SimpleArrayAdapter extends ArrayAdapter<Object> {

        public SimpleArrayAdapter(Context context, int resource, int textViewResourceId, List<Object> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            final Object question = getItem(position);
            final Result imageResult;
            if (question instanceof FEQuestion) {
                FEQuestion fe = (FEQuestion) question;
                holder.bind(fe.factoryAudit.getRes(), fe.commentsResult);
                holder.tvQuestion.setText(fe.factoryAudit.getResLongName());
                holder.tvQuestion.setVisibility(View.VISIBLE);
                holder.spinnerPoints.setVisibility(View.VISIBLE);
                initSpinnerPoints(holder, fe);
                imageResult = fe.imageResult;
            } else {
                QAQuestion qa = (QAQuestion) question;
                holder.bind(qa.qualityAudit.getRes(), qa.commentsResult);
                holder.tvQuestion.setVisibility(View.GONE);
                holder.spinnerPoints.setVisibility(View.GONE);
                imageResult = qa.imageResult;
            }
            if (TextUtils.isEmpty(imageResult.getValue())) {
                holder.ivImage.setImageResource(R.drawable.add_image_placeholder);
                holder.ivImageDelete.setVisibility(View.GONE);
            } else {
                Picasso.with(getContext()).load(AppUtils.getMediaStorageFile(getContext(), auditId, imageResult.getValue()))
                        .resizeDimen(R.dimen.image_size, R.dimen.image_size).into(holder.ivImage);
                holder.ivImageDelete.setVisibility(View.VISIBLE);
            }
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(imageResult.getValue())) {
                        takePhoto(imageResult);
                    }
                }
            });
            holder.ivImageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePhoto(question);
                }
            });
            return view;
        }

        public class ViewHolder {
            public TextView tvLabel;
            public TextView tvQuestion;
            public Spinner spinnerPoints;
            public EditText etComments;
            public ImageView ivImage;
            public ImageView ivImageDelete;
            private Result commentsResult;

            ViewHolder(View view) {
                tvLabel = (TextView) view.findViewById(android.R.id.text1);
                tvQuestion = (TextView) view.findViewById(android.R.id.text2);
                spinnerPoints = (Spinner) view.findViewById(R.id.spinner_points);
                etComments = (EditText) view.findViewById(R.id.et_comments);
                ivImage = (ImageView) view.findViewById(android.R.id.icon);
                ivImageDelete = (ImageView) view.findViewById(R.id.icon_delete);
                etComments.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The row may have been recycled for another item since the last bind.
                        commentsResult.setValue(s.toString());
                    }
                });
            }

            void bind(int label, Result commentsResult) {
                tvLabel.setText(label);
                this.commentsResult = commentsResult;
                etComments.setText(commentsResult.getValue());
            }
        }
    }
}
