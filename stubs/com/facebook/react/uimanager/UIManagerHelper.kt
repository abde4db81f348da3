// Stand-in for React Native's UIManagerHelper (React Native can't run on the JVM).
package com.facebook.react.uimanager

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UIManager
import com.facebook.react.uimanager.common.UIManagerType

object UIManagerHelper {
  /** The context's UIManager; only Fabric's exists here. */
  fun getUIManager(context: ReactContext, uiManagerType: Int): UIManager? =
      if (uiManagerType == UIManagerType.FABRIC) context.uiManager else null
}
