// Stand-in for React Native's ReactSurfaceView (React Native can't run on the JVM): the root view
// of a surface; each measure applies the layout constraints to the surface.
package com.facebook.react.runtime

import android.content.Context
import android.graphics.Rect
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlags
import com.facebook.react.modules.i18nmanager.I18nUtil

class ReactSurfaceView(context: Context, private val surface: ReactSurfaceImpl) : ReactRootView(context) {
  private var wasMeasured = false
  private var widthMeasureSpec = 0
  private var heightMeasureSpec = 0

  val currentReactContext: ReactContext?
    get() = surface.reactContext

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    this.widthMeasureSpec = widthMeasureSpec
    this.heightMeasureSpec = heightMeasureSpec
    wasMeasured = true
    val fontScale =
        if (ReactNativeFeatureFlags.enableFontScaleChangesUpdatingLayout()) {
          context.resources.configuration.fontScale
        } else {
          1f
        }
    // The view's place inside the window's visible frame.
    val screen = IntArray(2)
    getLocationOnScreen(screen)
    val visible = Rect()
    getWindowVisibleDisplayFrame(visible)
    surface.surfaceHandler.setLayoutConstraints(
        widthMeasureSpec,
        heightMeasureSpec,
        screen[0] - visible.left,
        screen[1] - visible.top,
        I18nUtil.instance.doLeftAndRightSwapInRTL(context),
        I18nUtil.instance.isRTL(context),
        resources.displayMetrics.density,
        fontScale,
    )
  }
}
