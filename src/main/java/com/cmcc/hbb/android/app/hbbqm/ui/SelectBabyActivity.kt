/*
 * Lets the user pick one baby from the shared list in BabyInfoManager and reports whether the
 * choice changed. The "baby_info" extra sets both the remembered previous code and the starting
 * index in CountViewModel. Avatar taps change that index, and the confirm tap reads it back. The
 * confirm tap then stores the chosen code in MMKV, hands the baby to BabyInfoManager.selectBaby,
 * and finishes with RESULT_OK or RESULT_CANCELED. Other icons open parent settings or baby
 * creation.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.u
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo
import com.cmcc.hbb.android.app.hbbqm.manager.BabyInfoManager
import com.cmcc.hbb.android.app.hbbqm.model.CountViewModel
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.tencent.mmkv.MMKV
import app.ui.binding.ItemFindRuleBinding

/**
 * Select baby
 */
class SelectBabyActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener or observer that reads it is attached.
     */
    lateinit var binding: ItemFindRuleBinding
    private val viewModel: CountViewModel by viewModels()

    private val kv = MMKV.defaultMMKV()
    /**
     * Set only by the confirm tap; comparing it with babyCode picks the result code.
     */
    private var selectedBabyCode: Long? = null
    private var babyCode: Long? = null


    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Get pictures based on the links of avatars
     */
    fun loadAvatar(url: String, imageView: AppCompatImageView) {
        // Center-crop runs before the 100 px corner rounding; the default head drawable is shown
        // both while loading and on error.
        val request = Glide.with(this).asDrawable().load(url)
        val options = RequestOptions()
            .transform(CenterCrop(), RoundedCorners(100))
        request.apply(options)
            .error(R.drawable.ic_baby_head)
            .placeholder(R.drawable.ic_baby_head)
            .into(imageView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and no attach, so setContentView on the next line is what places
        // the root in the window.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_select_baby, null, false)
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
        // Bind the ViewModel
        binding.setModel(viewModel)
        // Without a lifecycle owner, LiveData used in the layout's bindings would not refresh the
        // views.
        binding.lifecycleOwner = this

        //Select baby data
        val intent = intent
        val selectedBabyInfo = intent?.getParcelableExtra<BabyInfo>("baby_info")
        babyCode = selectedBabyInfo?.code  // saving the previous baby code

        if(selectedBabyInfo != null) {
            // Gets the specified position in the avatar list
            val index = BabyInfoManager.babyListLiveData.value?.indexOfFirst { it.code == selectedBabyInfo.code }
            if (index != null && index >= 0) {
                // Sets viewModel specifies an index
                viewModel.setCount(index)
            }
        }


        //Detect click to determine which baby's avatar was selected
        binding.ivIcon1.setDebouncedClickListener {
            // Slots 1, 2 and 3 map to list indexes 0, 1 and 2.
            viewModel.setCount(DEFAULT_INDEX)
        }

        binding.ivIcon2.setDebouncedClickListener {
            viewModel.setCount(1) // select second baby
        }

        binding.ivIcon3.setDebouncedClickListener {
            viewModel.setCount(2) // select third baby
        }

        //Go to child management
        binding.ivIcon8.setOnClickListener {
            val intent = Intent(this, ParentSettingActivity::class.java)
            // Started for a result with request code 3, whereas ivIcon10 opens the same screen
            // without expecting a result.
            startActivityForResult(intent, 3)
        }

        // Go to create baby
        binding.ivIcon9.setOnClickListener {
            val intent = Intent(this, CreateBabyInfoActivity::class.java).putExtra("is_add", true)
            startActivity(intent)
            // Finishes without setResult, so the caller receives RESULT_CANCELED.
            finish()
        }

        // Go to learn more about baby
        binding.ivIcon10.setOnClickListener {
            val intent = Intent(this, ParentSettingActivity::class.java)
            startActivity(intent)
        }

        // Go back
        binding.ivIcon4.setDebouncedClickListener {
            onBackPressed()
        }

        // Show one avatar slot per baby in the list
        BabyInfoManager.babyListLiveData.observe(this) { babies ->
            val count = babies?.size ?: 0
            // A null list counts as 0. Example: two babies show slots 1 and 2 and hide slot 3.
            binding.ivIcon1.visibility = if (count > 0) View.VISIBLE else View.GONE
            binding.ivIcon2.visibility = if (count > 1) View.VISIBLE else View.GONE
            binding.ivIcon3.visibility = if (count > 2) View.VISIBLE else View.GONE
        }
        BabyInfoManager.babyListLiveData.observe(this, UiChangeDispatcher(this, 4))

        binding.ivIcon11
            .setDebouncedClickListener {
            // A null count falls back to index 0.
            val position = viewModel.count.value?.toInt() ?: 0
            val babies = BabyInfoManager.babyListLiveData.value
            val curBaby = if (!babies.isNullOrEmpty()) babies[position] else null
            curBaby?.let { selected ->
                this.kv.encode("baby_code_value", selected.code ?: -1L)
                this.selectedBabyCode = selected.code
                BabyInfoManager.selectBaby(selected)
            }

            // check whether the baby selection is changed
            val code = when(this.selectedBabyCode) {
                null -> Activity.RESULT_CANCELED
                this.babyCode -> Activity.RESULT_CANCELED
                else -> Activity.RESULT_OK
            }

            setResult(code)
            finish()
        }
    }
}
