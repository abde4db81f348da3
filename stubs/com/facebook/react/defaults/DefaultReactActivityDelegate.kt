// Stand-in for React Native's DefaultReactActivityDelegate (React Native can't run on the JVM).
package com.facebook.react.defaults

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

@Suppress("UNUSED_PARAMETER")
open class DefaultReactActivityDelegate(
    activity: ReactActivity,
    mainComponentName: String,
    fabricEnabled: Boolean,
) : ReactActivityDelegate(activity, mainComponentName)
