// Stand-in for React Native's ReactApplication (React Native can't run on the JVM).
package com.facebook.react

interface ReactApplication {
  val reactHost: ReactHost
}
