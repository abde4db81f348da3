// Stand-in for React Native's ReactRootView (React Native can't run on the JVM): the view that
// holds a React tree.
package com.facebook.react

import android.content.Context
import android.widget.FrameLayout

open class ReactRootView(context: Context) : FrameLayout(context)
