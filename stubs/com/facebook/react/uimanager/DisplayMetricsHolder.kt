// Stand-in for React Native's DisplayMetricsHolder (React Native can't run on the JVM).
package com.facebook.react.uimanager

import android.content.Context
import android.util.DisplayMetrics

object DisplayMetricsHolder {
  @Volatile
  var windowDisplayMetrics: DisplayMetrics? = null
    private set

  fun initDisplayMetrics(context: Context) {
    windowDisplayMetrics = DisplayMetrics().apply { setTo(context.resources.displayMetrics) }
  }
}
