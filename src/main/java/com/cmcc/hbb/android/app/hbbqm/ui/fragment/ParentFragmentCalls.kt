/*
 * Top-level helpers that give callers outside the fragments a plain function to reach fragment
 * code: Glide image loading, the message detail renderer, the version screen's download-state
 * callback and the empty-orders close action.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.app.DownloadManager
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.bean.MessageDetail

/** Loads an image (url, file or drawable id) into the view. */
fun Context.loadImage(view: ImageView, model: Any?) {
    // When the context is an activity, Glide ties the request to its lifecycle, and load accepts
    // any model Glide has a loader for.
    Glide.with(this).load(model).into(view)
}

/** Shows a message's HTML content in the detail screen. */
suspend fun messageDetailLoader(detail: MessageDetail, context: Context, maxWidth: Int, frame: MessageDetailFragment) =
    frame.showContent(detail, context, maxWidth)

/** Polls the upgrade download and shows its progress in the version screen. */
fun versionQueryCallback(frame: VersionFragment, downloadManager: DownloadManager, downloadId: Long): (Int, Boolean) -> Unit =
    frame.QueryStateCallback(downloadManager, downloadId)

/** Closing the empty-orders tip leaves the orders screen. */
fun orderDialogClose(fragment: OrderManagementFragment): () -> Unit = { fragment.requireActivity().onBackPressed() }
