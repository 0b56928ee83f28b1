package ralretia.tech.libstore

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that runs action, ignoring clicks that come less than debounceTime ms
 * after the last one it ran.
 */
fun View.setPreventDoubleClick(debounceTime: Long, action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= debounceTime) {
            lastClick = now
            action()
        }
    }
}
