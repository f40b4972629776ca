/*
 * Collects a new baby's nickname, sex, birthday and parent relation on one screen and saves it
 * through BabyInfoManager. The view model's LiveData fields carry the choices: enabled holds the
 * sex toggle, errorText the birthday string, hintText the shown relation name, and relations feeds
 * the picker list. Click listeners open the date and relation pickers and write into those fields,
 * while the confirm button validates the input, builds a BabyInfo and finishes with RESULT_OK once
 * the save callback runs.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo
import com.cmcc.hbb.android.app.hbbqm.manager.BabyInfoManager
import com.cmcc.hbb.android.app.hbbqm.model.CreateBabyViewModel
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.DatePickerDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.PickerDialog
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import app.ui.binding.CreateBabyBinding
import java.util.Calendar

class CreateBabyInfoActivity : AppCompatActivity() {
    lateinit var binding: CreateBabyBinding
    /**
     * These hold the current birthday pick with a 1-based month (Calendar's 0-based month plus
     * one); onCreate seeds them with today's date, and the date picker callback overwrites them.
     */
    var year = 0
    var month = 0
    var day = 0

    var datePickerDialog: DatePickerDialog? = null
    var relationPickerDialog: PickerDialog? = null
    /**
     * Read from the "is_add" extra; it only decides whether the confirm button reads 确定 or 进入.
     */
    var isAdd = false

    val viewModel: CreateBabyViewModel by viewModels()
    /**
     * Mirrors the names in viewModel.relations so that one picker position indexes both lists;
     * selectedRelation stays -1 until a relation is picked, and the confirm button refuses to save
     * while it is -1.
     */
    val relationNames = mutableListOf<String>()
    var selectedRelation = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_create_baby, null, false)
        setContentView(binding.root)

        //沉浸式状态栏
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        //禁止截屏
        if (!android.support.v4.media.b_2.u("login.phone", "13000000000", false, 2, null)) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(this)
        val intent = intent
        isAdd = intent?.getBooleanExtra("is_add", false) ?: false
        // The label has to be set before any click, since isAdd is not read again.
        binding.thirdView.text = if (isAdd) "确定" else "进入"

        binding.firstView.setDebouncedClickListener {
            viewModel.enabled.postValue(true)
        }
        binding.secondView.setDebouncedClickListener {
            viewModel.enabled.postValue(false)
        }
        val calendar = Calendar.getInstance()
        year = calendar[Calendar.YEAR]
        month = calendar[Calendar.MONTH] + 1
        day = calendar[Calendar.DAY_OF_MONTH]
        // The birthday is zero-padded to year-MM-dd, so month 3 and day 7 become 03 and 07.
        viewModel.errorText.postValue(
            "${year}-${if (month < 10) "0$month" else month}-${if (day < 10) "0$day" else day}")
        binding.fifthView.setDebouncedClickListener {
            datePickerDialog = DatePickerDialog(this, { year1: Int, month1: Int, day1: Int ->
                year = year1
                month = month1
                day = day1
                viewModel.errorText.postValue("${year}-${if (month < 10) "0$month" else month}-${if (day < 10) "0$day" else day}")
            }, year, month, day)
            datePickerDialog!!.show()
        }

        // Names are appended on each emission of relations.
        viewModel.relations.observe(this) { babyRelations ->
            relationNames.addAll(babyRelations.map { it.name })
        }

        binding.fourthView.setDebouncedClickListener {
            // Until relations have arrived, the relation picker does not open.
            if (relationNames.isEmpty()) {
                return@setDebouncedClickListener false
            }
            relationPickerDialog = PickerDialog(this, { position: Int, item: String ->
                selectedRelation = position
                viewModel.hintText.postValue(item)
            }, relationNames, selectedRelation)
            relationPickerDialog?.show()
        }
        binding.avatarView.setDebouncedClickListener {
            onBackPressed()
        }

        binding.thirdView.setDebouncedClickListener {
            val name = binding.inputView.text.toString().trim()
            if (name.isEmpty()) {
                ToastHelper.show("请输入宝贝昵称")
                binding.inputView.requestFocus()
                return@setDebouncedClickListener false
            } else if (name.length > 4) {
                ToastHelper.show("宝宝昵称不能超过四个字哦！")
                binding.inputView.requestFocus()
                return@setDebouncedClickListener false
            } else if (selectedRelation == -1) {
                ToastHelper.show("请选择家长关系")
            } else {
                // firstView sets enabled to true, meaning not a boy; secondView sets it to false,
                // meaning boy, and an unset value also counts as boy.
                val boy = !(viewModel.enabled.value ?: false)
                val birthday = viewModel.errorText.value ?: ""
                val relationship = viewModel.relations.value
                // If no relations are loaded, the type falls back to -1 instead of indexing an
                // empty list.
                val type = if (!relationship.isNullOrEmpty()) {
                    relationship[selectedRelation].type
                } else {
                    -1
                }
                val item = BabyInfo(name, boy, birthday, type)
                // The result is set and the screen closed only inside the save callback, so the
                // caller sees RESULT_OK only after the save reports back.
                BabyInfoManager.saveBaby(listOf(item)) {
                    ToastHelper.show("保存成功")
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dismissing the date picker here keeps an open dialog from staying attached to the
        // destroyed activity.
        datePickerDialog?.dismiss()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
