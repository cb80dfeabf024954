/*
 * Shows an about screen with the version, build time and support tag, and wires click listeners
 * for the build info, credits and terms views. An ad controller is created at the end of onCreate
 * and follows the activity's pause, resume and destroy. Analytics are told of each start and stop.
 */
package com.ixneren.photosuite.editor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import app.photoeditor.resources.IdResources;
import app.photoeditor.resources.LayoutResources;

import com.ixneren.ads.lib.AdController;
import com.ixneren.common.android.Analytics;
import com.ixneren.common.android.AndroidUtil;
import com.ixneren.common.android.SupportTag;

public class AboutActivity extends AppCompatActivity {
  
  private AdController adController;

  protected void openCredits() {
    startActivity(new Intent(this, CreditsActivity.class));
  }
  
  protected void openTerms() {
    startActivity(new Intent(this, TermsActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(LayoutResources.photosuite_editor_activity_about);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    String version = AndroidUtil.getVersionName(AboutActivity.this);
    String buildTime = AndroidUtil.getBuildDate(this);
    // The label joins the app's version name and build date, as "Version " + version + " Built " +
    // buildTime.
    String buildInfo = "Version " + version + " Built " + buildTime;

    TextView supportInfoTv = (TextView) findViewById(IdResources.user_info);
    // The placeholder stays until SupportTag.load hands its result to the SupportInfoLoader bound
    // to this view.
    supportInfoTv.setText("Support tag: ...");
    SupportTag.load(this, new SupportInfoLoader(this, supportInfoTv));

    TextView buildInfoTv = (TextView) findViewById(IdResources.build_info);
    buildInfoTv.setText(buildInfo);
    buildInfoTv.setOnClickListener(new BuildInfoClickListener(this));

    findViewById(IdResources.credits).setOnClickListener(new CreditsClickListener(this));

    findViewById(IdResources.terms_privacy).setOnClickListener(new TermsClickListener(this));

    // Created last in onCreate. onResume, onPause and onDestroy all use it without a null check,
    // so they depend on onCreate having run first.
    adController = AdController.create(this);
  }
  
  @Override
  protected void onDestroy() {
    // The ad controller is destroyed before the base class tears down the activity.
    adController.destroy();
    super.onDestroy();
  }
  
  @Override
  protected void onPause() {
    adController.pause();
    super.onPause();
  }
  
  @Override
  protected void onResume() {
    adController.resume();
    super.onResume();
  }
  
  @Override
  protected void onStart() {
    Analytics.getInstance().onActivityStart(this);
    super.onStart();
  }
  
  @Override
  protected void onStop() {
    Analytics.getInstance().onActivityStop(this);
    super.onStop();
  }
}
