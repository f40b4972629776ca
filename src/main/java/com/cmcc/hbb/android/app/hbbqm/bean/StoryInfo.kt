/*
 * Holds one story's catalogue data, and needVip derives the paid check from price alone.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

data class StoryInfo(
    val id: Long,
    val storyName: String,
    val iconImgUrl: String,
    val coverImgUrl: String,
    val introduceUrl: String,
    val storyIntroduce: String,
    val freezeFlag: Boolean,

    val questionCoverUrl: String?,
    val productCode: String,
    val expId: String?,

    val price: Int,
    val needVipLevel: Int
) {
    /**
     * A price of zero or below gives false, and a price of 1 gives true.
     */
    fun needVip() = price > 0
}
