// Stand-in for React Native's UiThreadUtil (React Native can't run on the JVM).
package com.facebook.react.bridge

import android.os.Handler
import android.os.Looper

object UiThreadUtil {
  fun isOnUiThread(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()

  fun runOnUiThread(runnable: Runnable) {
    Handler(Looper.getMainLooper()).post(runnable)
  }
}
