// Stand-in for React Native's ReactSurfaceImpl (React Native can't run on the JVM): a JS
// component's surface, with its view and its surface handler.
package com.facebook.react.runtime

import android.content.Context
import com.facebook.react.bridge.ReactContext

class ReactSurfaceImpl(
    val context: Context,
    val moduleName: String,
    val reactContext: ReactContext,
) {
  val surfaceHandler = SurfaceHandler(reactContext)

  val view = ReactSurfaceView(context, this)
}
