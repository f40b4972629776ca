/*
 * Shows a search field over a four-column grid of stories. A search, from the keyboard's search
 * action or the search icon, sends the trimmed keyword to the view model, whose callback replaces
 * the contents of the list the adapter shares. A tapped story either shows the freeze dialog or
 * starts QuestionLevelActivity with its ids, VIP level, name and exp id.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.b_2
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.MoreStoryInfo
import com.cmcc.hbb.android.app.hbbqm.model.MoreStorySearchViewModel
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.MoreStoryAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.FreezeDialog
import com.cmcc.hbb.android.app.hbbqm.util.makeNoAnimationBundle
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

/**
 * Story search, opened from MoreStoryActivity's search icon: a keyword goes to
 * MoreStorySearchViewModel.searchMoreStory and the stories found are shown as MoreStoryActivity
 * shows a category, with the same tap handling.
 */
class MoreStorySearchActivity : AppCompatActivity() {

    private val viewModel by viewModels<MoreStorySearchViewModel>()
    /**
     * The adapter is built on this same list, so results are copied into it rather than assigned
     * as a new list.
     */
    private val stories = mutableListOf<MoreStoryInfo>()
    private lateinit var adapter: MoreStoryAdapter
    private lateinit var searchText: AppCompatEditText
    /**
     * Kept so a second tap on a frozen story dismisses the earlier dialog before showing a new
     * one, leaving at most one on screen.
     */
    private var freezeDialog: FreezeDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity_more_story_search)
        // The translucent status flag plus a transparent colour lets the layout draw under the
        // status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        // When b_2.u returns false the window gets FLAG_SECURE, which blocks screenshots and
        // screen recording of it.
        if (!b_2.u("login.phone", "13000000000", false, 2, null)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(ActionClickListener2(this, 1))
        searchText = findViewById(R.id.et_search)
        searchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            // Returning true only for the search action marks it handled; other actions fall
            // through to the default behaviour.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        findViewById<AppCompatImageView>(R.id.iv_search).setDebouncedClickListener { search() }

        val list = findViewById<RecyclerView>(R.id.rec_view)
        list.layoutManager = GridLayoutManager(this, 4)
        adapter = MoreStoryAdapter(this, stories).also {
            // Positions index the shared list, which stays in step because in this activity the
            // list and adapter are always changed together.
            it.onItemClick = { position -> openStory(stories[position]) }
        }
        list.adapter = adapter
    }

    private fun search() {
        val keyWord = searchText.text?.toString()?.trim().orEmpty()
        // A blank or whitespace-only field sends no request and leaves the current results shown.
        if (keyWord.isEmpty()) return
        viewModel.searchMoreStory(keyWord) {
            stories.clear()
            stories.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }

    private fun openStory(storyInfo: MoreStoryInfo) {
        if (storyInfo.freezeFlag) {
            freezeDialog?.dismiss()
            FreezeDialog(this).also { freezeDialog = it }.show()
        } else {
            startActivity(
                Intent(this, QuestionLevelActivity::class.java).apply {
                    // The ids are put as Long values, so a receiver has to read them with
                    // getLongExtra.
                    putExtra("album_id", storyInfo.albumId.toLong())
                    putExtra("story_id", storyInfo.storyId.toLong())
                    putExtra("need.vip.level", storyInfo.needVipLevel)
                    putExtra("story_name", storyInfo.storyName)
                    putExtra("story_exp_id", storyInfo.expId)
                },
                makeNoAnimationBundle()
            )
        }
    }
}
