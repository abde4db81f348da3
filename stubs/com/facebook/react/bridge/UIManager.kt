// Stand-in for React Native's UIManager (React Native can't run on the JVM): tells its listeners
// of each commit.
package com.facebook.react.bridge

import java.util.concurrent.CopyOnWriteArrayList

class UIManager {
  private val listeners = CopyOnWriteArrayList<UIManagerListener>()

  fun addUIManagerEventListener(listener: UIManagerListener) {
    listeners.add(listener)
  }

  fun removeUIManagerEventListener(listener: UIManagerListener) {
    listeners.remove(listener)
  }

  /** A commit: each listener hears of it on the calling thread. */
  fun didScheduleMountItems() {
    listeners.forEach { it.didScheduleMountItems(this) }
  }
}
