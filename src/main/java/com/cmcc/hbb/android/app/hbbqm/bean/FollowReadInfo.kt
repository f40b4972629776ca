package com.cmcc.hbb.android.app.hbbqm.bean

// 跟读故事实体
class FollowReadInfo: ArrayList<FollowReadInfoItem>()
