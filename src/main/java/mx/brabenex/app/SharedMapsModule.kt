package mx.brabenex.app

import android.content.Intent
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.util.concurrent.atomic.AtomicReference

class SharedMapsModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
  /**
   * Holds the latest text from onNewIntent; a newer share overwrites one not yet consumed.
   */
  private val pending = AtomicReference<String?>(null)

  init {
    context.addActivityEventListener(object : BaseActivityEventListener() {
      override fun onNewIntent(intent: Intent) {
        if (intent.action == Intent.ACTION_SEND && intent.type == "text/plain") {
          // Text is capped at 8192 characters, and a missing extra gives null.
          pending.set(intent.getStringExtra(Intent.EXTRA_TEXT)?.take(8192))
          // The event carries no payload, so JS must call consume to get the text.
          context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("SharedMapsReceived", null)
        }
      }
    })
  }

  override fun getName(): String = "SharedMaps"

  @ReactMethod
  fun consume(promise: Promise) {
    val launchIntent = context.currentActivity?.intent

    // Lee el texto compartido del Intent actual de la Activity y luego borra
    // el extra para que no se entregue otra vez. Un texto recibido por
    // onNewIntent tiene prioridad.
    val launchValue = if (launchIntent?.action == Intent.ACTION_SEND && launchIntent.type == "text/plain") {
      launchIntent.getStringExtra(Intent.EXTRA_TEXT)?.take(8192)
    } else {
      null
    }
    // Cleared on every call, so a repeat call returns null until a new share arrives.
    launchIntent?.removeExtra(Intent.EXTRA_TEXT)
    // Read and cleared in one step, so a share arriving from the UI thread meanwhile is kept.
    promise.resolve(pending.getAndSet(null) ?: launchValue)
  }
}
