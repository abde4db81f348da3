// Stand-in for React Native's ReactMethod (React Native can't run on the JVM): marks a method
// that JS can call.
package com.facebook.react.bridge

@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod
