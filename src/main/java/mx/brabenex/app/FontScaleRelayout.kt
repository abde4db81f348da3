/*
 * Makes a React surface recompute its layout when the system font scale changes on a
 * ReactActivity. install forces the React Native font-scale flag on and registers lifecycle
 * callbacks. Each ReactActivity that is created gets a Relayout listener for configuration
 * changes. On a scale change, Relayout first syncs the activity's Resources. relayoutOnJsThread
 * then uses SurfaceLayoutCall to resend the surface's layout constraints through reflection,
 * running a Relink on the JS queue thread, with root.requestLayout() as the fallback whenever that
 * path fails. Relink keeps listening for commits and reapplies the scale after later React
 * commits, while UI-thread commits keep landing in between, up to MAX_RELINKS times.
 */
package mx.brabenex.app

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.core.util.Consumer
import com.facebook.react.ReactActivity
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UIManager
import com.facebook.react.bridge.UIManagerListener
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlags
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsOverrides_RNOSS_Stable_Android
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider
import com.facebook.react.modules.i18nmanager.I18nUtil
import com.facebook.react.runtime.ReactSurfaceImpl
import com.facebook.react.runtime.ReactSurfaceView
import com.facebook.react.uimanager.DisplayMetricsHolder
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.common.UIManagerType
import java.util.concurrent.atomic.AtomicInteger

/**
 * Vuelve a medir la raíz de React cuando cambia la escala de letra del sistema.
 *
 * Enciende `enableFontScaleChangesUpdatingLayout` y, en cada cambio de
 * configuración de una [ReactActivity], vuelve a pasar a la surface las
 * restricciones de layout con la escala nueva.
 */
object FontScaleRelayout {

    // Re-enlaces como máximo tras commits de React por cada cambio de escala.
    private const val MAX_RELINKS = 3

    private const val TAG = "FontScaleRelayout"

    /**
     * Enciende el flag de RN y engancha las Activities de React.
     *
     * Debe correr antes de que React lea los feature flags.
     */
    fun install(application: Application) {
        // The override is applied before the callbacks are registered, so it is in place before
        // any hooked activity can report a change.
        enableFontScaleLayoutUpdates()
        application.registerActivityLifecycleCallbacks(ActivityHook)
    }

    /**
     * Fuerza `enableFontScaleChangesUpdatingLayout` sobre los valores *stable*
     * mediante `dangerouslyForceOverride`; en otros niveles de release no hace nada.
     */
    private fun enableFontScaleLayoutUpdates() {
        // Only the STABLE release level gets the override; on other levels the flag keeps its
        // provider value, and accept then logs without re-measuring if it is false.
        if (DefaultNewArchitectureEntryPoint.releaseLevel == ReleaseLevel.STABLE) {
            val stableFlags = ReactNativeFeatureFlagsOverrides_RNOSS_Stable_Android(
                DefaultNewArchitectureEntryPoint.fabricEnabled,
                DefaultNewArchitectureEntryPoint.bridgelessEnabled,
                DefaultNewArchitectureEntryPoint.turboModulesEnabled,
            )
            // A non-null return is only logged as the flags accessed before the override; nothing
            // is retried.
            val leidosAntes = ReactNativeFeatureFlags.dangerouslyForceOverride(
                FontScaleFlags(stableFlags),
            )
            if (leidosAntes != null) {
                Log.w(TAG, "Flags leídos antes del ajuste de escala (mismos valores): $leidosAntes")
            }
        }
    }

    /**
     * Los flags *stable*, con `enableFontScaleChangesUpdatingLayout` siempre encendido.
     */
    private class FontScaleFlags(
        stable: ReactNativeFeatureFlagsProvider,
    ) : ReactNativeFeatureFlagsProvider by stable {
        /**
         * Every other flag is answered by the stable provider through Kotlin's `by` delegation.
         */
        override fun enableFontScaleChangesUpdatingLayout(): Boolean = true
    }

