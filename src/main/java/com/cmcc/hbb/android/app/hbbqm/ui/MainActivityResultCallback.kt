/*
 * Dispatches the result returned to MainActivity on its result code. RESULT_OK registers another
 * levelInfo observer, 250 finishes MainActivity, and 2022 applies a chosen level. Any other code
 * rebuilds the banner's album list from recentAlbums. SelectLevelActivity returns RESULT_OK +
 * 2023, that is -1 + 2023 = 2022, so a level chosen there lands in the 2022 branch.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class MainActivityResultCallback(private val activity: MainActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.apply {
            val resultData = result as ActivityResult
            when (resultData.resultCode) {
                // Each RESULT_OK result adds one more MainActivityObserver2 with action 1 to
                // levelInfo.
                Activity.RESULT_OK -> viewModel.levelInfo.observe(
                    activity,
                    MainActivityObserver2(activity, 1)
                )

                250 -> finish()

                // A result with no Intent is ignored; a missing extra falls back to level id 0.
                2022 -> resultData.data?.let { data ->
                    selectedLevel = data.getIntExtra("selected_level", 0)
                    viewModel.getAlbumList(selectedLevel)
                    val levels = viewModel.levelInfo.value
                    // If the list is null or empty, or has no level with the id, the label is
                    // cleared to an empty string.
                    val selectedLevelName = levels?.takeIf {
                        it.isNotEmpty()
                    }?.let { levelList ->
                        levelList.find { level -> level.id == selectedLevel }?.name
                    } ?: ""
                    binding.levelText.text = selectedLevelName
                }
                else -> {
                    // is_open_new defaults to true; when it is false the album named 上新推荐 is left
                    // out, and UserSetFragment is where this key is toggled.
                    if (!mmkvStore.decodeBool("is_open_new", true)) {
                        albums.clear()
                        albums.addAll(
                            recentAlbums.filter { album ->
                                album.albumName != "上新推荐"
                            }
                        )
                    } else {
                        albums.clear()
                        albums.addAll(recentAlbums)
                    }
                    adapter.notifyDataSetChanged()
                    // The reset depends on recentAlbums, not on the filtered albums list.
                    if (recentAlbums.isNotEmpty()) {
                        //重置banner到第一项
                        adapter.currentPosition = 0
                        binding.bannerView.viewPager.setCurrentItem(0, false)
                    }
                }
            }
        }
    }
}
