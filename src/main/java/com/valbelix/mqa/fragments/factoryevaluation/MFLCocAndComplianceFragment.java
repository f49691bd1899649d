/*
 * Sets up a factory evaluation questionnaire page whose points spinner lists the compliance string
 * array. newInstance fills in the audit id and the two optional types. onLoadFinished hands the
 * loaded questions to a SimpleArrayAdapter with this page's row layout. initSpinnerPoints, an
 * override of the base class hook, fills each row's spinner and writes selections back into the
 * question's pointsResult.
 */
package com.valbelix.mqa.fragments.factoryevaluation;

import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.FEQuestion;
import com.valbelix.mqa.models.FactoryEvaluation;
import com.valbelix.mqa.models.QualityAudit;
import com.valbelix.mqa.utils.AppUtils;

import java.util.List;

public class MFLCocAndComplianceFragment extends GenericQuestionaireFragment {

    public static MFLCocAndComplianceFragment newInstance(String auditId, FactoryEvaluation.FACTORY_AUDIT_TYPE type,
                                                          QualityAudit.QUALITY_AUDIT_TYPE questionType) {

        MFLCocAndComplianceFragment fragment = new MFLCocAndComplianceFragment();
        fragment.setAuditId(auditId);
        // A null type is skipped, so the fragment keeps whatever value it had before.
        if(type != null) {
            fragment.setFactoryAuditType(type);
        }
        if(questionType != null) {
            fragment.setQualityAuditType(questionType);
        }
        return fragment;
    }

    @Override
    public void onLoadFinished(Loader<List<Object>> loader, List<Object> data) {
        mAdapter = new GenericQuestionaireFragment.SimpleArrayAdapter(getActivity(),
                R.layout.fragment_fe_question_base_for_mfl_coc_and_compliance,
                android.R.id.text1,
                data);
        setListAdapter(mAdapter);

    }

    @Override
    protected void initSpinnerPoints(GenericQuestionaireFragment.SimpleArrayAdapter.ViewHolder holder, final FEQuestion question) {
        ArrayAdapter<String> pointsArrayAdapter =
                new ArrayAdapter<>(getActivity(), R.layout.fe_coc_compliance_spinner_item,
                        getResources().getStringArray(R.array.compliance));
        holder.spinnerPoints.setAdapter(pointsArrayAdapter);
        // TextUtils.isEmpty covers both a null and an empty value, and either one selects the
        // first compliance entry. A stored value is turned back into a position with
        // AppUtils.getPosition over the same array the adapter shows.
        if (!TextUtils.isEmpty(question.pointsResult.getValue())) {
            holder.spinnerPoints.setSelection(AppUtils.getPosition(getContext(), R.array.compliance,
                    question.pointsResult.getValue()));
        } else {
            holder.spinnerPoints.setSelection(0);//default value
        }
        holder.spinnerPoints.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the entry's text rather than its index, so the value matches what
                // getPosition looks up when the row is next shown.
                question.pointsResult.setValue(getResources().getStringArray(R.array.compliance)[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
}
