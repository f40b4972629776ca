/*
 * Inflates the parent settings layout and reads the view model's menu list in onCreate; navigation
 * and the settings themselves are left to the layout's fragments.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.model.ParentSettingViewModel

/**
 * The parent centre: hosts nav_parent_setting, whose start is ParentSettingFragment. Its
 * fragments share this activity's ParentSettingViewModel; AccountFragment sets result 250 after
 * logging out, and MainActivity then finishes.
 */
class ParentSettingActivity : AppCompatActivity() {

    /**
     * viewModels() creates the model on first access and keeps it in this activity's scope across
     * configuration changes.
     */
    private val viewModel: ParentSettingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parent_setting)
        viewModel.menuList
    }
}
