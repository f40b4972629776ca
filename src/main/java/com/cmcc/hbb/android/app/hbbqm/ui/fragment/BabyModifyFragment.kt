/*
 * Lets the user edit one baby's name, sex, birthday and avatar, then save them. Each editor
 * changes the BabyInfo taken from the arguments in place, and the modified flag records unsaved
 * edits until a save through BabyInfoManager clears it. onCreateView looks up the views by hand
 * into a FragmentBabyModifyBinding, which onViewCreated and every helper reach through the binding
 * field, so they can only run after the view exists. A back-press callback asks for confirmation
 * before leaving with unsaved edits. Birthday edits are offered only while modifyCount is above
 * zero, and a picked avatar image is uploaded and then shown from the returned URL.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.BabyInfoManager
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ConfirmTipDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.DatePickerDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.FirstPermissionDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.NoDataDialog
import com.cmcc.hbb.android.app.hbbqm.ui.util.WeChatPresenter
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView
import com.cmcc.hbb.android.app.hbbqm.util.ImagePathCallback
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.tencent.mmkv.MMKV
import com.ypx.imagepicker.bean.MimeType as b_2
import com.ypx.imagepicker.bean.selectconfig.d_2
import databinding.FragmentBabyModifyBinding
import picker.ImagePickBuilder as PickerConfigHolder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BabyModifyFragment : Fragment() {
    /**
     * Set in onCreateView; every use goes through !!, so any access before onCreateView returns
     * throws.
     */
    private var binding: FragmentBabyModifyBinding? = null
    lateinit var babyInfo: BabyInfo
    /**
     * Becomes true after a name change, sex tap, picked birthday or successful avatar upload; only
     * a successful save clears it, and the back callback reads it to decide whether to warn.
     */
    var modified: Boolean = false
    /**
     * Kept so a repeated back press dismisses the earlier tip before showing a new one, leaving at
     * most one on screen.
     */
    private var confirmTipDialog: ConfirmTipDialog? = null
    /**
     * The only key used here is "permission_storage", which records that the storage-permission
     * prompt was accepted so it is shown once.
     */
    private val storage = MMKV.defaultMMKV()
    private var datePickerDialog: DatePickerDialog? = null

    /**
     * Holds the watcher attached to etName so a later onViewCreated on this same instance removes
     * it first and never stacks two watchers.
     */
    private var nameWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no arguments were set, and !! throws when "baby_info" is
        // absent, so the fragment cannot start without a BabyInfo.
        babyInfo = requireArguments().getParcelable("baby_info")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View =
            inflater.inflate(R.layout.fragment_baby_modify, container, false);
        // Look up every view of the layout; a missing one is reported by its resource name
        var id = R.id.btn_boy
        // The do-while(false) body runs once: any lookup that returns null breaks past the return
        // to the throw below, while id still holds the ID of the view that failed.
        missingId@ do {
            val btnBoy = ViewFinder.findChildViewById(view, id) as FontTextView? ?: break@missingId
            id = R.id.btn_girl
            val btnGirl = ViewFinder.findChildViewById(view, id) as FontTextView? ?: break@missingId
            id = R.id.cl_baby
            val clBaby = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: break@missingId
            id = R.id.et_name
            val etName = ViewFinder.findChildViewById(view, id) as AppCompatEditText? ?: break@missingId
            id = R.id.iv_baby
            val ivBaby = ViewFinder.findChildViewById(view, id) as AppCompatImageView? ?: break@missingId
            id = R.id.iv_back
            val ivBack = ViewFinder.findChildViewById(view, id) as AppCompatImageView? ?: break@missingId
            id = R.id.tv_birthday
            val tvBirthday = ViewFinder.findChildViewById(view, id) as FontTextView? ?: break@missingId
            id = R.id.tv_head
            val tvHead = ViewFinder.findChildViewById(view, id) as FontTextView? ?: break@missingId
            id = R.id.tv_limit_info
            val tvLimitInfo = ViewFinder.findChildViewById(view, id) as FontTextView? ?: break@missingId
            id = R.id.tv_name
            val tvName = ViewFinder.findChildViewById(view, id) as FontTextView? ?: break@missingId
            id = R.id.tv_save
            val tvSave = ViewFinder.findChildViewById(view, id) as FontTextView? ?: break@missingId
            id = R.id.tv_sex
            val tvSex = ViewFinder.findChildViewById(view, id) as FontTextView? ?: break@missingId
            id = R.id.tv_show_birthday
            val tvShowBirthday = ViewFinder.findChildViewById(view, id) as FontTextView? ?: break@missingId
            id = R.id.v_line
            val vLine = ViewFinder.findChildViewById<View>(view, id) ?: break@missingId
            // The inflated root must itself be a ConstraintLayout; any other root type fails this
            // cast with a ClassCastException.
            val root = view as ConstraintLayout
            binding = FragmentBabyModifyBinding(
                root, btnBoy, btnGirl, clBaby, etName, ivBaby, ivBack, tvBirthday, tvHead,
                tvLimitInfo, tvName, tvSave, tvSex, tvShowBirthday, vLine
            )
            return root;
        } while (false)
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context

        // With changes left, the remaining count is shown in a dialog that cannot be cancelled,
        // and the birthday field gets the editable background; at zero the limit notice appears
        // instead.
        if (babyInfo.modifyCount > 0) {
            val dialog = NoDataDialog(
                requireActivity(),
                {},
                "今年修改宝宝年龄的次数\n还剩" + babyInfo.modifyCount + "次"
            )
            dialog.setCancelable(false)
            dialog.show()
            binding!!.tvShowBirthday.setBackgroundResource(R.drawable.shape_bg_edit_text)
            binding!!.tvLimitInfo.visibility = View.GONE
        } else {
            binding!!.tvLimitInfo.visibility = View.VISIBLE
            binding!!.tvShowBirthday.setBackgroundResource(R.drawable.shape_bg_edit_text_limit)
        }

        binding!!.ivBack.setOnClickListener { requireActivity().onBackPressed() }

        // The text is filled before the watcher is attached, so loading the stored name does not
        // set modified.
        binding!!.etName.setText(babyInfo.babyName)
        nameWatcher?.let {
            binding!!.etName.removeTextChangedListener(it)
        }
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit copies the whole text into babyInfo, so the length rule is enforced
                // only at save time.
                babyInfo.babyName = s?.toString() ?: ""
                modified = true
            }

        }
        binding!!.etName.addTextChangedListener(textWatcher)
        nameWatcher = textWatcher
        updateSexButtons(babyInfo.babySex)

        val birthday = babyInfo.birthday
        binding!!.tvShowBirthday.text = birthday ?: ""

        val avatarUrl = babyInfo.avatarUrl ?: ""
        loadAvatar(context, avatarUrl)

        // 生日点击
        binding!!.tvShowBirthday.setDebouncedClickListener {
            // The count is checked again here, so at zero a tap on the birthday does nothing.
            if (babyInfo.modifyCount > 0) {
                val birthday = babyInfo.birthday
                showBirthdayPicker(context, birthday)
            }
        }
        // 性别男点击
        binding!!.btnBoy.setOnClickListener {
            babyInfo.babySex = true
            updateSexButtons(true)
            modified = true
        }
        // 性别女点击
        binding!!.btnGirl.setOnClickListener {
            babyInfo.babySex = false
            updateSexButtons(false)
            modified = true
        }
        // 头像点击
        binding!!.tvHead.setDebouncedClickListener {
            // Once the flag is stored, the picker opens directly; otherwise the first-use dialog
            // runs and, on acceptance, opens the picker and stores the flag.
            if (storage.decodeBool("permission_storage")) {
                pickerHeadImg(requireActivity())
            } else {
                var dialog: AlertDialog = FirstPermissionDialog(
                    requireActivity(),
                    "“和宝贝阅读”申请访问您的存储权限",
                    "允许读取使用相册里面的照片，用于设置头像时上\n传图片"
                ) {
                    pickerHeadImg(requireActivity())
                    storage.encode("permission_storage", true)
                }
                dialog.setCancelable(false)
                dialog.show()
            }
        }
        // 保存按钮点击效果
        binding!!.tvSave.setDebouncedClickListener {
            // length counts UTF-16 chars, so a five-character name is refused with a toast and
            // nothing is saved.
            if (babyInfo.babyName.length > 4) {
                ToastHelper.show("宝宝昵称不能超过四个字哦！")
            } else {
                // Success clears modified before the back press, so the back callback lets the
                // page close without a prompt.
                BabyInfoManager.saveBaby(listOf(babyInfo)) {
                    modified = false
                    ToastHelper.show("保存成功")
                    requireActivity().onBackPressed()
                }
            }
        }

        // Registered against viewLifecycleOwner, so the callback is removed when this view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (modified) {
                        confirmTipDialog?.dismiss()
                        confirmTipDialog = ConfirmTipDialog.tip(
                            requireContext(),
                            "您的信息尚未保存，确定要返回吗？"
                        ) {
                            // Disabling the callback first makes the next onBackPressed skip it
                            // and go to the next handler; otherwise it would catch its own back
                            // press again.
                            isEnabled = false
                            requireActivity().onBackPressed()
                        }
                        confirmTipDialog?.show()
                    } else {
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            }
        )
    }

    // 选择一张头像图片，上传后显示
    private fun pickerHeadImg(activity: FragmentActivity) {
        // Runs with the chosen file path: uploads the file, then on success stores the returned
        // URL, marks the data modified and shows the new avatar; on failure only a toast with the
        // message appears.
        val onResult: (String) -> Unit = { imagePath ->
            HttpManager.uploadFile(File(imagePath), { url ->
                modified = true
                println("url=$url")
                babyInfo.avatarUrl = url
                loadAvatar(activity, url)
            }, { code, message ->
                ToastHelper.show("上传图片失败：$message")
            })
        }
        // The config is read back from builder.selectConfig and cast to d_2 each time it is
        // changed, and the values set here take effect when pick is called at the end.
        val builder = PickerConfigHolder(WeChatPresenter())
        val config = builder.selectConfig as d_2
        config.a = 1
        config.d = 4
        config.o = true
        val imageTypes = b_2.h()
        // The types from b_2.h() are assigned only when the result is non-null and non-empty.
        if (imageTypes != null && imageTypes.isNotEmpty()) {
            (builder.selectConfig as d_2).k = imageTypes
        }
        builder.filterMimeType(b_2.GIF)
        val config1 = builder.selectConfig as d_2
        config1.e = false
        config1.u = false
        config1.t = false
        config1.f = true
        config1.j = true
        config1.i = true
        config1.r = false
        config1.s = false
        config1.v = 3
        builder.pick(activity, ImagePathCallback(onResult))
    }

    private fun showBirthdayPicker(context: Context, birthday: String?) {
        // Defaults to today; Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
        val today = Calendar.getInstance()
        var currentYear = today.get(Calendar.YEAR)
        var currentMonth = today.get(Calendar.MONTH) + 1
        var currentDay = today.get(Calendar.DAY_OF_MONTH)

        birthday?.let {
            if (birthday.isNotEmpty()) {
                var sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                // A birthday that fails to parse falls back to today's date, as does a null or
                // empty one.
                val date = try {
                    sdf.parse(birthday)
                } catch (e: Exception) {
                    null
                }
                date?.let {
                    // Date.year counts from 1900 and Date.month from 0, so "2019-03-05" gives year
                    // 119 + 1900 = 2019, month 2 + 1 = 3, day 5.
                    currentYear = date.year + 1900
                    currentMonth = date.month + 1
                    currentDay = date.date
                }
            }
        }
        datePickerDialog =
            DatePickerDialog(
                context,
                { selectedYear: Int, selectedMonth: Int, selectedDay: Int ->
                    modified = true
                    // Month and day are padded to two digits; year 2019, month 3, day 12 gives
                    // "2019-03-12", the same yyyy-MM-dd form that is parsed above.
                    babyInfo.birthday = "$selectedYear-${
                        if (selectedMonth < 10) "0$selectedMonth" else selectedMonth
                    }-${
                        if (selectedDay < 10) "0$selectedDay" else selectedDay
                    }"
                    binding!!.tvShowBirthday.text = babyInfo.birthday ?: ""
                },
                currentYear,
                currentMonth,
                currentDay
            )
        datePickerDialog?.show()
    }

    /**
     * 头像加载
     */
    private fun loadAvatar(context: Context, avatarUrl: String) {
        // The image is center-cropped and then given corners of radius 100 px; ic_baby_head is
        // shown while loading and stays if the load fails.
        Glide.with(context)
            .asDrawable()
            .load(avatarUrl)
            .apply(
                RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(100))
            )
            .placeholder(R.drawable.ic_baby_head)
            .error(R.drawable.ic_baby_head)
            .into(binding!!.ivBaby)
    }

    // 性别选择
    fun updateSexButtons(sex: Boolean) {
        // true marks the boy button selected and false the girl button, and the other button
        // always gets the plain background.
        if (sex) {
            binding!!.btnBoy.setBackgroundResource(R.drawable.btn_sex_selected)
            binding!!.btnGirl.setBackgroundResource(R.drawable.btn_sex)
        } else {
            binding!!.btnBoy.setBackgroundResource(R.drawable.btn_sex)
            binding!!.btnGirl.setBackgroundResource(R.drawable.btn_sex_selected)
        }
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
