package mx.brabenex.app

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost

class MainApplication : Application(), ReactApplication {
  /**
   * The React host, with this app's packages; created on first use.
   */
  override val reactHost: ReactHost by lazy { ReactHost(this, listOf(SharedMapsPackage())) }

  override fun onCreate() {
    super.onCreate()
    // Must run before React reads any feature flag.
    FontScaleRelayout.install(this)
  }
}
