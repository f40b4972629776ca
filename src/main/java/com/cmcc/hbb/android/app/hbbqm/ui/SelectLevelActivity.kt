/*
 * Lists levels and decides which are unlocked from the baby's age, computed from its birthday. The
 * intent supplies the level list, the preselected level id (default 1) and the baby. Each item's
 * isLock is rewritten in place from its introduce range before the items are copied into levels.
 * The adapter, its click callback and the item decoration all share that levels list. The OK
 * button's visibility follows the lock state of the clicked item.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.media.u
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo
import com.cmcc.hbb.android.app.hbbqm.bean.LevelInfoItem
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.LevelAdapter
import app.ui.binding.RecyclerPageBaseBinding
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

class SelectLevelActivity : AppCompatActivity() {

    private companion object {
        const val DEFAULT_LEVEL_INDEX = 0
    }

    private lateinit var binding: RecyclerPageBaseBinding
    lateinit var adapter: LevelAdapter
    /**
     * Matched against LevelInfoItem.id, not used as a list position.
     */
    private var selectedLevel = 1 // level 1 will be selected by default
    /**
     * Filled inside the intent block before the adapter is built, because the adapter, the
     * decoration and the click callback all read it.
     */
    private val levels = mutableListOf<LevelInfoItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_select_level, null, false)
        setContentView(binding.root)
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            // Screenshots and screen recording are blocked unless the login.phone check passes
            if (!"login.phone".u("19900000000")) {
                setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
        }
        intent?.let {
            val incomingLevelList = it.getParcelableArrayListExtra<LevelInfoItem>("level_info_list")
            selectedLevel=it.getIntExtra("selected_level",1)
            val selectBabyInfo=it.getParcelableExtra<BabyInfo>("select_baby")
            val birthday=selectBabyInfo?.birthday

            // now stays at the current time, while rightNow is overwritten with the birthday. If
            // the birthday is null or fails to parse, rightNow stays at today, giving age 0, so
            // only "0-5" is unlocked.
            val now = Calendar.getInstance()
            val rightNow=Calendar.getInstance()
            // Expects text such as "2018-03-20".
            val sdf=SimpleDateFormat("yyyy-MM-dd")
            try {
                birthday?.let { b -> rightNow.time=sdf.parse(b) }
            }catch (e: ParseException) {
                e.printStackTrace()
            }
            //Check whether the birthday is later than the current
            require(!(now.before(birthday))) {
                "The birthday is before Now,It's unbelievable"
            }
            val yearNow = now[Calendar.YEAR] // Current year
            // Calendar.MONTH is zero-based, hence the +1.
            val monthNow = now[Calendar.MONTH]+1 // current month
            val dayOfMonthNow = now[Calendar.DAY_OF_MONTH] // current day
            val yearBirth = rightNow[Calendar.YEAR] // birth year
            val monthBirth = rightNow[Calendar.MONTH]+1 // birth month
            val dayOfMonthBirth = rightNow[Calendar.DAY_OF_MONTH] //birth day
            var age = yearNow - yearBirth // Age in years
            var month = monthNow - monthBirth
            // When today's day of month is before the birth day, a whole month has not passed, so
            // month drops by one. now is then moved back a month to read that month's day count.
            var detailedMonth = if ((dayOfMonthNow - dayOfMonthBirth) < 0) {
                month -- // If it is less than one month, deduct one month
                now.add(Calendar.MONTH,-1)
                now.getActualMaximum(Calendar.DAY_OF_MONTH)
            } else {
                dayOfMonthNow - dayOfMonthBirth
            }

            // If the birthday has not come yet this year, the age is one less
            month = if (month < 0) {
                age --
                12 + month
            } else {
                month
            }
            // After the borrow above, month already lies in 0..11, so this keeps it there.
            month %= 12

            // With no list, unlocking is skipped and levels stays empty.
            if (incomingLevelList == null || incomingLevelList.isEmpty()) return@let

            // isLock 0 means unlocked and 1 means locked. Each age band also unlocks the younger
            // ranges: ≤5 unlocks "0-5", ≤7 adds "6-7", ≤9 adds "8-9", and older unlocks
            // everything. Example: age 7 unlocks "0-5" and "6-7" and locks "8-9".
            incomingLevelList.forEach { item ->
                // Unlock the levels that fit the baby's age
                when{
                    age<=5->{
                        if (item.introduce == "0-5") {
                            item.isLock= 0
                        }
                        else item.isLock=1
                    }
                    age<=7->{
                        if (item.introduce == "0-5" || item.introduce == "6-7"){
                            item.isLock=0
                        }
                        else item.isLock=1
                    }
                    age<=9->{
                        if (item.introduce == "0-5" || item.introduce == "6-7" || item.introduce=="8-9"){
                            item.isLock=0
                        }
                        else item.isLock=1
                    }
                    else->{
                        item.isLock=0
                    }

                }

            }
            // The same item objects edited above are added, so their isLock values carry over.
            levels.addAll(incomingLevelList)



        }

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        ((binding.recyclerView.itemAnimator) as SimpleItemAnimator).supportsChangeAnimations = false
        // The OK button shows only when the tapped position holds an unlocked level.
        adapter = LevelAdapter(this, levels) { pos ->
            binding.okButton.visibility = if (levels[pos].isLock==0) {
                View.VISIBLE
            } else View.GONE
        }.apply {
            // Falls back to the first level when the selected one is not in the list
            val index = this.infoList.indexOfFirst { it.id == selectedLevel }.let { if (it < 0) DEFAULT_LEVEL_INDEX else it }
            this.selectedPosition = index

            // Called with the starting index before the adapter is attached to the RecyclerView.
            onItemClick(index)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Resolved once from dimension p100, in pixels.
            private val offset = resources.getDimensionPixelOffset(R.dimen.p100)
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val childPosition = parent.getChildAdapterPosition(view)
                // Extra space goes only before the first item and after the last; a single item
                // gets both.
                if (childPosition == 0) {
                    outRect.left = offset
                }
                if (childPosition == levels.size - 1) {
                    outRect.right = offset
                }
            }
        })

        // OK saves the chosen level and returns it with result 2022; a locked level is refused.
        binding.okButton.setOnClickListener(MultiClickListener(this, 3))
    }
}
