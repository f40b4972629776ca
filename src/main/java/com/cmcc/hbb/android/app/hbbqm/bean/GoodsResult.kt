/*
 * Named type for a JSON array of GoodsInfo, as a plain ArrayList subclass.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

class GoodsResult: ArrayList<GoodsInfo>()
