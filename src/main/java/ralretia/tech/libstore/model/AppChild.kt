/*
 * Describes one app entry whose icon and screenshots are integer values.
 */
package ralretia.tech.libstore.model

data class AppChild(
    val appIcon: Int,
    val appName: String,
    val appDescribe: String,
    val listImages: List<Int>,
    val packageName: String,
)
