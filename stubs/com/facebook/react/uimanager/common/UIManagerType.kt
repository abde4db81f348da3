// Stand-in for React Native's UIManagerType (React Native can't run on the JVM).
package com.facebook.react.uimanager.common

object UIManagerType {
  const val FABRIC = 2
}
