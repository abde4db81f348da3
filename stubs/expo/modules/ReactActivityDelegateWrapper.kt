// Stand-in for Expo's ReactActivityDelegateWrapper (Expo's native modules can't run on the JVM):
// forwards to the delegate it wraps.
package expo.modules

import android.content.Intent
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactDelegate

@Suppress("UNUSED_PARAMETER")
class ReactActivityDelegateWrapper(
    activity: ReactActivity,
    isNewArchitectureEnabled: Boolean,
    private val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, null) {
  override val reactDelegate: ReactDelegate?
    get() = delegate.reactDelegate

  override fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)

  override fun onResume() = delegate.onResume()

  override fun onNewIntent(intent: Intent) = delegate.onNewIntent(intent)

  override fun onBackPressed(): Boolean = delegate.onBackPressed()
}
