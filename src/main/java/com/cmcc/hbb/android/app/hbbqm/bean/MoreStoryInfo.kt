/*
 * Describes a story with its price, album, required VIP level, language, freeze flag and product
 * code, all as strings except the flag; every field but the nullable expId can be reassigned after
 * creation.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

data class MoreStoryInfo(
    var storyId: String,
    var storyName: String,
    var coverImgUrl: String,
    var storyPrice: String,
    var albumId: String,
    var needVipLevel: String,
    var language: String,
    var freezeFlag: Boolean,
    var productCode: String,
    val expId: String?
) {
    /**
     * Builds a name=value string from every field except expId.
     */
    override fun toString(): String {
        return "storyId=" + storyId + ";" +
                "storyName=" + storyName + "；" +
                "coverImgUrl=" + coverImgUrl + ";" +
                "storyPrice=" + storyPrice + ";" +
                "albumId=" + albumId + ";" +
                "needVipLevel=" + needVipLevel + ";" +
                "language=" + language + ";" +
                "freezeFlag=" + freezeFlag + ";" +
                "productCode=" + productCode
    }
}
