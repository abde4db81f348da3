package mx.brabenex.app

import android.content.Intent
import com.facebook.react.bridge.Promise
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Starts the app the way Android's launcher does, or as a share of the text in -Dshare, and prints
 * its log and what JS would get from `SharedMaps.consume()`. Not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
  @Test
  fun start() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    val text = System.getProperty("share")
    val intent =
        if (text == null) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        else Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    val surface = activity.reactDelegate!!.reactSurface
    println("${activity.javaClass.simpleName} ${activity.lifecycle.currentState}; React root for \"${surface.moduleName}\"")
    val sharedMaps = app.reactHost.currentReactContext.getNativeModule("SharedMaps") as SharedMapsModule
    sharedMaps.consume(object : Promise {
      override fun resolve(value: Any?) = println("SharedMaps.consume() -> $value")
    })
  }

  companion object {
    @JvmStatic
    @BeforeClass
    fun printLog() {
      ShadowLog.stream = System.out
    }
  }
}
