// Stand-in for React Native's ReactDelegate (React Native can't run on the JVM): holds the surface
// of one JS component and hands the activity's events to the host's context.
package com.facebook.react

import android.app.Activity
import android.content.Intent
import com.facebook.react.runtime.ReactSurfaceImpl

class ReactDelegate(
    private val activity: Activity,
    host: ReactHost,
    mainComponentName: String,
) {
  private val reactContext = host.currentReactContext

  val reactSurface = ReactSurfaceImpl(activity, mainComponentName, reactContext)

  val reactRootView: ReactRootView
    get() = reactSurface.view

  fun onHostResume() {
    reactContext.onHostResume(activity)
  }

  fun onNewIntent(intent: Intent) {
    reactContext.onNewIntent(intent)
  }
}
