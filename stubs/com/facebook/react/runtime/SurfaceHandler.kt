// Stand-in for React Native's surface handler (React Native can't run on the JVM): keeps the
// surface's layout constraints and commits when they change.
package com.facebook.react.runtime

import com.facebook.react.bridge.ReactContext

class SurfaceHandler(private val reactContext: ReactContext) {
  /** The last constraints, in setLayoutConstraints' order; fontScale is the last. */
  @Volatile
  var layoutConstraints: List<Any>? = null
    private set

  fun setLayoutConstraints(
      widthMeasureSpec: Int,
      heightMeasureSpec: Int,
      offsetX: Int,
      offsetY: Int,
      doLeftAndRightSwapInRTL: Boolean,
      isRTL: Boolean,
      pixelDensity: Float,
      fontScale: Float,
  ) {
    val constraints =
        listOf(widthMeasureSpec, heightMeasureSpec, offsetX, offsetY, doLeftAndRightSwapInRTL, isRTL, pixelDensity, fontScale)
    synchronized(this) {
      if (constraints == layoutConstraints) return
      layoutConstraints = constraints
    }
    reactContext.uiManager.didScheduleMountItems()
  }
}
