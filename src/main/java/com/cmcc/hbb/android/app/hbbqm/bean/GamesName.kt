/*
 * Names a game section and turns its numeric type into flags: 1 video time, 2 listener, 3 games, 4
 * read, 5 report.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/*
* 管理游戏名称
* */
data class GamesName(
    @SerializedName("type") val type: Int,
    @SerializedName("name") val name: String
) : Serializable {
    /**
     * Each flag is recomputed from type on every read, so at most one is true and all are false
     * outside 1 to 5.
     */
    val isVideoTime: Boolean
        get() = type == 1

    val isListener: Boolean
        get() = type == 2

    val isGamesTime: Boolean
        get() = type == 3

    val isRead: Boolean
        get() = type == 4

    val isReport: Boolean
        get() = type == 5
}
