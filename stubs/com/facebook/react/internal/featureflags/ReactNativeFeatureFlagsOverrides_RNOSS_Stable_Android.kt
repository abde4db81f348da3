// Stand-in for React Native's stable feature flags (React Native can't run on the JVM).
package com.facebook.react.internal.featureflags

@Suppress("UNUSED_PARAMETER")
open class ReactNativeFeatureFlagsOverrides_RNOSS_Stable_Android(
    fabricEnabled: Boolean,
    bridgelessEnabled: Boolean,
    turboModulesEnabled: Boolean,
) : ReactNativeFeatureFlagsProvider {
  override fun enableFontScaleChangesUpdatingLayout(): Boolean = false
}
