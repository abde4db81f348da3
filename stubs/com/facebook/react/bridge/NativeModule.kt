// Stand-in for React Native's NativeModule (React Native can't run on the JVM).
package com.facebook.react.bridge

interface NativeModule {
  /** The name that JS finds the module by. */
  fun getName(): String
}
