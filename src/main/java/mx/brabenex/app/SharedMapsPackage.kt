/*
 * Registers SharedMapsModule with React Native so JavaScript can read shared text; it supplies no
 * view managers.
 */
package mx.brabenex.app

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class SharedMapsPackage : ReactPackage {
  /**
   * Each call builds a new SharedMapsModule, whose constructor adds its own activity listener for
   * incoming share intents.
   */
  override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> = listOf(SharedMapsModule(context))
  override fun createViewManagers(context: ReactApplicationContext) = emptyList<ViewManager<*, *>>()
}
