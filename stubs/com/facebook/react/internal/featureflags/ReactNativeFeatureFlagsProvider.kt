// Stand-in for React Native's ReactNativeFeatureFlagsProvider (React Native can't run on the JVM).
package com.facebook.react.internal.featureflags

interface ReactNativeFeatureFlagsProvider {
  fun enableFontScaleChangesUpdatingLayout(): Boolean
}
