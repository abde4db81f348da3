// Stand-in for React Native's React host (React Native can't run on the JVM): owns one
// ReactApplicationContext with the native modules that the packages create.
package com.facebook.react

import android.content.Context
import com.facebook.react.bridge.ReactApplicationContext

class ReactHost(context: Context, packages: List<ReactPackage>) {
  val currentReactContext = ReactApplicationContext(context)

  init {
    currentReactContext.nativeModules = packages.flatMap { it.createNativeModules(currentReactContext) }
  }
}
