// Stand-in for React Native's Promise (React Native can't run on the JVM): how a native method
// answers a JS call.
package com.facebook.react.bridge

interface Promise {
  fun resolve(value: Any?)
}
