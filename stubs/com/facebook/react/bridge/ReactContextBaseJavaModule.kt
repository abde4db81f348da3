// Stand-in for React Native's ReactContextBaseJavaModule (React Native can't run on the JVM).
package com.facebook.react.bridge

@Suppress("UNUSED_PARAMETER")
abstract class ReactContextBaseJavaModule(context: ReactApplicationContext) : NativeModule
