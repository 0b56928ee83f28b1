/*
 * Gives a tab a name, a type and a nullable list of TranModel entries.
 */
package com.priledor.videowithmusic.videomaker.models

import com.priledor.videowithmusic.videomaker.enumm.TYPE_TRAN_TYPE

class TabTranModel(
    val name: String,
    val type: TYPE_TRAN_TYPE,
    val listTran: List<TranModel>?
)
