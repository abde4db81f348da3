// Stand-in for React Native's ReactActivity (React Native's native core can't run on the JVM):
// an androidx ComponentActivity that forwards its lifecycle and back presses to its delegate.
package com.facebook.react;

import android.content.Intent;
import android.os.Bundle;
import androidx.activity.ComponentActivity;

public abstract class ReactActivity extends ComponentActivity {
  private final ReactActivityDelegate mDelegate;

  protected ReactActivity() {
    mDelegate = createReactActivityDelegate();
  }

  protected String getMainComponentName() {
    return null;
  }

  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }

  public ReactDelegate getReactDelegate() {
    return mDelegate.getReactDelegate();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDelegate.onCreate(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    mDelegate.onResume();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    mDelegate.onNewIntent(intent);
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onBackPressed() {
    if (!mDelegate.onBackPressed()) {
      invokeDefaultOnBackPressed();
    }
  }

  @SuppressWarnings("deprecation")
  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }
}
