/*
 * Collects app settings from one JSON object: a corner radius, score and music items, legal and
 * shop URLs, the settings menu, avatar and banner lists, and sharing and buy details.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class ConfigInfo(@SerializedName("radius")val radius:Int,
                      @SerializedName("score")val score:ItemScore?,
                      @SerializedName("music")val music: ItemMusic?,
                      @SerializedName("agreementUrl")val agreementUrl:String,
                      @SerializedName("secretUrl")val secretUrl:String,
                      @SerializedName("parentMenu")val settingMenu:List<Menu>?,
                      @SerializedName("about")val about: AboutInfo?,
                      @SerializedName("mallUrl")val mallUrl:String,
                      @SerializedName("avatars")val avatarList: List<String>?,
                      @SerializedName("banners")val bannerList: List<Banner>?,
                      @SerializedName("share")val share:Share?,
                      @SerializedName("buy")val buyInfo:BuyInfo?,
                      @SerializedName("personUrl")val personUrl:String?,
                      @SerializedName("thirdUrl")val thirdUrl:String?,
                      @SerializedName("simpleUrl")val simpleUrl:String?
)
