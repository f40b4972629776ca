/*
 * Applies MainActivity LiveData results: kind 0 records the selected baby and loads its avatar
 * into babyImage, and any other kind takes the first entry of a LevelInfo list as the selected
 * level and requests that level's albums.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo
import com.cmcc.hbb.android.app.hbbqm.bean.LevelInfo

class MainActivityObserver2(
    private val activity: MainActivity,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(t: Any?) = when (kind) {
        0 -> { val it = t as BabyInfo; activity.selectedBaby = it
            // The avatar is center-cropped and then given 100-pixel rounded corners; ic_baby_head
            // is shown while loading and on failure.
            Glide.with(activity).load(it.avatarUrl ?: "")
                .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(100)))
                .placeholder(R.drawable.ic_baby_head).error(R.drawable.ic_baby_head)
                .into(activity.binding.babyImage)
            Unit
        }
        else -> {
            val it = t as LevelInfo
            // An empty level list leaves selectedLevel, the album request and the label unchanged.
            if (it.isNotEmpty()) {
                activity.selectedLevel = it[0].id
                // selectedLevel must be set first because it is the value passed to getAlbumList.
                activity.viewModel.getAlbumList(activity.selectedLevel)
                activity.binding.levelText.text = it[0].name
            }
            Unit
        }
    }
}
