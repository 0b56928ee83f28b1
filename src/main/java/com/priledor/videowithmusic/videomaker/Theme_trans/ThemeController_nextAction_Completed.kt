package com.priledor.videowithmusic.videomaker.Theme_trans

class ThemeController_nextAction_Completed(val action: ThemeController_nextAction_1) : Runnable {
    override fun run() {
        // Both calls are skipped when fragment is null, leaving any progress dialog open.
        action.controller.fragment?.restartPreview()
        action.controller.fragment?.dismissProgressDialog()
    }

}
