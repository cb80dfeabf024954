package com.ixneren.photosuite.editor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import app.photoeditor.resources.RawResources;

import com.xiao.origin.editor.R;

import java.util.Scanner;

/**
 * Shows the credits document.
 */
public class CreditsActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photosuite_editor_activity_credits);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Scanner scanner = new Scanner(getResources().openRawResource(RawResources.doc_credits), "UTF-8");
		try {
			((TextView) findViewById(R.id.document_text)).setText(scanner.useDelimiter("\\A").next());
		} finally {
			scanner.close();
		}
	}
}
