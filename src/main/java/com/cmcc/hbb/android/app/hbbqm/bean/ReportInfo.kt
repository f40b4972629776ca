/*
 * Named list of report items that gives Gson a concrete type for decoding a JSON array.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

class ReportInfo : ArrayList<ReportInfoItem>()
