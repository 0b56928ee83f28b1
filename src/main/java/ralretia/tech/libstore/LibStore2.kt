package ralretia.tech.libstore

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.bumptech.glide.Glide

import ralretia.tech.libstore.model.OnlineAppChild

/**
 * The "more apps" panel: each app with its icon, name, description and screenshots, built in code
 * inside the given container. A tap on an app opens its Play Store page.
 */
object LibStore2 {

    /** previewIcon and previewImage are drawables shown while the icons and screenshots load. */
    fun showStore(
        context: Context,
        layoutContainer: FrameLayout,
        previewIcon: Int,
        previewImage: Int,
        listApp: List<OnlineAppChild>,
        interaction: LibStore2Callback
    ) {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (app in listApp) {
            list.addView(appView(context, app, previewIcon, previewImage, interaction))
        }
        val scroll = ScrollView(context)
        // Height WRAP_CONTENT lets the column grow past the screen, which is what gives the
        // ScrollView something to scroll.
        scroll.addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Clearing first makes a second showStore call replace the earlier panel rather than stack
        // on it; an empty listApp leaves an empty scroll view.
        layoutContainer.removeAllViews()
        layoutContainer.addView(scroll, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    private fun appView(
        context: Context,
        app: OnlineAppChild,
        previewIcon: Int,
        previewImage: Int,
        interaction: LibStore2Callback
    ): LinearLayout {
        val pad = dp(context, 8)
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }

        val header = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val icon = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        // placeholder shows previewIcon while loading, and error keeps it there when the load
        // fails.
        Glide.with(context).load(app.appIcon).placeholder(previewIcon).error(previewIcon).into(icon)
        header.addView(icon, LinearLayout.LayoutParams(dp(context, 56), dp(context, 56)))

        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, 0, 0, 0)
        }
        texts.addView(TextView(context).apply {
            text = app.appName
            setTypeface(typeface, Typeface.BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        })
        texts.addView(TextView(context).apply {
            text = app.appDescribe
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        })
        // Width 0 with weight 1 gives the texts all the row's width left after the 56 dp icon, so
        // long names wrap inside the card.
        header.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        card.addView(header)

        val shots = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, pad, 0, 0)
        }
        for (url in app.listImages) {
            val shot = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            Glide.with(context).load(url).placeholder(previewImage).error(previewImage).into(shot)
            // Each screenshot is a fixed 120 by 200 dp box with a gap after it; more than fit in
            // the row are reached through the HorizontalScrollView.
            shots.addView(shot, LinearLayout.LayoutParams(dp(context, 120), dp(context, 200)).apply { marginEnd = pad })
        }
        val shotsScroll = HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false }
        shotsScroll.addView(shots)
        card.addView(shotsScroll)

        card.setOnClickListener {
            // The callback runs first, so it hears the tap even if opening the store then throws.
            interaction.onAppClick(app)
            openStore(context, app.packageName)
        }
        return card
    }

    /** The Play Store app when there is one, else the store's web page. */
    private fun openStore(context: Context, packageName: String) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; from an
        // Activity, 0 keeps the page in that task.
        val flags = if (context is android.app.Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).addFlags(flags))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")).addFlags(flags)
            )
        }
    }

    /**
     * For example, 8 dp at density 1.75 is 14 px, and 56 dp at density 1.33 is 74.48, rounded to
     * 74.
     */
    private fun dp(context: Context, dp: Int): Int = Math.round(dp * context.resources.displayMetrics.density)
}
