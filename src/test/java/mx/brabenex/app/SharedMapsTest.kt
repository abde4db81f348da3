/*
 * Checks how text shared to MainActivity reaches JS through the SharedMaps module's consume, which
 * shares are read, how a share arriving while running is announced, and what survives recreation.
 * All activities in a test use the application's one React context, so consume sees shares from
 * every activity launched in it.
 */
package mx.brabenex.app

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharedMapsTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val reactContext = app.reactHost.currentReactContext
  private val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

  private fun share(text: String?, type: String = "text/plain") =
      Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_TEXT, text)

  /** What JS gets from `SharedMaps.consume()`. */
  private fun consume(): Any? {
    val module = reactContext.getNativeModule("SharedMaps")!!
    val method = module.javaClass.getMethod("consume", Promise::class.java)
    assertTrue(method.isAnnotationPresent(ReactMethod::class.java))
    // The marker tells a promise left unresolved during the call apart from resolve(null), which
    // assertNull checks.
    var result: Any? = "unresolved"
    method.invoke(module, object : Promise {
      override fun resolve(value: Any?) {
        result = value
      }
    })
    return result
  }

  @Test
  fun textSharedAtLaunchIsConsumedOnce() {
    val intent = share("https://maps.example/?q=19.43,-99.13")
    // The share must resolve to MainActivity within this package.
    assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(intent.setPackage(app.packageName), 0)!!.activityInfo.name)
    Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    assertEquals("https://maps.example/?q=19.43,-99.13", consume())
    // A second consume gets null, so the text is handed out once.
    assertNull(consume())
  }

  @Test
  fun onlyTextSharesAreReadAndCutTo8192Characters() {
    Robolectric.buildActivity(MainActivity::class.java, share("x".repeat(9000))).setup()
    assertEquals("x".repeat(8192), consume())
    Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
    // A launch without a share leaves nothing to consume, and a text/html share is not read.
    assertNull(consume())
    Robolectric.buildActivity(MainActivity::class.java, share("<b>map</b>", "text/html")).setup()
    assertNull(consume())
  }

  @Test
  fun textSharedWhileRunningIsEmittedAndComesFirst() {
    val controller = Robolectric.buildActivity(MainActivity::class.java, share("first")).setup()
    val second = share("second")
    controller.newIntent(second)
    assertSame(second, controller.get().intent)
    // Only the share arriving while running emits an event, with no data. consume then gives the
    // newer text and afterwards null, not the launch share.
    assertEquals(listOf("SharedMapsReceived" to null), reactContext.jsEvents)
    assertEquals("second", consume())
    assertNull(consume())
  }

  @Test
  fun shareIsDeliveredAgainOnceTheReactDelegateExists() {
    val controller = Robolectric.buildActivity(MainActivity::class.java, launcher)
    // Before setup, ReactActivityDelegate has no ReactDelegate, so no event comes while idling.
    // After setup the share is emitted and can be consumed.
    controller.get().onNewIntent(share("later"))
    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
    assertTrue(reactContext.jsEvents.isEmpty())
    controller.setup()
    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
    assertEquals(listOf("SharedMapsReceived" to null), reactContext.jsEvents)
    assertEquals("later", consume())
  }

  @Test
  fun restoreDropsLaunchExtrasButKeepsAShareAndNoSavedState() {
    val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(launcher).putExtra("screen", "map")).setup()
    controller.get().savedStateRegistry.registerSavedStateProvider("probe") { Bundle() }
    controller.recreate()
    val restored = controller.get()
    // The restored activity keeps a launcher intent without the extra, and the probe's saved state
    // is not restored.
    assertNull(restored.intent.extras)
    assertEquals(Intent.ACTION_MAIN, restored.intent.action)
    assertNull(restored.savedStateRegistry.consumeRestoredStateForKey("probe"))

    // A share, by contrast, is still consumable after recreation.
    Robolectric.buildActivity(MainActivity::class.java, share("kept")).setup().recreate()
    assertEquals("kept", consume())
  }
}
