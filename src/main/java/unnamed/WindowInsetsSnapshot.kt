package unnamed

import android.view.View
import android.view.Window
import android.view.WindowInsets

/** The insets of a window when it was measured; null where the platform has none to give. */
class WindowInsetsSnapshot(val insets: WindowInsets?)

/** Receives a window's size in pixels and the screen density. */
fun interface WindowSizeListener {
    fun onWindowSize(width: Int, height: Int, density: Float)
}

/** Builds empty insets before API 29, where the platform has no insets builder. */
open class InsetsBuilderBase {
    open fun build(): WindowInsetsSnapshot = WindowInsetsSnapshot(null)
}

open class InsetsBuilderApi29 : InsetsBuilderBase() {
    override fun build(): WindowInsetsSnapshot = WindowInsetsSnapshot(WindowInsets.Builder().build())
}

open class InsetsBuilderApi30 : InsetsBuilderApi29()

open class InsetsBuilderApi31 : InsetsBuilderApi30()

open class InsetsBuilderApi34 : InsetsBuilderApi31()

open class InsetsBuilderApi35 : InsetsBuilderApi34()

open class InsetsBuilderApi36 : InsetsBuilderApi35()

object DecorFitsCompat {
    @JvmStatic
    fun applyApi35(window: Window, decorFitsSystemWindows: Boolean) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }

    /** Below API 35 the stable-layout flag follows the setting too. */
    @JvmStatic
    fun applyApi30(window: Window, decorFitsSystemWindows: Boolean) {
        val decorView = window.decorView
        val flags = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (decorFitsSystemWindows) {
            flags and View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv()
        } else {
            flags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }
}
