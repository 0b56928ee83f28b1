/*
 * Describes one app entry whose icon and screenshots are URL strings; package name comes before
 * the screenshot list.
 */
package ralretia.tech.libstore.model

data class OnlineAppChild(
    val appIcon: String,
    val appName: String,
    val appDescribe: String,
    val packageName: String,
    val listImages: List<String>,
)
