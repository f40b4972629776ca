/*
 * Handles LiveData updates for MainActivity, with the action code deciding how the untyped value
 * is read: 0 reads it as the level list, and any other code reads it as upgrade info. The level
 * branch takes the saved level id from MMKV, or the first level when none is saved, sets the label
 * and then requests that level's albums. The upgrade branch swaps in a fresh upgrade dialog when
 * an update exists. It then removes this activity's observers from VersionManager.upgradeInfo.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import androidx.lifecycle.Observer
import com.cmcc.hbb.android.app.hbbqm.bean.LevelInfo
import com.cmcc.hbb.android.app.hbbqm.bean.UpgradeInfo
import com.cmcc.hbb.android.app.hbbqm.manager.VersionManager
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.UpgradeDialog
import com.tencent.mmkv.MMKV

class MainActivityObserver(private val activity: MainActivity,
private val action:Int) : Observer<Any>{
    override fun onChanged(t: Any?) {
        activity.apply {
            when(action){
                0-> {// 初始化等级
                    val levels = t as LevelInfo
                    // An empty list leaves selectedLevel and the label unchanged and loads no
                    // albums.
                    if (levels.isNotEmpty()) {
                        // -1 is the decode default and means no level has been saved yet.
                        selectedLevel = mmkvStore.decodeInt("selected_level", -1)

                        // If the stored id is not in the list, the label keeps its old text, but
                        // the id is still passed to getAlbumList.
                        if (selectedLevel != -1) {
                            for (level in levels) {
                                if (level.id == selectedLevel) {
                                    binding.levelText.text = level.name
                                    break
                                }
                            }
                        } else {
                            // For example, with levels [A id 3, B id 5] and nothing saved,
                            // selectedLevel becomes 3 and the label shows A's name.
                            selectedLevel = levels[0].id
                            binding.levelText.text = levels[0].name
                        }

                        viewModel.getAlbumList(selectedLevel)
                    }
                }
                else -> { // 检查升级
                    val upgradeInfo = t as UpgradeInfo
                    if (upgradeInfo.hasUpdate) {
                        // Any dialog already held is dismissed before the new one is built, so
                        // upgradeDialog refers to only one dialog at a time.
                        upgradeDialog?.dismiss()

                        upgradeDialog = UpgradeDialog(
                            this, 
                            upgradeInfo, 
                            FinishActivityAction(activity)
                        ).apply {
                            show()
                        }
                    } else {
                        MMKV.defaultMMKV().remove("download_id")
                    }

                    // Runs in both branches, so after one upgrade result the activity's observers
                    // on upgradeInfo are removed.
                    VersionManager.upgradeInfo.removeObservers(this)
                }
            }
        }
    }
}
