/*
 * Supplies the image picker's callbacks: it builds a UI config, loads images with Glide, prompts
 * for camera access until a flag in the default MMKV store is set, and shows progress dialogs and
 * toasts. That flag persists across calls and app runs. The remaining selection hooks ignore their
 * arguments and return false.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.util

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.CameraPermissionDialog
import com.tencent.mmkv.MMKV
import com.ypx.imagepicker.activity.PBaseLoaderFragment
import com.ypx.imagepicker.adapter.PickerItemAdapter
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.data.i_2
import com.ypx.imagepicker.utils.e
import com.ypx.imagepicker.views.base.PickerControllerView
import com.ypx.imagepicker.views.base.PickerFolderItemView
import com.ypx.imagepicker.views.base.PickerItemView
import com.ypx.imagepicker.views.base.PreviewControllerView
import com.ypx.imagepicker.views.base.SingleCropControllerView
import com.ypx.imagepicker.views.wx.WXItemView

import java.util.ArrayList

/**
 * 图片选择器
 */
class WeChatPresenter : c1.a_2 {
    /**
     * Builds a new config on every call, but also writes a static field on
     * com.ypx.imagepicker.a_2, so each call overwrites that shared value.
     */
    override fun c(context: Context?): d1.a_2 {
        val weChatConfig = d1.a_2()
        com.ypx.imagepicker.a_2.b = Color.parseColor("#09C768")
        weChatConfig.f = true
        weChatConfig.g = Color.parseColor("#F5F5F5")
        weChatConfig.a = Color.BLACK
        weChatConfig.c = Color.BLACK
        weChatConfig.b = Color.BLACK
        weChatConfig.d = 2
        weChatConfig.e = 0
        weChatConfig.i = Color.BLACK
        // With a null context, e keeps the 0 assigned above.
        if (context != null) {
            weChatConfig.e = e.a(context, 100f)
        }
        // Each override calls the superclass and asserts the result is non-null, so a null from
        // super throws NullPointerException here.
        weChatConfig.n = object : d1.b_2() {
            override fun getTitleBar(context: Context): PickerControllerView {
                return super.getTitleBar(context)!!
            }

            override fun getBottomBar(context: Context): PickerControllerView {
                return super.getBottomBar(context)!!
            }

            override fun getItemView(context: Context): PickerItemView {
                // Assumes the superclass returns a WXItemView; anything else throws
                // ClassCastException before the background is set.
                val itemView = super.getItemView(context)
                (itemView as WXItemView).setBackgroundColor(Color.parseColor("#303030"))
                return itemView
            }

            override fun getPreviewControllerView(context: Context): PreviewControllerView {
                return super.getPreviewControllerView(context)!!
            }

            override fun getFolderItemView(context: Context): PickerFolderItemView {
                return super.getFolderItemView(context)!!
            }

            override fun getSingleCropControllerView(context: Context): SingleCropControllerView {
                return super.getSingleCropControllerView(context)!!
            }
        }
        return weChatConfig
    }

    override fun f(
        view: View,
        item: ImageItem,
        requestWidth: Int,
        isSmallImage: Boolean
    ) {
        try {
            // PREFER_RGB_565 asks for 2 bytes per pixel instead of 4. Small images load as
            // requestWidth squares, so 200 gives 200x200; others load as 1024x1024. A
            // non-ImageView cast fails inside the try and is only printed.
            Glide.with(view.context).asDrawable()
                .load(item.a())
                .apply(
                    RequestOptions()
                        .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565) // 设置解码格式 RGB565
                        .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565) // GIF 解码格式 RGB565
                )
                .override(if (isSmallImage) requestWidth else 1024, if (isSmallImage) requestWidth else 1024)
                .centerCrop()
                .into(view as ImageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //申请相机权限
    override fun i(
        activity: Activity?,
        takePhoto: com.ypx.imagepicker.data.a_2?
    ): Boolean {
        // Returns true only when it shows the dialog; once the stored flag is true, it returns
        // false without prompting.
        val mmkv = MMKV.defaultMMKV()
        if (!mmkv.decodeBool("permission_camera")) {
            // activity is asserted non-null here. takePhoto is asserted non-null and cast to
            // PBaseLoaderFragment only when the dialog's callback runs.
            CameraPermissionDialog(
                activity!!,
                "“和宝贝阅读”申请访问您的相机",
                "允许拍照，用于意见反馈时上传图片"
            ) {
                (takePhoto!! as PBaseLoaderFragment).v()
                // The flag is written only in this callback, after v() returns, so if the callback
                // never runs the dialog appears again on the next call.
                mmkv.encode("permission_camera", true)
            }.apply {
                setCancelable(false)
            }.show()
            return true
        }
        return false
    }

    override fun k(activity: Activity?, mode: i_2?): DialogInterface {
        // Shows no title. Mode crop gets the cropping message; any other mode, including null,
        // gets the loading message.
        return ProgressDialog.show(activity,
            null,
            if (mode == i_2.crop) "正在剪裁..." else "正在加载..."
        )!!
    }

    override fun o(context: Context?, maxCount: Int) {
        // Builds the text by concatenation: maxCount 9 gives 最多选择9个文件.
        ToastHelper.show("最多选择" + maxCount + "个文件")
    }

    override fun m(context: Context?, text: String?) {
        ToastHelper.show(text)
    }

    override fun s(
        activity: Activity?,
        selectedList: ArrayList<ImageItem?>?,
        selectConfig: com.ypx.imagepicker.bean.selectconfig.a_2?
    ): Boolean {
        // Returns false without reading any argument.
        return false
    }

    override fun r(
        activity: Activity?,
        selectedList: ArrayList<ImageItem?>?
    ): Boolean {
        // Returns false without reading any argument.
        return false
    }

    override fun q(
        activity: Activity?,
        currentItem: ImageItem?,
        itemList: ArrayList<ImageItem?>?,
        selected: ArrayList<ImageItem?>?,
        selectConfig: com.ypx.imagepicker.bean.selectconfig.a_2?,
        adapter: PickerItemAdapter?,
        isUpdateSelectedList: Boolean,
        dataCallback: com.ypx.imagepicker.data.b_2?
    ): Boolean {
        // Returns false without reading any argument.
        return false
    }
}
