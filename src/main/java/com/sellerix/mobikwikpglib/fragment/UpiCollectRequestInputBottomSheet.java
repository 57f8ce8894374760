/*
 * Shows a bottom sheet with one text field and a submit button for entering a VPA. On submit, the
 * text is checked against a pattern; a match is passed to the listener taken from the parent
 * fragment or the host context, and a mismatch puts an error on the field. Editing the text clears
 * that error, so the message only reflects the last submit.
 */
package com.sellerix.mobikwikpglib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.sellerix.mobikwikpglib.R;
import com.sellerix.mobikwikpglib.helper.SimpleTextWatcher;

import java.util.regex.Pattern;

public class UpiCollectRequestInputBottomSheet extends BottomSheetDialogFragment {

    public interface VpaInputListener {
        void onVpaInput(String vpa);
    }

    private static final String VALID_VPA_REGEX = "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}";

    private VpaInputListener listener;

    private TextInputLayout vpaInputField;

    private boolean isValidVpa(String vpa) {
        // matches() must cover the whole string, so leading or trailing spaces make the entry
        // invalid.
        Pattern pattern = Pattern.compile(VALID_VPA_REGEX);
        return pattern.matcher(vpa).matches();
    }

    public static UpiCollectRequestInputBottomSheet newInstance() {
        return new UpiCollectRequestInputBottomSheet();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the parent-fragment check, the context branch is cast without a check and throws
        // ClassCastException if the host does not implement VpaInputListener.
        if (getParentFragment() instanceof VpaInputListener)
            listener = (VpaInputListener) getParentFragment();
        else
            listener = (VpaInputListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_upi_collect_request_input, container, false);
        vpaInputField = rootView.findViewById(R.id.vpa_input_field);
        AppCompatButton submitButton = rootView.findViewById(R.id.submit_button);

        if (vpaInputField.getEditText() != null) {
            vpaInputField.getEditText().addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // Clearing on every edit removes the "Invalid VPA" message as soon as the user
                    // starts correcting the entry.
                    vpaInputField.setError(null);
                }
            });
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vpaInputField.getEditText() != null) {
                    // Validation runs only on submit, not while typing, and a valid entry is
                    // passed on exactly as typed.
                    if (isValidVpa(vpaInputField.getEditText().getText().toString())) {
                        listener.onVpaInput(vpaInputField.getEditText().getText().toString());
                    } else {
                        vpaInputField.setError("Invalid VPA");
                    }
                }
            }
        });

        return rootView;
    }
}
