/*
 * Shows and saves one style code record of an audit, with quantity and comments fields read from
 * StylecodeContentProvider and written back when the save menu item is picked. newInstance stores
 * the style code and audit id. onActivityCreated takes them from the arguments if the fields are
 * empty, then builds a StylecodeDetails helper that loads the record and fills the views. The
 * helper uses the fragment's bound EditTexts, so it must only run while the view is bound, between
 * onCreateView and onDestroyView.
 */
package com.valbelix.mqa.fragments.factoryevaluation.finishedproductaudit;

import android.content.Context;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.Stylecode;
import com.valbelix.mqa.providers.StylecodeContentProvider;

public class StylecodeDetailsFragment extends Fragment {

    @Bind(R.id.et_style_code)
    EditText mEditTextStyleCode;

    @Bind(R.id.et_quantity)
    EditText mEditTextQuantity;

    @Bind(R.id.et_comments)
    EditText mEditTextComments;

    /**
     * Set by newInstance. They are null for a fragment the system recreated, and onActivityCreated
     * then reads both from the arguments.
     */
    private String stylecode;
    private String auditId;
    /**
     * Created in onActivityCreated. The save menu action goes through it, so it must exist before
     * onOptionsItemSelected runs.
     */
    private StylecodeDetails mStylecodeDetails;

    /**
     * The style code and audit id are kept in fields, and in the arguments for a fragment the
     * system recreates. They are the lookup key for loadFromDb and are written back by saveAll.
     */
    public static StylecodeDetailsFragment newInstance(String stylecode, String auditId) {
        StylecodeDetailsFragment stylecodeDetailsFragment = new StylecodeDetailsFragment();
        stylecodeDetailsFragment.setStylecode(stylecode);
        stylecodeDetailsFragment.setAuditId(auditId);
        Bundle args = new Bundle();
        args.putString("stylecode", stylecode);
        args.putString("audit_id", auditId);
        stylecodeDetailsFragment.setArguments(args);
        return stylecodeDetailsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_finished_product_audit_info, container, false);
        // Binds the EditText fields that StylecodeDetails reads and writes. They are unbound in
        // onDestroyView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is acted on here, but every item still goes to the superclass, and
        // its result is returned.
        if(item.getItemId() == R.id.action_save) {
            mStylecodeDetails.saveAll();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true);
        // Only stylecode is checked, and both values are restored from the arguments together.
        if (stylecode == null) {
            stylecode = getArguments().getString("stylecode");
            auditId = getArguments().getString("audit_id");
        }
        mStylecodeDetails = new StylecodeDetails(getActivity(), stylecode, auditId);
        // Called from the main thread, runOnUiThread runs the block at once, so the views are
        // filled before this method returns. loadFromDb must come first because initUI reads the
        // record it sets.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mStylecodeDetails.loadFromDb();
                mStylecodeDetails.initUI();
            }
        });
    }

    public void setStylecode(String stylecode) {
        this.stylecode = stylecode;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    /**
     * Ties one Stylecode record, keyed by stylecodeStr and auditId, to the enclosing fragment's
     * EditTexts.
     */
    public class StylecodeDetails {
        public Stylecode stylecode;
        public Context context;
        public String stylecodeStr;
        public String auditId;

        public StylecodeDetails(Context context, String stylecode, String auditId) {
            this.context = context;
            this.stylecodeStr = stylecode;
            this.auditId = auditId;
        }

        public void loadFromDb() {
            stylecode = StylecodeContentProvider.get(context, stylecodeStr, auditId);
        }

        public void initUI() {
            // A stored quantity of 0 or less leaves the field blank, so 0 shows nothing while 120
            // shows "120".
            if(stylecode.getOrderQty() > 0) {
                mEditTextQuantity.setText(stylecode.getOrderQty() + "");
            }
            mEditTextComments.setText(stylecode.getComments());
        }

        /**
         * Rewrites the key fields and resets the PO number, offer quantity, carton and location.
         * Only quantity and comments keep what the user typed.
         */
        public void saveAll() {
            stylecode.setAuditId(auditId);
            stylecode.setStylecode(stylecodeStr);
            stylecode.setPoNumber("");
            // An empty field is stored as 0, which initUI shows blank. Otherwise it must hold a
            // whole number, e.g. "120"; parseInt throws NumberFormatException on "12.5".
            String quantity = mEditTextQuantity.getText().toString();
            stylecode.setOrderQty(TextUtils.isEmpty(quantity) ? 0 : Integer.parseInt(quantity));
            stylecode.setOfferQty(0);
            stylecode.setCarton("");
            stylecode.setLocation("");
            stylecode.setComments(mEditTextComments.getText().toString());
            StylecodeContentProvider.save(context, stylecode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
