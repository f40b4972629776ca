/*
 * Named list of SelectColorInfoItem that gives Gson a concrete type for a JSON array.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

class SelectColorInfo : ArrayList<SelectColorInfoItem>()
