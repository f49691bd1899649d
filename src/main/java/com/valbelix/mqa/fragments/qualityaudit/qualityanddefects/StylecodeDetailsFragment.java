/*
 * Shows and edits the details of one or more style codes of an audit: PO number, quantities,
 * carton, location, fabric code and comments. A factory method stores either ready style codes or
 * their ids. onActivityCreated then resolves the list and fills the fields through initUI, and
 * onResume fills them again. With exactly one style code, each edit to a watched field copies the
 * form into that style code and saves it through StylecodeContentProvider, and it also sets
 * preference flags. With several style codes, the fields show combined values and most of them are
 * disabled.
 */
package com.valbelix.mqa.fragments.qualityaudit.qualityanddefects;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.common.FragmentDataHandler;
import com.valbelix.mqa.models.DefectDetails;
import com.valbelix.mqa.models.Stylecode;
import com.valbelix.mqa.providers.StylecodeContentProvider;
import com.valbelix.mqa.utils.PrefUtils;
import com.valbelix.mqa.utils.StringUtils;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

import java.util.ArrayList;
import java.util.List;

public class StylecodeDetailsFragment extends Fragment implements FragmentDataHandler {

    /**
     * Either handed in by a factory method or read back in onActivityCreated; loadFromDb copies
     * this same reference into stylecodesList.
     */
    private List<Stylecode> stylecodes;
    /**
     * Read only when stylecodes is still null, to pick the audit's style codes by id.
     */
    private ArrayList<Integer> stylecodesIds;
    private String auditId;
    /**
     * The list that initUI, save and the handlers read, always index 0 in single-code editing.
     */
    private List<Stylecode> stylecodesList;
    /**
     * True while initUI fills the fields.
     */
    private boolean showing;

    @Bind(R.id.et_po_number)
    EditText mEditTextPoNumber;

    @Bind(R.id.et_order_qty)
    EditText mEditTextOrderQty;

    @Bind(R.id.et_offer_qty)
    EditText mEditTextOfferQty;

    @Bind(R.id.et_carton)
    EditText mEditTextCarton;

    @Bind(R.id.et_location)
    EditText mEditTextLocation;

    @Bind(R.id.et_comments)
    EditText mEditTextComments;

    @Bind(R.id.tv_stylecode)
    TextView mTvStyleCode;

    @Bind(R.id.offerQty2)
    EditText mofferQty2;

    @Bind(R.id.offerQty3)
    EditText mofferQty3;

    @Bind(R.id.tv_fabric_code)
    EditText tv_fabric_code;

