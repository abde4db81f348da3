// Stand-in for React Native's DefaultNewArchitectureEntryPoint (React Native can't run on the
// JVM): which parts of the new architecture are on, and the release level.
package com.facebook.react.defaults

import com.facebook.react.common.ReleaseLevel

object DefaultNewArchitectureEntryPoint {
  val fabricEnabled = true
  val bridgelessEnabled = true
  val turboModulesEnabled = true
  var releaseLevel = ReleaseLevel.STABLE
}
