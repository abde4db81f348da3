/*
 * Checks how a font scale change reaches the React surface, read as its last stored layout
 * constraint, and what is logged under the FontScaleRelayout tag. The JS queue thread is a real
 * HandlerThread, so tests drain it with onJs or hold it with a latch to order its work against
 * root measures run on this thread. Here didScheduleMountItems called on the JS thread plays a
 * React commit, and one set off by a measure plays a UI commit.
 */
package mx.brabenex.app

import android.content.res.Configuration
import android.view.View.MeasureSpec
import com.facebook.react.bridge.ReactContext
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlags
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsOverrides_RNOSS_Stable_Android
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.common.UIManagerType
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FontScaleRelayoutTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val reactContext = app.reactHost.currentReactContext
  private val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

  private fun launch(): ActivityController<MainActivity> =
      Robolectric.buildActivity(MainActivity::class.java, launcher).setup()

  private fun ActivityController<MainActivity>.change(block: Configuration.() -> Unit) {
    configurationChange(Configuration(get().resources.configuration).apply(block))
  }

  /** Runs the block on React's JS queue thread and waits for it. */
  private fun ReactContext.onJs(block: () -> Unit = {}) {
    // With the empty default block this is a barrier: the handler runs posts in order, so all work
    // queued earlier has finished. The post fails once the JS thread has quit, as after destroy.
    val done = CountDownLatch(1)
    assertTrue(runOnJSQueueThread {
      block()
      done.countDown()
    })
    assertTrue(done.await(5, TimeUnit.SECONDS))
  }

  /** Forgets what earlier tests' flag reads made MainApplication log. */
  @Before
  fun forgetEarlierLogs() = ShadowLog.clear()

  private fun logs(): List<String> = ShadowLog.getLogsForTag("FontScaleRelayout").map { it.msg }

  /**
   * The !! fails when the root was never measured, since layoutConstraints stays null until the
   * first measure.
   */
  private fun fontScaleOf(controller: ActivityController<MainActivity>) =
      controller.get().reactDelegate!!.reactSurface.surfaceHandler.layoutConstraints!!.last()

  private fun ActivityController<MainActivity>.measureRoot(height: Int) {
    val root = get().reactDelegate!!.reactRootView
    // requestLayout makes measure call onMeasure even with unchanged specs. A height that differs
    // from the last one changes the stored constraints and so makes a commit.
    root.requestLayout()
    root.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
  }

  @Test
  fun fontScaleChangeAppliesTheNewScaleOnTheJsThread() {
    val controller = launch()
    assertEquals(1f, fontScaleOf(controller))
    controller.change { fontScale = 1.3f }
    reactContext.onJs()
    assertEquals(1.3f, fontScaleOf(controller))
    assertTrue(logs().last(), logs().last().contains("1.0 -> 1.3") && logs().last().contains("hilo mqt_js (espera"))
  }

  @Test
  fun sameScaleOrUnmeasuredRootAppliesNothing() {
    val controller = launch()
    controller.change { orientation = Configuration.ORIENTATION_LANDSCAPE }
    assertTrue(logs().isEmpty())

    // create() alone neither resumes nor lays out the activity, so its root is still unmeasured.
    val created = Robolectric.buildActivity(MainActivity::class.java, launcher).create()
    created.change { fontScale = 1.3f }
    assertTrue(logs().toString(), logs().single().contains("la raíz aún no se mide"))
  }

  @Test
  fun flagIsForcedOnOnlyAtTheStableReleaseLevel() {
    val stable = ReactNativeFeatureFlagsOverrides_RNOSS_Stable_Android(true, true, true)
    try {
      ReactNativeFeatureFlags.dangerouslyForceOverride(stable)
      DefaultNewArchitectureEntryPoint.releaseLevel = ReleaseLevel.EXPERIMENTAL
      FontScaleRelayout.install(app)
      // ReactNativeFeatureFlags records this read, so the next dangerouslyForceOverride returns
      // its name; the one log line expected after the STABLE install ends with it.
      assertFalse(ReactNativeFeatureFlags.enableFontScaleChangesUpdatingLayout())
      DefaultNewArchitectureEntryPoint.releaseLevel = ReleaseLevel.STABLE
      FontScaleRelayout.install(app)
      assertTrue(ReactNativeFeatureFlags.enableFontScaleChangesUpdatingLayout())
      assertTrue(logs().single().endsWith("enableFontScaleChangesUpdatingLayout"))
    } finally {
      // The flags and the release level are process-wide, so the usual STABLE install is put back.
      DefaultNewArchitectureEntryPoint.releaseLevel = ReleaseLevel.STABLE
      FontScaleRelayout.install(app)
    }
  }

  @Test
  fun withoutAnActiveReactInstanceTheRootIsLaidOutAgain() {
    val controller = launch()
    // destroy marks the instance inactive and quits the JS thread, so the checks follow the change
    // without onJs.
    reactContext.destroy()
    controller.change { fontScale = 1.3f }
    assertTrue(controller.get().reactDelegate!!.reactRootView.isLayoutRequested)
    assertTrue(logs().last().endsWith("re-medición en el hilo de UI (respaldo)"))
  }

  @Test
  fun exactScaleThatMakesNoCommitIsForcedOneUlpAbove() {
    val controller = launch()
    val release = CountDownLatch(1)
    reactContext.runOnJSQueueThread { release.await() }
    controller.change { fontScale = 1.3f }
    // With the flag on, this measure reads 1.3 from the configuration and stores it while JS is
    // held. Applying 1.3 afterwards then equals the stored list, and SurfaceHandler makes no
    // commit. The log must report that and a forced value, and the scale must still end at 1.3.
    controller.measureRoot(480)
    release.countDown()
    reactContext.onJs()
    assertTrue(logs().last(), logs().last().contains("escala 1.3: commit no; forzada sí · exacta sí"))
    assertEquals(1.3f, fontScaleOf(controller))
  }

  @Test
  fun reactCommitsRelinkUntilNoUiCommitCameBetweenAndAtMostThreeTimes() {
    val controller = launch()
    val uiManager = UIManagerHelper.getUIManager(reactContext, UIManagerType.FABRIC)!!
    controller.change { fontScale = 1.3f }
    // Two React commits with no UI commit between must give a single relink, logged as done.
    reactContext.onJs { uiManager.didScheduleMountItems() }
    reactContext.onJs { uiManager.didScheduleMountItems() }
    reactContext.onJs()
    assertEquals(1, logs().count { it.contains("re-enlace") })
    assertTrue(logs().last(), logs().last().contains("re-enlace 1") && logs().last().contains("en medio: 0, listo"))

    controller.change { fontScale = 1.5f }
    reactContext.onJs()
    // Each round makes a React commit on the JS thread. Then, while that thread waits, a measure
    // at a new height makes a UI commit here before JS goes on.
    for (round in 1..4) {
      val reactCommitted = CountDownLatch(1)
      val uiCommitDone = CountDownLatch(1)
      reactContext.runOnJSQueueThread {
        uiManager.didScheduleMountItems()
        reactCommitted.countDown()
        uiCommitDone.await()
      }
      reactCommitted.await()
      controller.measureRoot(480 + round)
      uiCommitDone.countDown()
      reactContext.onJs()
    }
    val relinks = logs().filter { it.contains("1.3 -> 1.5") && it.contains("re-enlace") }
    // The fourth round again has a UI commit between, yet no fourth relink follows.
    assertEquals(3, relinks.size)
    assertTrue(relinks[1], relinks[1].contains("se repite tras el siguiente commit de React"))
    assertTrue(relinks[2], relinks[2].contains("re-enlace 3") && relinks[2].contains("se deja de intentar"))
  }
}