    /**
     * Stores only the ids and the audit id; onActivityCreated reads the audit's style codes with
     * those ids.
     */
    public static StylecodeDetailsFragment newInstance(ArrayList<Integer> stylecodesIds, String auditId) {
        // The setters cover the instance created here, while the arguments let a recreated
        // fragment get the same values back in onActivityCreated.
        StylecodeDetailsFragment fragment = new StylecodeDetailsFragment();
        fragment.setStylecodeIds(stylecodesIds);
        fragment.setAuditId(auditId);
        Bundle args = new Bundle();
        args.putIntegerArrayList("stylecode_ids", stylecodesIds);
        args.putString("audit_id", auditId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stylecode must be Parcelable for putParcelableArrayList, and the list is copied because that
     * method takes an ArrayList.
     */
    public static StylecodeDetailsFragment newInstance(DefectDetails defectDetails) {
        StylecodeDetailsFragment fragment = new StylecodeDetailsFragment();
        fragment.setStylecodes(defectDetails.getStylecodes());
        fragment.setAuditId(defectDetails.getAuditId());
        // For a fragment the system recreates.
        Bundle args = new Bundle();
        args.putParcelableArrayList("stylecodes", new ArrayList<>(defectDetails.getStylecodes()));
        args.putString("audit_id", defectDetails.getAuditId());
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_stylecode_details, container, false);
        // Binding here fills the view fields before onActivityCreated, which initUI needs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            // Only a single style code is written by save, yet the saved message is shown for any
            // count.
            save();
            CustomSnackBar.showToast(getActivity(), getString(R.string.detais_saved));
        }

        if (id == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null auditId shows that neither factory setter ran on this instance.
        if (auditId == null) {
            // Recreated by the system: the arguments hold what newInstance was given.
            auditId = getArguments().getString("audit_id");
            stylecodesIds = getArguments().getIntegerArrayList("stylecode_ids");
            setStylecodes(getArguments().<Stylecode>getParcelableArrayList("stylecodes"));
        }
        if (getStylecodes() == null) {
            // Made from style code ids: the audit's style codes with those ids.
            List<Stylecode> stylecodes = new ArrayList<>();
            for (Stylecode stylecode : StylecodeContentProvider.get(getActivity(), auditId)) {
                // The id is cast to int so its boxed form is an Integer, matching the Integer
                // elements that contains compares with equals.
                if (stylecodesIds.contains((int) stylecode.getId())) {
                    stylecodes.add(stylecode);
                }
            }
            setStylecodes(stylecodes);
        }

        // A single style code is saved as it is typed, so it has no save action.
        if (getStylecodes().size() == 1) {
            // Show no save state
        } else {
            // Zero or several style codes get the save action.
            setHasOptionsMenu(true);
        }
        // Called on the main thread, so runOnUiThread runs the block at once; loadFromDb must come
        // first because initUI loops over stylecodesList.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                loadFromDb();
                initUI();
            }
        });
    }


    /**
     * Every watched handler needs at least one stylecode in stylecodesList, or get(0) throws. The
     * handlers skip the setText calls of initUI, which are no user edits.
     */
    @OnTextChanged(value = R.id.et_offer_qty, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void offerQtyChange(CharSequence text) {
        if (showing) {
            return;
        }
        // Model values are updated in index 0 only.
        Stylecode stylecode = stylecodesList.get(0);
        String location = mEditTextLocation.getText().toString();
        if (!TextUtils.isEmpty(location)) {
            stylecode.setChannel(location);
        } else {
            // An empty location field is refilled from the channel, so the save below writes the
            // channel back instead of an empty string.
            mEditTextLocation.setText(stylecode.getChannel());
        }
        String comments = mEditTextComments.getText().toString();
        if (!TextUtils.isEmpty(comments)) {
            stylecode.setComments(comments);
        } else if (!TextUtils.isEmpty(stylecode.getComments())) {
            mEditTextComments.setText(stylecode.getComments());
        }
        save();
        // Marks this quantity as changed and clears summary_verified, so the summary must be
        // checked again after any such edit.
        PrefUtils.saveToPrefs(getActivity(), "offer_qty_updated", true);
        PrefUtils.saveToPrefs(getActivity(), "summary_verified", false);
    }


    @OnTextChanged(value = R.id.offerQty2, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void offerQty2Change(CharSequence text) {
        if (showing) {
            return;
        }
        Stylecode stylecode = stylecodesList.get(0);
        String location = mEditTextLocation.getText().toString();
        if (!TextUtils.isEmpty(location)) {
            stylecode.setChannel(location);
        } else {
            mEditTextLocation.setText(stylecode.getChannel());
        }
        String comments = mEditTextComments.getText().toString();
        if (!TextUtils.isEmpty(comments)) {
            stylecode.setComments(comments);
        } else if (!TextUtils.isEmpty(stylecode.getComments())) {
            mEditTextComments.setText(stylecode.getComments());
        }
        save();
        PrefUtils.saveToPrefs(getActivity(), "offer_qty2_updated", true);
        PrefUtils.saveToPrefs(getActivity(), "summary_verified", false);
    }

    @OnTextChanged(value = R.id.offerQty3, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void offerQty3Change(CharSequence text) {
        if (showing) {
            return;
        }
        Stylecode stylecode = stylecodesList.get(0);
        String location = mEditTextLocation.getText().toString();
        if (!TextUtils.isEmpty(location)) {
            stylecode.setChannel(location);
        } else {
            mEditTextLocation.setText(stylecode.getChannel());
        }
        String comments = mEditTextComments.getText().toString();
        if (!TextUtils.isEmpty(comments)) {
            stylecode.setComments(comments);
        } else if (!TextUtils.isEmpty(stylecode.getComments())) {
            mEditTextComments.setText(stylecode.getComments());
        }
        save();
        PrefUtils.saveToPrefs(getActivity(), "offer_qty3_updated", true);
        PrefUtils.saveToPrefs(getActivity(), "summary_verified", false);
    }

    @OnTextChanged(value = R.id.et_carton, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void cartonChange(CharSequence text) {
        if (showing) {
            return;
        }
        Stylecode stylecode = stylecodesList.get(0);
        String location = mEditTextLocation.getText().toString();
        if (!TextUtils.isEmpty(location)) {
            stylecode.setChannel(location);
        } else {
            mEditTextLocation.setText(stylecode.getChannel());
        }
        String comments = mEditTextComments.getText().toString();
        if (!TextUtils.isEmpty(comments)) {
            stylecode.setComments(comments);
        } else if (!TextUtils.isEmpty(stylecode.getComments())) {
            mEditTextComments.setText(stylecode.getComments());
        }
        save();
        PrefUtils.saveToPrefs(getActivity(), "carton_update", true);
        PrefUtils.saveToPrefs(getActivity(), "summary_verified", false);

    }
    @OnTextChanged(value = R.id.tv_fabric_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void fabricCodeChange(CharSequence text) {
        if (showing) {
            return;
        }
        // Unlike the other handlers, this one leaves the location alone and copies only a
        // non-empty fabric code before save.
        Stylecode stylecode = stylecodesList.get(0);
        String fabricCode= tv_fabric_code.getText().toString();
        if (!TextUtils.isEmpty(fabricCode)) {
            stylecode.setFabricCode(fabricCode);
        }
        String comments = mEditTextComments.getText().toString();
        if (!TextUtils.isEmpty(comments)) {
            stylecode.setComments(comments);
        } else if (!TextUtils.isEmpty(stylecode.getComments())) {
            mEditTextComments.setText(stylecode.getComments());
        }
        save();
        PrefUtils.saveToPrefs(getActivity(), "fabric_update", true);
        PrefUtils.saveToPrefs(getActivity(), "summary_verified", false);

    }


    /**
     * Merges every style code in stylecodesList into one set of field values: text fields are
     * combined with StringUtils.join, and the number fields are summed.
     */
    private void initUI() {
        String poNumber = "";
        int orderQty = 0;
        int offerQty = 0;
        int offerQty2 = 0;
        int offerQty3 = 0;
        int carton = 0;
        String location = "";
        String fabricCode = "";
        String comments = "";
        String stylecode = "";

        for (Stylecode stylecodes : stylecodesList) {
            poNumber = StringUtils.join(poNumber, stylecodes.getPoNumber());
            // Order and offer quantities count only positive values, e.g. 10 and -1 give 10, while
            // offerQty2 and offerQty3 are summed as they are.
            if (stylecodes.getOrderQty() > 0) {
                orderQty += stylecodes.getOrderQty();
            }
            if (stylecodes.getOfferQty() > 0) {
                offerQty += stylecodes.getOfferQty();
            }
            offerQty2 += stylecodes.getofferQty2();
            offerQty3 += stylecodes.getOfferQty3();
            if (!TextUtils.isEmpty(stylecodes.getCarton())) {
                // Carton text must hold an integer, or parseInt throws NumberFormatException;
                // empty carton text counts as nothing, so "5" and "" give 5.
                carton += Integer.parseInt(stylecodes.getCarton());
            }
            location = StringUtils.join(location, stylecodes.getChannel());
            comments = StringUtils.join(comments, stylecodes.getComments());
            stylecode = StringUtils.join(stylecode, stylecodes.getStylecode());
            fabricCode = StringUtils.join(fabricCode, stylecodes.getFabricCode());
        }
        // The watched fields' handlers skip these setText calls.
        showing = true;
        // The numbers are written as text, so a list with no style codes shows "0" in each
        // quantity field and empty text elsewhere.
        mEditTextPoNumber.setText(poNumber);
        mEditTextOrderQty.setText("" + orderQty);
        mEditTextOfferQty.setText("" + offerQty);
        mEditTextCarton.setText("" + carton);
        mEditTextLocation.setText(location);
        mTvStyleCode.setText(stylecode);
        mEditTextComments.setText(comments);
        mofferQty2.setText(""+offerQty2);
        mofferQty3.setText(""+offerQty3);
        tv_fabric_code.setText(fabricCode);
        showing = false;

        // set disabled

        if (stylecodesList.size() > 1) {
            // With several style codes, the comments, PO number, location, carton, offer and order
            // quantity fields are read-only.
            mEditTextComments.setText(comments);
            mEditTextComments.setEnabled(false);
            mEditTextPoNumber.setEnabled(false);
            mEditTextLocation.setEnabled(false);
            mEditTextCarton.setEnabled(false);
            mEditTextOfferQty.setEnabled(false);
            mEditTextOrderQty.setEnabled(false);
            mEditTextLocation.setEnabled(false);
        }
    }

    private void loadFromDb() {
        // No query happens here: this only points stylecodesList at the list resolved in
        // onActivityCreated.
        stylecodesList = getStylecodes();
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean isHadSaveButton() {
        return true;
    }

    @Override
    public void save() {
        // check only if single stylecode selected
        if (stylecodesList != null && stylecodesList.size() == 1) {
            Stylecode stylecode = stylecodesList.get(0);
            stylecode.setAuditId(auditId);
            stylecode.setStylecode(stylecode.getStylecode());
            stylecode.setPoNumber(mEditTextPoNumber.getText().toString());
            String orderQty = mEditTextOrderQty.getText().toString();
            String offerQty2 = mofferQty2.getText().toString();
            String offerQty3 = mofferQty3.getText().toString();
            String fabricCode = tv_fabric_code.getText().toString();
            // Empty quantity text is stored as 0, and other text must parse as an int.
            if (!TextUtils.isEmpty(orderQty)) {
                stylecode.setOrderQty(Integer.parseInt(orderQty));
            } else {
                stylecode.setOrderQty(0);
            }

            // The orderQty local is reused to hold the offer quantity text.
            orderQty = mEditTextOfferQty.getText().toString();
            if (!TextUtils.isEmpty(orderQty)) {
                stylecode.setOfferQty(Integer.parseInt(orderQty));
            } else {
                stylecode.setOfferQty(0);
            }
            if (!TextUtils.isEmpty(offerQty2)) {
                stylecode.setofferQty2(Integer.parseInt(offerQty2));
            } else {
                stylecode.setofferQty2(0);
            }
            if (!TextUtils.isEmpty(offerQty3)) {
                stylecode.setOfferQty3(Integer.parseInt(offerQty3));
            } else {
                stylecode.setOfferQty3(0);
            }
            if (!TextUtils.isEmpty(fabricCode)) {
                stylecode.setFabricCode(fabricCode);
            } else {
                stylecode.setFabricCode("");
            }
            // Carton, location and comments are stored as the raw field text, including empty
            // text.
            stylecode.setCarton(mEditTextCarton.getText().toString());
            stylecode.setChannel(mEditTextLocation.getText().toString());
            stylecode.setComments(mEditTextComments.getText().toString());
            // The same Stylecode object stays in stylecodesList, so initUI later shows what was
            // saved.
            StylecodeContentProvider.save(getActivity(), stylecode);
        }

    }

    public void setStylecodes(List<Stylecode> stylecodes) {
        this.stylecodes = stylecodes;
    }

    public List<Stylecode> getStylecodes() {
        return stylecodes;
    }

    public void setStylecodeIds(ArrayList<Integer> stylecodesIds) {
        this.stylecodesIds = stylecodesIds;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refills every field from the in-memory style codes each time the fragment resumes.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initUI();
            }
        });

    }
}
