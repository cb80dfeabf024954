/*
 * Screen that shows one long string resource in its document text view. The action bar's up arrow
 * is enabled so the user can go back.
 */
package com.ixneren.photosuite.editor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.xiao.origin.editor.R;

/**
 * Shows the terms of use and the privacy policy.
 */
public class TermsActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photosuite_editor_activity_terms);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((TextView) findViewById(R.id.document_text)).setText(R.string.terms_privacy_text);
	}
}
