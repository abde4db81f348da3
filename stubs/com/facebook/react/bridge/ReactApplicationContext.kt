// Stand-in for React Native's ReactApplicationContext (React Native can't run on the JVM).
package com.facebook.react.bridge

import android.content.Context

class ReactApplicationContext(context: Context) : ReactContext(context)
