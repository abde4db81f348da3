// Stand-in for React Native's BaseActivityEventListener (React Native can't run on the JVM).
package com.facebook.react.bridge

import android.content.Intent

open class BaseActivityEventListener {
  open fun onNewIntent(intent: Intent) {}
}
