/*
 * Launches MainActivity as Android's launcher would and checks its theme, the React root for the
 * main component, and what a back press does.
 */
package mx.brabenex.app

import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
  private fun launch(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
  }

  @Test
  fun launcherShowsTheReactRootForMain() {
    val activity = launch()
    assertEquals(R.style.AppTheme, activity.themeResId)
    val reactDelegate = activity.reactDelegate!!
    assertEquals("main", reactDelegate.reactSurface.moduleName)
    // ReactActivityDelegate's onCreate sets the root view as content, so it is the content frame's
    // first child.
    assertSame(reactDelegate.reactRootView, activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    val reactContext = (activity.application as MainApplication).reactHost.currentReactContext
    // setup() resumes the activity, and resuming hands it to the context as the current activity.
    assertSame(activity, reactContext.currentActivity)
  }

  @Test
  fun backFinishesTheActivityOnAndroid12AndLater() {
    val activity = launch()
    // ReactActivityDelegate returns false for a back press, so the activity's default handling
    // runs.
    @Suppress("DEPRECATION") activity.onBackPressed()
    assertTrue(activity.isFinishing)
  }
}
