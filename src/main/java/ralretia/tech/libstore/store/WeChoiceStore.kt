/*
 * Holds a fixed catalogue of five app entries whose icon and screenshot URLs are all built from a
 * single prefix, and passes them to LibStore2.showStore. The entries are object fields created
 * once, on first access. showStore only picks the list and forwards everything else from the
 * caller.
 */
package ralretia.tech.libstore.store

import android.content.Context
import android.widget.FrameLayout
import ralretia.tech.libstore.LibStore2
import ralretia.tech.libstore.LibStore2Callback
import ralretia.tech.libstore.model.OnlineAppChild

object WeChoiceStore {
    /**
     * Because this is a const, it is inlined and ready before the entry initializers run. It must
     * keep its trailing slash, since getImagesUrl appends names directly.
     */
    const val BASE_URL = "https://apps-two.example/weather/appstore/"

    /**
     * Icons and screenshots share getImagesUrl, so "ic_bigfont.png" resolves under the same
     * appstore folder as its screenshots. Arguments follow OnlineAppChild's positional order.
     */
    @JvmField
    val BIG_FONT = OnlineAppChild(
        getImagesUrl("ic_bigfont.png"),
        "Bigfont",
        "Easily change small font to big words",
        "bigfont.enlargefont.largerfont.changefontsize",
        listOf(
            getImagesUrl("bg_bigfont_1.jpg"),
            getImagesUrl("bg_bigfont_2.jpg"),
            getImagesUrl("bg_bigfont_3.jpg"),
        )
    )

    @JvmField
    val RING_TONE = OnlineAppChild(
        getImagesUrl("ic_ringtone.png"),
        "Android Ringtone",
        "100+ Ringtones for your phone for free",
        "com.free.ringtones.best.ringtone.app",
        listOf(
            getImagesUrl("bg_ringtone_1.jpg"),
            getImagesUrl("bg_ringtone_2.jpg"),
            getImagesUrl("bg_ringtone_3.jpg"),
        )
    )

    @JvmField
    val WEATHER_FORECAST = OnlineAppChild(
        getImagesUrl("ic_weather.png"),
        "Weather Forecast",
        "The most accurate weather app",
        "weatherapp.weatherradar.weather.forecast",
        listOf(
            getImagesUrl("bg_weather_1.jpg"),
            getImagesUrl("bg_weather_2.jpg"),
            getImagesUrl("bg_weather_3.jpg"),
        )
    )

    @JvmField
    val SOUND_CUT = OnlineAppChild(
        getImagesUrl("ic_soundcut.png"),
        "Sound Editor",
        "Easily to cut and merge audio by 1 tap",
        "com.ringtone.maker.mp3cutter.audio.editor",
        listOf(
            getImagesUrl("bg_sound_cut_1.jpg"),
            getImagesUrl("bg_sound_cut_2.jpg"),
            getImagesUrl("bg_sound_cut_3.jpg"),
        )
    )

    @JvmField
    val ALARM_CLOCK = OnlineAppChild(
        getImagesUrl("ic_alarm.png"),
        "Alarm Clock",
        "Helps you be on time with interesting features for free",
        "com.time.alarm.clock.alarmclock",
        listOf(
            getImagesUrl("bg_alarm_1.png"),
            getImagesUrl("bg_alarm_2.png"),
            getImagesUrl("bg_alarm_3.png"),
        )
    )

    /**
     * Plain string concatenation: "bg_alarm_1.png" becomes BASE_URL followed by that name, with no
     * escaping applied.
     */
    private fun getImagesUrl(path: String) = "$BASE_URL$path"

    /**
     * Builds a new five-entry list on every call, in display order, reusing the shared entry
     * instances.
     */
    private fun getListApp() = listOf(
        BIG_FONT,
        RING_TONE,
        WEATHER_FORECAST,
        SOUND_CUT,
        ALARM_CLOCK
    )

    /**
     * Same forwarding shape as the other store: the container, preview values and callback pass
     * straight through to LibStore2.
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
