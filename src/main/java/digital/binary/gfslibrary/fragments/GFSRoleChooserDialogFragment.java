/*
 * Dialog for picking a role, Teacher, Student or a typed-in other role, which it passes back
 * through RoleSelectedListener. newInstance stores the current role. onCreateView inflates and
 * binds the views, and onViewCreated wires the buttons and the text field; when the current role
 * is neither teacher nor student, it fills the text field with it. updateSubmitState switches the
 * submit button on only while the text field holds text. The listener must be set before any
 * choice is tapped, since it is called without a null check.
 */
package digital.binary.gfslibrary.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import digital.binary.gfslibrary.R;

public class GFSRoleChooserDialogFragment extends DialogFragment {
    public interface RoleSelectedListener {
        void onRoleSelected(String role);
    }

    @BindView(R.id.submitBtn)
    TextView submitBtn;
    @BindView(R.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R.id.footer)
    View footer;
    @BindView(R.id.teacherBtn)
    View teacherBtn;
    @BindView(R.id.studentBtn)
    View studentBtn;
    @BindView(R.id.otherRoleInput)
    TextInputLayout otherRoleInput;

    /**
     * Set in onViewCreated from the input layout's edit text. submitClickListener reads it, so it
     * is usable only once the view has been created.
     */
    TextView otherRoleText;
    private RoleSelectedListener roleListener;

    /**
     * Sends the typed text as the role and closes the dialog. It is attached to submit only while
     * the text is non-empty.
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            roleListener.onRoleSelected(otherRoleText.getText().toString());
            dismiss();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_role_chooser, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the dialog full width and only as tall as its content, once its window exists.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        otherRoleText = otherRoleInput.getEditText();
        // This is null when newInstance was given null.
        String role = getArguments().getString("role");

        otherRoleText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the field shows the footer with submit and cancel, but submit stays
                // inactive until text is typed.
                if (hasFocus) {
                    footer.setVisibility(View.VISIBLE);
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        otherRoleText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Any non-empty text, even spaces alone, activates submit; clearing the field
                // deactivates it.
                updateSubmitState(text.toString().length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        teacherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roleListener.onRoleSelected("Teacher");
                dismiss();
            }
        });
        studentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roleListener.onRoleSelected("Student");
                dismiss();
            }
        });

        // The comparison ignores case: "TEACHER" is not put in the field, while "Librarian" is.
        // The text watcher is already attached, so setText fires it as well.
        if (role != null && !role.equalsIgnoreCase("teacher") && !role.equalsIgnoreCase("student")) {
            otherRoleText.setText(role);
            updateSubmitState(true);
        }
    }

    public static GFSRoleChooserDialogFragment newInstance(String currentRole) {
        Bundle args = new Bundle();
        args.putString("role", currentRole);
        GFSRoleChooserDialogFragment fragment = new GFSRoleChooserDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setRoleListener(RoleSelectedListener roleListener) {
        this.roleListener = roleListener;
    }

    /**
     * Active means the footer is shown, the text is blue and the click listener is attached.
     * Inactive means gray text and no listener, so taps do nothing; the footer is not hidden in
     * this case.
     */
    private void updateSubmitState(boolean active) {
        if (active) {
            footer.setVisibility(View.VISIBLE);
            submitBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.gfs_blue));
            submitBtn.setOnClickListener(submitClickListener);
        } else {
            submitBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.dim_gray));
            submitBtn.setOnClickListener(null);
        }
    }
}
