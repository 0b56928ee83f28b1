/*
 * Shows an export-quality dialog with three choices (480, 720 and 1080) and reports the chosen one
 * to a listener. The selection lives in value, which is seeded from the Hawk entry under
 * KEY_QUALITY. Each of the three Quality click listeners overwrites value, restyles all three
 * options and writes the choice back to Hawk. The export button's listener passes value to
 * exportInterface, if setListener registered one, and then dismisses the dialog.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.orhanobut.hawk.Hawk

class BottomFragment() : DialogFragment() {
    var exportInterface: ExportInterface? = null

    /**
     * Starts at 1080 and is replaced in onViewCreated by the stored choice, then by whichever
     * option is tapped.
     */
    var value = SIZE_1080

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog window's background is made transparent so only the layout's own drawables
        // show; dialog!! throws if the fragment is shown without a dialog.
        dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.export_savediloag_fragment, container, false)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MainActivity_.logEvent("SS_ExportQuality_Show")
        val btn_export: TextView = requireView().findViewById(R.id.btn_export)
        PhotorTool.clickScaleView(btn_export, QualityExportClickListener(this))

        // A stored value other than 480, 720 or 1080 matches none of the branches below, so no
        // option is highlighted, yet that value is still what export forwards until an option is
        // tapped.
        val value = Hawk.get<Int>(KEY_QUALITY, SIZE_1080)
        this.value = value

        if (value == Companion.SIZE_480) {
            val view1: TextView = requireView().findViewById(R.id.view_480)
            view1.setTextColor(resources.getColor(R.color.white))
            view1.setBackground(resources.getDrawable(R.drawable.quality_back_select))
            val view2: TextView = requireView().findViewById(R.id.view_1080)
            view2.setTextColor(resources.getColor(R.color.txt_quality_color))
            view2.setBackground(resources.getDrawable(R.drawable.quality_back))
        } else if (value == Companion.SIZE_720) {
            val view1: TextView = requireView().findViewById(R.id.view_720)
            view1.setTextColor(resources.getColor(R.color.white))
            view1.setBackground(resources.getDrawable(R.drawable.quality_back_select))
            val view2: TextView = requireView().findViewById(R.id.view_1080)
            view2.setTextColor(resources.getColor(R.color.txt_quality_color))
            view2.setBackground(resources.getDrawable(R.drawable.quality_back))
        } else if (value == Companion.SIZE_1080) {
            val view1: TextView = requireView().findViewById(R.id.view_1080)
            view1.setTextColor(resources.getColor(R.color.white))
            view1.setBackground(resources.getDrawable(R.drawable.quality_back_select))
        }

        val view1080: TextView = requireView().findViewById(R.id.view_1080)
        view1080.setOnClickListener(Quality1080ClickListener(this))

        val view720: TextView = requireView().findViewById(R.id.view_720)
        view720.setOnClickListener(Quality720ClickListener(this))

        val view480: TextView = requireView().findViewById(R.id.view_480)
        view480.setOnClickListener(Quality480ClickListener(this))
    }

    /**
     * Must be called before the export button is tapped, otherwise the tap only dismisses the
     * dialog.
     */
    fun setListener(exportInterface: ExportInterface) {
        this.exportInterface = exportInterface
    }

    interface ExportInterface {
        fun onExport(value: Int)
    }

    companion object {
        val KEY_QUALITY = "KEY_QUALITY"

        private val SIZE_480 = 480

        private val SIZE_720 = 720

        private val SIZE_1080 = 1080
    }

}
