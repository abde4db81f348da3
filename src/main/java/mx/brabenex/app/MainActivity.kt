package mx.brabenex.app

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper

class MainActivity : ReactActivity() {
  /**
   * Uses the main looper, so retries run on the UI thread.
   */
  private val notificationIntentHandler = Handler(Looper.getMainLooper())

  /**
   * If the React delegate is not ready yet, the intent is delivered again once it is.
   */
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Keeps getIntent current, because SharedMapsModule.consume reads the intent through the
    // current activity.
    setIntent(intent)
    if (reactDelegate == null) {
      redeliverNewIntentWhenLoaded(intent, 0)
    }
  }

  // Retries every 100 ms, up to 300 times, until the React delegate exists.
  private fun redeliverNewIntentWhenLoaded(intent: Intent, attempt: Int) {
    notificationIntentHandler.postDelayed(
      {
        // Stops retrying once the activity is going away.
        if (isFinishing || isDestroyed) return@postDelayed
        if (reactDelegate != null) {
          super.onNewIntent(intent)
          return@postDelayed
        }
        // Attempts 0 through 300 allow at most 301 tries, about 30 s in total; after that the
        // intent is silently dropped.
        if (attempt < 300) {
          redeliverNewIntentWhenLoaded(intent, attempt + 1)
        }
      },
      100,
    )
  }

  /**
   * Si la actividad se recrea desde un estado guardado, quita los extras del intent de arranque
   * (salvo en una intención de compartir) para que no se procesen otra vez. Debe hacerse ANTES de
   * super.onCreate.
   */
  private fun dropRestoredLaunchExtras(savedInstanceState: Bundle?) {
    val launchIntent = intent ?: return
    if (savedInstanceState == null) return
    // Share intents keep their extras so SharedMapsModule.consume can still read EXTRA_TEXT.
    if (launchIntent.action == Intent.ACTION_SEND) return
    if (launchIntent.extras == null) return

    // The copy keeps action, type and data; only the extras are cleared.
    val sanitized = Intent(launchIntent)
    sanitized.replaceExtras(null as Bundle?)
    setIntent(sanitized)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The theme is set before super.onCreate so the first inflated views use it.
    setTheme(R.style.AppTheme)
    dropRestoredLaunchExtras(savedInstanceState)
    // Saved state is always discarded, so the activity starts fresh even when it is being
    // restored.
    super.onCreate(null)
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "main"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flag [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      ReactActivityDelegateWrapper(
          this,
          true,
          object : DefaultReactActivityDelegate(
              this,
              mainComponentName,
              DefaultNewArchitectureEntryPoint.fabricEnabled
          ) {})

  /**
   * Align the back button behavior with Android S
   * where moving root activities to background instead of finishing activities.
   */
  override fun invokeDefaultOnBackPressed() {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      if (!moveTaskToBack(false)) {
        // For non-root activities, use the default implementation to finish them.
        super.invokeDefaultOnBackPressed()
      }
      return
    }

    // Use the default back button implementation on Android S
    // because it's doing more than just `moveTaskToBack` in fact.
    super.invokeDefaultOnBackPressed()
  }
}
