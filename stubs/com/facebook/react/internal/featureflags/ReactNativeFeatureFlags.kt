// Stand-in for React Native's ReactNativeFeatureFlags (React Native can't run on the JVM): answers
// from the current provider and remembers which flags were read.
package com.facebook.react.internal.featureflags

import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint

object ReactNativeFeatureFlags {
  private var provider: ReactNativeFeatureFlagsProvider =
      ReactNativeFeatureFlagsOverrides_RNOSS_Stable_Android(
          DefaultNewArchitectureEntryPoint.fabricEnabled,
          DefaultNewArchitectureEntryPoint.bridgelessEnabled,
          DefaultNewArchitectureEntryPoint.turboModulesEnabled,
      )
  private val accessed = LinkedHashSet<String>()

  @Synchronized
  fun enableFontScaleChangesUpdatingLayout(): Boolean {
    accessed.add("enableFontScaleChangesUpdatingLayout")
    return provider.enableFontScaleChangesUpdatingLayout()
  }

  /** Swaps the provider; returns the names of the flags read before, or null when none was. */
  @Synchronized
  fun dangerouslyForceOverride(provider: ReactNativeFeatureFlagsProvider): String? {
    val read = accessed.takeIf { it.isNotEmpty() }?.joinToString(", ")
    accessed.clear()
    this.provider = provider
    return read
  }
}
