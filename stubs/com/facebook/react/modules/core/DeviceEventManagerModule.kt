// Stand-in for React Native's DeviceEventManagerModule (React Native can't run on the JVM).
package com.facebook.react.modules.core

class DeviceEventManagerModule {
  /** Emits an event to JS. */
  interface RCTDeviceEventEmitter {
    fun emit(eventName: String, data: Any?)
  }
}