    /**
     * Keeps one Relayout per live ReactActivity so that destroying the activity can cancel its
     * pending Relink; other activity types are ignored.
     */
    private object ActivityHook : Application.ActivityLifecycleCallbacks {
        private val relayouts = HashMap<Activity, Relayout>()

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity !is ReactActivity) return
            val relayout = Relayout(activity)
            relayouts[activity] = relayout
            activity.addOnConfigurationChangedListener(relayout)
        }

        override fun onActivityDestroyed(activity: Activity) {
            // An activity that was never added yields null here, so this is a no-op for it.
            relayouts.remove(activity)?.cancelPending()
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    private class Relayout(private val activity: ReactActivity) : Consumer<Configuration> {

        /**
         * The last scale seen, starting from the activity's scale at creation; relink holds the
         * Relink still listening for commits, if any.
         */
        private var fontScale = activity.resources.configuration.fontScale
        private var relink: Relink? = null

        override fun accept(value: Configuration) {
            val nueva = value.fontScale
            val previa = fontScale
            // Configuration changes that leave the font scale unchanged, such as a rotation, stop
            // here.
            if (nueva == previa) return
            fontScale = nueva

            // Los Resources de la Activity pueden seguir con la escala vieja.
            val activityResources = activity.resources
            val anterior = activityResources.configuration.fontScale
            // adoptFontScale runs only when the activity's Resources still report a different
            // scale from the incoming configuration.
            if (anterior != nueva) adoptFontScale(activityResources, nueva)

            // Refreshes React's stored display metrics before any new measurement.
            DisplayMetricsHolder.initDisplayMetrics(activity.applicationContext)
            val view = activity.reactDelegate?.reactRootView
            val afectado = ReactNativeFeatureFlags.enableFontScaleChangesUpdatingLayout()
            val cambio = "Cambio de letra $previa -> $nueva" +
                " · Resources de la Activity: $anterior -> ${activityResources.configuration.fontScale}" +
                " · aplicación: ${activity.applicationContext.resources.configuration.fontScale}" +
                " · raíz de React: ${if (view != null) "sí" else "no"}" +
                " · enableFontScaleChangesUpdatingLayout=$afectado"
            // Cancels the previous change's Relink before any early return, so an older pass never
            // keeps reapplying an outdated scale.
            cancelPending()

            if (view == null) {
                report(cambio, "nada que volver a medir")
                return
            }

            if (!afectado) {
                report(cambio, "sin re-medición: el flag no quedó encendido")
                return
            }

            // A null result means nothing is pending, so later cancelPending calls have nothing to
            // stop.
            relink = relayoutOnJsThread(activity, view, cambio)
        }

        fun cancelPending() {
            relink?.cancel()
            relink = null
        }
    }

    /**
     * Vuelve a aplicar las restricciones de layout en el hilo de JS.
     *
     * Devuelve null cuando no queda nada pendiente: la raíz aún no se mide, o se
     * recurrió al respaldo en el hilo de UI.
     */
    private fun relayoutOnJsThread(
        activity: Activity,
        root: ReactRootView,
        cambio: String,
    ): Relink? {
        // A failed cast or a failed reflective lookup in SurfaceLayoutCall's constructor sends the
        // change straight to the UI-thread fallback.
        val call = try {
            SurfaceLayoutCall(root as ReactSurfaceView)
        } catch (e: Exception) {
            relayoutOnUiThread(root, cambio, e)
            return null
        }
        // Without a prior measurement the stored measure specs are not usable, and the first real
        // measure will use the new scale anyway.
        if (!call.wasMeasured) {
            report(cambio, "la raíz aún no se mide: se medirá con la escala nueva")
            return null
        }
        // A Fabric UIManager is requested only from a context with an active instance; if there is
        // none, the fallback is used.
        val reactContext = root.currentReactContext
        val uiManager = reactContext
            ?.takeIf { it.hasActiveReactInstance() }
            ?.let { UIManagerHelper.getUIManager(it, UIManagerType.FABRIC) }
        if (reactContext == null || uiManager == null) {
            relayoutOnUiThread(root, cambio, null)
            return null
        }
        val relink = Relink(activity, root, call, reactContext, uiManager, cambio)
        // If the work cannot be posted to the JS queue, cancel removes the listener that Relink's
        // init already registered.
        val corrio = reactContext.runOnJSQueueThread { relink.immediate() }
        if (!corrio) {
            relink.cancel()
            relayoutOnUiThread(root, cambio, null)
            return null
        }
        return relink
    }

    private fun relayoutOnUiThread(root: ReactRootView, cambio: String, error: Exception?) {
        Log.w(TAG, "No se pudo volver a medir en el hilo de JS; se usa requestLayout()", error)
        // The fallback just asks the root view for a fresh measure pass and logs the warning with
        // any cause.
        root.requestLayout()
        report(cambio, "re-medición en el hilo de UI (respaldo)")
    }

    /**
     * Aplica la escala nueva en el hilo de JS y la vuelve a aplicar tras cada
     * commit de React mientras el hilo de UI haya hecho commits en medio, hasta
     * [MAX_RELINKS] veces.
     */
    private class Relink(
        private val activity: Activity,
        private val root: ReactRootView,
        private val call: SurfaceLayoutCall,
        private val reactContext: ReactContext,
        private val uiManager: UIManager,
        private val cambio: String,
    ) : UIManagerListener {

        /**
         * uiCommits is incremented on the UI thread and read on the JS thread, hence atomic.
         * ownCommits counts commits scheduled while ownCall is set, meaning during commitWith.
         */
        private val uiCommits = AtomicInteger()
        private var uiCommitsAtTrigger = 0
        private var ownCommits = 0
        private var ownCall = false

        // Hay un re-enlace agendado o corriendo: commits seguidos no encolan varias pasadas.
        private var scheduled = false
        /**
         * Number of relinks run, compared against MAX_RELINKS.
         */
        private var attempts = 0

        // `cancel` puede llegar desde otro hilo.
        @Volatile
        private var cancelled = false

        init {
            // Registered before immediate runs, so the commits that immediate itself triggers are
            // already counted.
            uiManager.addUIManagerEventListener(this)
        }

        fun cancel() {
            cancelled = true
            uiManager.removeUIManagerEventListener(this)
        }

        /**
         * Runs on the JS queue thread under the surface lock. If applying the exact scale produces
         * no commit, the forced value Math.nextUp(scale) is applied, followed by the exact value
         * again. For 1.3f, the next float up differs from 1.3f, so each of those two calls sends
         * changed constraints.
         */
        fun immediate() {
            if (cancelled) return
            var result = ""
            val startedAt = SystemClock.uptimeMillis()
            try {
                result = call.locked {
                    val bloqueo = SystemClock.uptimeMillis() - startedAt
                    val scale = call.currentScale()
                    val resultado = if (commitWith(scale)) {
                        "commit sí"
                    } else {
                        val forzada = commitWith(Math.nextUp(scale))
                        val exacta = commitWith(scale)
                        "commit no; forzada ${yesNo(forzada)} · exacta ${yesNo(exacta)}"
                    }
                    "espera del candado ${bloqueo} ms, escala $scale: $resultado"
                }
            } catch (e: Exception) {
                // On any failure, listening stops and the fallback is posted to the UI thread,
                // because it calls requestLayout on the root view.
                cancel()
                UiThreadUtil.runOnUiThread {
                    relayoutOnUiThread(root, cambio, e)
                }
                return
            }
            // Desde aquí cada commit de React agenda un re-enlace.
            armed = true
            val total = SystemClock.uptimeMillis() - startedAt
            report(cambio, "re-medición en el hilo ${Thread.currentThread().name} ($result, total $total ms)")
        }

        /**
         * Set only after immediate succeeds and never cleared; cancellation is what ends further
         * relinks.
         */
        private var armed = false

        /**
         * Re-enlace agendado por un commit de React: aplica la escala forzada y
         * luego la exacta, y se rinde si no hubo commits del hilo de UI en medio
         * o si ya se alcanzó [MAX_RELINKS].
         */
        private fun relinkAfterReactCommit() {
            // Cleared first, so a React commit arriving during this run can schedule the next
            // relink.
            scheduled = false
            if (cancelled) return
            attempts++
            val startedAt = SystemClock.uptimeMillis()
            try {
                var espera = 0L
                // Unlike immediate, this path always applies the forced scale and then the exact
                // one.
                val (scale, forzada, exacta) = call.locked {
                    espera = SystemClock.uptimeMillis() - startedAt
                    val actual = call.currentScale()
                    Triple(actual, commitWith(Math.nextUp(actual)), commitWith(actual))
                }
                // Worked example: uiCommits goes from 5 to 7 while attempts is 2, so the pass
                // repeats. A third attempt gives up regardless. A count of 0 means no UI-thread
                // commit intervened, and the exact scale is taken as settled.
                val uiCommitsBetween = uiCommits.get() - uiCommitsAtTrigger
                val tope = attempts >= MAX_RELINKS
                val rindase = uiCommitsBetween == 0 || tope
                if (rindase) cancel()
                val seguido = when {
                    uiCommitsBetween == 0 -> "listo"
                    rindase -> "se deja de intentar"
                    else -> "se repite tras el siguiente commit de React"
                }
                report(
                    cambio,
                    "re-enlace $attempts tras commit de React (espera del candado $espera ms, " +
                        "escala $scale: forzada ${yesNo(forzada)} · exacta ${yesNo(exacta)}" +
                        " · commits del hilo de UI en medio: $uiCommitsBetween, $seguido, total" +
                        " ${SystemClock.uptimeMillis() - startedAt} ms)",
                )
            } catch (e: Exception) {
                cancel()
                Log.w(TAG, "No se pudo re-enlazar tras el commit de React", e)
            }
        }

        // Devuelve si aplicar la escala produjo un commit propio.
        private fun commitWith(scale: Float): Boolean {
            val before = ownCommits
            ownCall = true
            try {
                call.apply(scale)
            } finally {
                ownCall = false
            }
            return ownCommits != before
        }

        /**
         * UI-thread calls only bump uiCommits. JS-thread calls outside commitWith post a single
         * relink once armed, recording the UI-commit baseline first. Calls from any other thread
         * are ignored.
         */
        override fun didScheduleMountItems(uiManager: UIManager) {
            if (cancelled) return
            if (UiThreadUtil.isOnUiThread()) {
                uiCommits.incrementAndGet()
                return
            }
            try {
                if (reactContext.isOnJSQueueThread) {
                    // Commit provocado por commitWith.
                    if (ownCall) {
                        ownCommits++
                        return
                    }
                    if (armed && !scheduled) {
                        // A destroyed activity stops the listener instead of scheduling more work
                        // on it.
                        if (activity.isDestroyed) {
                            cancel()
                            return
                        }
                        scheduled = true
                        uiCommitsAtTrigger = uiCommits.get()
                        val corrio = reactContext.runOnJSQueueThread { relinkAfterReactCommit() }
                        if (!corrio) cancel()
                    }
                }
            } catch (e: Throwable) {
                // Any error, Throwable included, just unregisters the listener.
                cancel()
            }
        }

        override fun willMountItems(uiManager: UIManager) = Unit
        override fun didMountItems(uiManager: UIManager) = Unit
        override fun willDispatchViewUpdates(uiManager: UIManager) = Unit
        override fun didDispatchMountItems(uiManager: UIManager) = Unit
    }

    /**
     * Llama por reflexión a `setLayoutConstraints` del SurfaceHandler con las
     * restricciones de la última medición de la raíz, cambiando solo la escala.
     */
    private class SurfaceLayoutCall(private val root: ReactSurfaceView) {

        /**
         * Private ReactSurfaceView fields are read reflectively. A missing field throws from the
         * constructor, and relayoutOnJsThread catches that.
         */
        private val surface = field("surface").get(root) as ReactSurfaceImpl
        val wasMeasured = field("wasMeasured").getBoolean(root)
        /**
         * The measure-spec fields are kept as Field handles and read on each apply, so the latest
         * measurement is used.
         */
        private val widthMeasureSpec = field("widthMeasureSpec")
        private val heightMeasureSpec = field("heightMeasureSpec")

        private val surfaceHandler = checkNotNull(
            ReactSurfaceImpl::class.java
                .getMethod("getSurfaceHandler")
                .invoke(surface),
        )
        private val setLayoutConstraints = surfaceHandler.javaClass.getMethod(
            "setLayoutConstraints",
            Int::class.java, // widthMeasureSpec
            Int::class.java, // heightMeasureSpec
            Int::class.java, // viewportOffset.x
            Int::class.java, // viewportOffset.y
            Boolean::class.java, // doRTLSwap
            Boolean::class.java, // isRTL
            Float::class.java, // density
            Float::class.java, // fontScale
        )

        private val context = surface.context
        /**
         * The viewport offset, RTL settings and density are captured once, when this object is
         * built for a scale change.
         */
        private val viewportOffset = readViewportOffset(root)
        private val doRTLSwap = I18nUtil.instance
            .doLeftAndRightSwapInRTL(context)
        private val isRTL = I18nUtil.instance.isRTL(context)
        private val density = context.resources.displayMetrics.density

        /**
         * Synchronizes on the surface object; the wait spent entering this block is what immediate
         * and relinkAfterReactCommit report as lock wait.
         */
        fun <T> locked(block: () -> T): T = synchronized(surface) { block() }

        /**
         * Returns 1f whenever the font-scale flag is off, so the Resources scale is ignored in
         * that case.
         */
        fun currentScale(): Float =
            if (ReactNativeFeatureFlags.enableFontScaleChangesUpdatingLayout()) {
                context.resources.configuration.fontScale
            } else {
                1f
            }

        /**
         * Resends the stored specs and captured values, changing only the font scale argument.
         */
        fun apply(scale: Float) {
            setLayoutConstraints.invoke(
                surfaceHandler,
                widthMeasureSpec.getInt(root),
                heightMeasureSpec.getInt(root),
                viewportOffset.x,
                viewportOffset.y,
                doRTLSwap,
                isRTL,
                density,
                scale,
            )
        }

        private fun field(name: String) = ReactSurfaceView::class.java
            .getDeclaredField(name)
            .apply { isAccessible = true }

        // Desplazamiento de la vista respecto del área visible de la ventana.
        private fun readViewportOffset(view: ReactSurfaceView): Point {
            // Example: a view at screen position (0, 200) in a visible frame whose top is 80 gives
            // the offset (0, 120).
            val screen = IntArray(2)
            view.getLocationOnScreen(screen)
            val visible = Rect()
            view.getWindowVisibleDisplayFrame(visible)
            return Point(screen[0] - visible.left, screen[1] - visible.top)
        }
    }

    /**
     * Copia la escala nueva a la configuración de estos Resources.
     */
    private fun adoptFontScale(resources: Resources, scale: Float) {
        // Works on a copy, so the Configuration object that Resources currently holds is not
        // mutated before updateConfiguration.
        val adopted = Configuration(resources.configuration)
        adopted.fontScale = scale
        resources.updateConfiguration(adopted, resources.displayMetrics)
    }

    /**
     * Joins the change description and the outcome with a middle dot into one info log line.
     */
    private fun report(change: String, how: String) =
        Log.i(TAG, "$change · $how")

    private fun yesNo(value: Boolean): String = if (value) "sí" else "no"
}
