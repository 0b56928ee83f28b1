package ralretia.tech.libstore

import ralretia.tech.libstore.model.OnlineAppChild

/**
 * Hears which app of the store panel was tapped, just before its store page opens.
 */
interface LibStore2Callback {
    fun onAppClick(app: OnlineAppChild)
}
