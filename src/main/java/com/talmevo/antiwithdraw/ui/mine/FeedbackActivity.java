/*
 * Holds the feedback form: a problem field, a contact field, a back listener and a submit
 * listener. Submit handling is left to BackClickListener, which gets this activity. resetForm
 * dismisses any showing progress dialog and clears both fields.
 */
package com.talmevo.antiwithdraw.ui.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;

import com.talmevo.antiwithdraw.R;

import base.BaseActivity;

import listener.ActivityClickListener;

import click.BackClickListener;

public class FeedbackActivity extends BaseActivity {

    public EditText problemEdit;
    public EditText contactEdit;
    public ProgressDialog progressDialog;
    public long lastSubmitTime;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        problemEdit = (EditText)findViewById(R.id.activity_feedback_problem);
        contactEdit = (EditText)findViewById(R.id.activity_feedback_contact);

        findViewById(R.id.activity_about_us_back)
                .setOnClickListener(new ActivityClickListener( 2, this));

        findViewById(R.id.activity_feedback_submit)
                .setOnClickListener(new BackClickListener( 2, this));

    }

    public final void resetForm() {
        // progressDialog may not be set yet, so it is null-checked before its isShowing state is
        // read.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        problemEdit.setText("");
        contactEdit.setText("");
    }

}
