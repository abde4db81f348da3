// Stand-in for React Native's ReactContext (React Native can't run on the JVM): the native
// modules, the current activity, the activity listeners, a JS queue thread and a JS side that
// records the events emitted to it.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.util.concurrent.CopyOnWriteArrayList

open class ReactContext(base: Context) : ContextWrapper(base) {
  internal var nativeModules: List<NativeModule> = emptyList()
  internal val uiManager = UIManager()
  private val activityEventListeners = CopyOnWriteArrayList<BaseActivityEventListener>()
  private val jsThread = HandlerThread("mqt_js").apply { start() }
  private val jsHandler = Handler(jsThread.looper)

  @Volatile private var destroyed = false

  /** The resumed activity. */
  @Volatile
  var currentActivity: Activity? = null
    private set

  /** Each event emitted to JS, as (name, data), in order. */
  val jsEvents = CopyOnWriteArrayList<Pair<String, Any?>>()

  private val deviceEventEmitter =
      object : DeviceEventManagerModule.RCTDeviceEventEmitter {
        override fun emit(eventName: String, data: Any?) {
          jsEvents.add(eventName to data)
        }
      }

  val isOnJSQueueThread: Boolean
    get() = Looper.myLooper() == jsThread.looper

  fun <T> getJSModule(type: Class<T>): T = type.cast(deviceEventEmitter)

  fun getNativeModule(name: String): NativeModule? = nativeModules.firstOrNull { it.getName() == name }

  fun addActivityEventListener(listener: BaseActivityEventListener) {
    activityEventListeners.add(listener)
  }

  fun onHostResume(activity: Activity) {
    currentActivity = activity
  }

  fun onNewIntent(intent: Intent) {
    activityEventListeners.forEach { it.onNewIntent(intent) }
  }

  fun hasActiveReactInstance(): Boolean = !destroyed

  /** True when the runnable was queued on the JS thread. */
  fun runOnJSQueueThread(runnable: Runnable): Boolean = jsHandler.post(runnable)

  override fun destroy() {
    destroyed = true
    jsThread.quitSafely()
  }
}
