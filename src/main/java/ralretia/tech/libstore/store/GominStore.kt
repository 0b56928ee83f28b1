/*
 * Holds a fixed catalogue of app entries whose image fields are URL strings built from two
 * hard-coded prefixes, and passes a chosen list of them to LibStore2.showStore. Each entry is an
 * object field created once, when the object is first initialised. showStore builds the list again
 * on every call and forwards the caller's container, preview values and callback unchanged.
 */
package ralretia.tech.libstore.store

import android.content.Context
import android.widget.FrameLayout
import ralretia.tech.libstore.LibStore2
import ralretia.tech.libstore.LibStore2Callback
import ralretia.tech.libstore.model.OnlineAppChild

object GominStore {
    /**
     * Prefix for screenshot URLs; icons use the separate prefix in getImagesIcon. Being const, it
     * is inlined, so it is available to every entry initializer below.
     */
    const val BASE_URL = "https://apps-one.example/qrcode/appstore/"

    @JvmField
    val REVERSE_VIDEO = OnlineAppChild(
        getImagesIcon("ic_reverse.jpg"),
        "Reverse Video",
        "Bring magic to your video with reverse effect",
        "com.gomin.rewind.reverse.video.magic",
        listOf(
            getImagesUrl("bg_reverse_1.jpg"),
            getImagesUrl("bg_reverse_2.jpg"),
            getImagesUrl("bg_reverse_3.jpg"),
        )
    )

    @JvmField
    val SLIDE_SHOW = OnlineAppChild(
        getImagesIcon("ic_music_video_maker.jpg"),
        "Music Video Maker",
        "Create amazing video with music and photos",
        "com.priledor.videowithmusic.videomaker",
        listOf(
            getImagesUrl("bg_music_1.jpg"),
            getImagesUrl("bg_music_2.jpg"),
            getImagesUrl("bg_music_3.jpg"),
        )
    )

    @JvmField
    val WIFI_HOTSPOT = OnlineAppChild(
        getImagesIcon("ic_wifi_hotspot.jpg"),
        "Wifi Hotspot",
        "Easily create with hotspot & net share",
        "com.gomin.portable.wifi.hotspot",
        listOf(
            getImagesUrl("bg_wifi_hotspot_1.jpg"),
            getImagesUrl("bg_wifi_hotspot_2.jpg"),
            getImagesUrl("bg_wifi_hotspot_3.jpg"),
        )
    )

    @JvmField
    val WIFI_TESTER = OnlineAppChild(
        getImagesIcon("ic_wifi_tester.jpg"),
        "Wifi Tester",
        "Check the internet speed in second!",
        "com.gomin.speedtest.network.speedcheck.internet",
        listOf(
            getImagesUrl("bg_wifi_test_1.jpg"),
            getImagesUrl("bg_wifi_test_2.jpg"),
            getImagesUrl("bg_wifi_test_3.jpg"),
        )
    )

    @JvmField
    val BLUR_PHOTO = OnlineAppChild(
        getImagesIcon("ic_erase_photo.jpg"),
        "Eraser Photo Editor",
        "Cut image and erase background easily",
        "com.gomin.photo.cut.paste.background.editor",
        listOf(
            getImagesUrl("bg_erase_1.jpg"),
            getImagesUrl("bg_erase_2.jpg"),
            getImagesUrl("bg_erase_3.jpg"),
        )
    )

    @JvmField
    val DECISION_ROULETTE = OnlineAppChild(
        getImagesIcon("ic_wheel.jpg"),
        "Decision Roulette",
        "Spin wheel to make decision easier",
        "com.gomin.spinthewheel.decisionapp.luckywheel",
        listOf(
            getImagesUrl("bg_wheel_1.jpg"),
            getImagesUrl("bg_wheel_2.jpg"),
            getImagesUrl("bg_wheel_3.jpg"),
        )
    )

    @JvmField
    val MOVI_PLAYER = OnlineAppChild(
        getImagesIcon("ic_movi.jpg"),
        "Movi Player",
        "Supports all video formats and HD, 4k video",
        "com.video.player.mediaplayer.playvideo.hd",
        listOf(
            getImagesUrl("bg_movi_1.jpg"),
            getImagesUrl("bg_movi_2.jpg"),
            getImagesUrl("bg_movi_3.jpg"),
        )
    )

    /**
     * Plain concatenation with no escaping or validation: "ic_movi.jpg" is appended after the
     * appstore_icon folder.
     */
    private fun getImagesIcon(path: String) = "https://apps-one.example/qrcode/appstore_icon/$path"
    /**
     * Relies on BASE_URL ending in a slash, so "bg_movi_1.jpg" lands directly inside the appstore
     * folder.
     */
    private fun getImagesUrl(path: String) = "$BASE_URL$path"

    /**
     * Returns a new list of six entries on each call, in this display order; the elements are the
     * shared object fields, not copies.
     */
    private fun getListApp() = listOf(
        REVERSE_VIDEO,
        SLIDE_SHOW,
        WIFI_HOTSPOT,
        BLUR_PHOTO,
        DECISION_ROULETTE,
        MOVI_PLAYER
    )

    /**
     * The caller supplies the host container, the two integer preview values and the callback;
     * only the app list is chosen here.
     */
    fun showStore(
        context: Context,
        layoutContainer: FrameLayout,
        previewIcon: Int,
        previewImage: Int,
        interaction: LibStore2Callback,
    ) {
        LibStore2.showStore(
            context,
            layoutContainer,
            previewIcon,
            previewImage,
            getListApp(),
            interaction
        )
    }
}
