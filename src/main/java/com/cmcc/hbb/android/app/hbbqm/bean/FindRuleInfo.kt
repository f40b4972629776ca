package com.cmcc.hbb.android.app.hbbqm.bean

// 找规律实体
class FindRuleInfo : ArrayList<FindRuleInfoList>()
