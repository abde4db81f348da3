// Stand-in for React Native's UIManagerListener (React Native can't run on the JVM).
package com.facebook.react.bridge

interface UIManagerListener {
  fun willMountItems(uiManager: UIManager)

  fun didMountItems(uiManager: UIManager)

  fun willDispatchViewUpdates(uiManager: UIManager)

  fun didDispatchMountItems(uiManager: UIManager)

  fun didScheduleMountItems(uiManager: UIManager)
}
