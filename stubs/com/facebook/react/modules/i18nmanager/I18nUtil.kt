// Stand-in for React Native's I18nUtil (React Native can't run on the JVM).
package com.facebook.react.modules.i18nmanager

import android.content.Context
import android.view.View

class I18nUtil private constructor() {
  fun isRTL(context: Context): Boolean =
      context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

  /** Left and right styles swap in RTL; no setting here turns that off. */
  @Suppress("UNUSED_PARAMETER")
  fun doLeftAndRightSwapInRTL(context: Context): Boolean = true

  companion object {
    val instance = I18nUtil()
  }
}
