// Stand-in for React Native's ReactActivityDelegate (React Native can't run on the JVM): on
// onCreate it makes the ReactDelegate, whose root view becomes the activity's content.
package com.facebook.react

import android.app.Activity
import android.content.Intent
import android.os.Bundle

open class ReactActivityDelegate(
    private val activity: Activity,
    private val mainComponentName: String?,
) {
  private var created: ReactDelegate? = null

  /** Null until onCreate. */
  open val reactDelegate: ReactDelegate?
    get() = created

  open fun onCreate(savedInstanceState: Bundle?) {
    val host = (activity.application as ReactApplication).reactHost
    val delegate = ReactDelegate(activity, host, checkNotNull(mainComponentName))
    created = delegate
    activity.setContentView(delegate.reactRootView)
  }

  open fun onResume() {
    reactDelegate?.onHostResume()
  }

  open fun onNewIntent(intent: Intent) {
    reactDelegate?.onNewIntent(intent)
  }

  /** There is no JS here to handle a back press, so the activity gets it back. */
  open fun onBackPressed(): Boolean = false
}
