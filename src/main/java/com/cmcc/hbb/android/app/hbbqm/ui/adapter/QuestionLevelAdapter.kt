/*
 * Shows a sorted map of question levels as RecyclerView rows, where each row's map key is both its
 * view type and the key used to look its item back up. onCreateViewHolder picks a layout per key,
 * and onBindViewHolder sets the shared background bitmap, the name text and colour, and the click
 * handling. It also chooses between a locked, an unlocking and an idle Lottie animation for the
 * row. A flag persisted in MMKV under keyPre plus the item id, together with an in-memory
 * per-position map, keeps the unlock animation from replaying. Every row then gets a vertical
 * offset that alternates with position, which staggers the rows.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import anim.AnimatorEndAdapter
import app.ui.binding.EnTextBinding
import app.ui.binding.LottieItemBaseBinding
import app.ui.binding.LottieRowBaseBinding
import app.ui.binding.LottieTextBaseBinding
import app.ui.binding.LottieItemBaseBinding2
import app.ui.binding.LottieTextBaseBinding2
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.NoDataDialog
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.tencent.mmkv.MMKV
import android.content.Context
import java.util.concurrent.ConcurrentSkipListMap

class QuestionLevelAdapter(
    private val context: Context,
    private val keyPre: String,
    private val infoList: ConcurrentSkipListMap<Int, QuestionInfoItem>
) : RecyclerView.Adapter<QuestionLevelAdapter.ViewHolder>() {

    /**
     * Only the latest empty-content dialog is kept, so showQuestionDialog can dismiss it before
     * opening another.
     */
    var dialog: NoDataDialog? = null

    /**
     * Receives the clicked row's view type, which is its map key, not its adapter position.
     */
    var itemClickListener: ((Int) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set from outside and indexed by adapter position; entries may still be missing when a row is
     * first bound.
     */
    var bitmapCache: SparseArray<Bitmap>? = null
    /**
     * Marks positions whose unlock animation has already started in this adapter instance.
     */
    private val animationPlayedMap = SparseBooleanArray()
    /**
     * Persists, per level id, that the unlock has been shown, so later binds and later sessions go
     * straight to the idle animation.
     */
    private val utGame = MMKV.defaultMMKV()
    override fun getItemCount(): Int = infoList.size
    override fun getItemViewType(position: Int): Int {
        // The map's keys are sorted ascending, so position n maps to the n-th smallest key. For
        // keys {1, 2, 12, 14, 20}, position 2 gives view type 12.
        return infoList.keys.elementAt(position)
    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)

        val dataBinding: ViewDataBinding = when (viewType) {
            // Keys 1, 2, 12, 14 and 20 each get their own layout; any other key uses the generic
            // text layout.
            1 -> DataBindingUtil.inflate<LottieTextBaseBinding2>(inflater, R.layout.item_game_video_time, parent, false)
            2 -> DataBindingUtil.inflate<LottieItemBaseBinding>(inflater, R.layout.item_game_listen, parent, false)
            12 -> DataBindingUtil.inflate<LottieItemBaseBinding2>(inflater, R.layout.item_game_time, parent, false)
            14 -> DataBindingUtil.inflate<LottieRowBaseBinding>(inflater, R.layout.item_game_read, parent, false)
            20 -> DataBindingUtil.inflate<LottieTextBaseBinding>(inflater, R.layout.item_game_report, parent, false)
            else -> DataBindingUtil.inflate<EnTextBinding>(inflater, R.layout.item_question_level, parent, false)
        }
        return ViewHolder(dataBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cachedBitmap = bitmapCache?.get(position)
        // If the bitmap is missing, the row is checked once more after 100 ms and rebound only if
        // the bitmap has arrived by then; if it is still missing, this code does not schedule
        // another check.
        if (cachedBitmap == null) {
			// 背景图尚未就绪，稍后刷新该项
			handler.postDelayed({
				if (bitmapCache?.get(position) != null) {
					notifyItemChanged(position)
				}
			}, 100)
        } else {
            holder.binding.root.background = BitmapDrawable(context.resources, cachedBitmap)
        }
        val viewType = holder.itemViewType
		// viewType is the key itself, so this lookup gets the item for this row.
		val qItem = infoList[viewType]
        val unlock = qItem?.unlock == true
        // Yellow marks an unlocked level and blue a locked one.
        val yellow = Color.parseColor("#FFEACF9A")
        val blue = Color.parseColor("#FF9AD4EA")
        val qName = qItem?.questionName ?: ""

        when (viewType) {
            20 -> {
                val binding = holder.binding as LottieTextBaseBinding
                binding.lottieView.setDebouncedClickListener {
					itemClickListener?.invoke(viewType)
                }
                binding.nameView.text = qName
                binding.nameView.setTextColor(yellow)
            }

            12 -> {
                val binding = holder.binding as LottieItemBaseBinding2
                binding.lottieView.setDebouncedClickListener {
					itemClickListener?.invoke(viewType)
                }
                binding.nameView.text = qName
                // 解锁状态取决于类型 2 的关卡（没有则取类型 1）是否有 tof
                val tofItem = if (infoList[2] != null) infoList[2] else infoList[1]
                val unlock2 = tofItem?.tof != null
                binding.nameView.setTextColor(if (unlock2) yellow else blue)
                // A null item, or one whose unlock was already recorded, shows the plain idle
                // animation. Otherwise a newly unlocked level plays the unlock once and the flag
                // is saved straight away, and a locked level shows the lock animation.
                if (qItem == null || utGame.decodeBool(keyPre + qItem.id)) {
                    loadAnimation(binding.lottieView, "game")
                } else if (unlock2) {
                    showUnLock(binding.lottieView, position, "game", "gameani")
                    utGame.encode(keyPre + qItem.id, true)
                } else {
                    loadAnimation(binding.lottieView, "gamelock")
                }
            }

            14 -> {
                val binding = holder.binding as LottieRowBaseBinding
                binding.lottieView.setDebouncedClickListener {
					// Rows with no question structure open the empty-content dialog instead of
					// calling the listener.
					if (qItem?.questionStructure.isNullOrEmpty()) {
						showQuestionDialog()
					} else {
						itemClickListener?.invoke(viewType)
					}
                }
                binding.labelText.text = qName
                binding.labelText.setTextColor(if (unlock) yellow else blue)
                if (qItem == null || utGame.decodeBool(keyPre + qItem.id)) {
                    loadAnimation(binding.lottieView, "read")
                } else if (unlock) {
                    showUnLock(binding.lottieView, position, "read", "readani")
                    utGame.encode(keyPre + qItem.id, true)
                } else {
                    loadAnimation(binding.lottieView, "readlock")
                }
            }

            2 -> {
                val binding = holder.binding as LottieItemBaseBinding
                binding.lottieView.setDebouncedClickListener {
                    if (qItem?.questionStructure.isNullOrEmpty()) {
                        showQuestionDialog()
                    } else {
						itemClickListener?.invoke(viewType)
                    }
                }
                binding.nameText.text = qName
                binding.nameText.setTextColor(if (unlock) yellow else blue)
                if (qItem == null || utGame.decodeBool(keyPre + qItem.id)) {
                    loadAnimation(binding.lottieView, "book")
                } else if (unlock) {
                    showUnLock(binding.lottieView, position, "book", "bookani")
                    utGame.encode(keyPre + qItem.id, true)
                } else {
                    loadAnimation(binding.lottieView, "booklock")
                }
            }

            1 -> {
                val binding = holder.binding as LottieTextBaseBinding2
                binding.lottieItem.setDebouncedClickListener {
                    if (qItem?.questionStructure.isNullOrEmpty()) {
                        showQuestionDialog()
                    } else {
						itemClickListener?.invoke(viewType)
                    }
                }
                binding.tvName.text = qName
            }

            else -> {
                // Keys of 111 and above only widen the container to the p330 dimension, with no
                // text and no click handler.
                if (viewType >= 111) {
                    val binding = holder.binding as EnTextBinding
                    binding.containerView.layoutParams.width =
                        context.resources.getDimension(R.dimen.p330).toInt()
                } else {
                    val binding = holder.binding as EnTextBinding
                    binding.textView.text = qName
                    binding.root.setDebouncedClickListener {
                        if (qItem?.questionStructure.isNullOrEmpty()) {
                            showQuestionDialog()
                        } else {
							itemClickListener?.invoke(viewType)
                        }
                    }
                }
            }
        }
        // 定位
        ConstraintSet().apply {
            // Every layout is expected to contain item_layout and lottie_item, because both
            // layouts and both ids are looked up by these fixed names.
            clone(holder.binding.root.findViewById<ConstraintLayout>(R.id.item_layout))
            when {
                // Position 0 keeps the bias from its layout. Even positions move the item up (bias
                // 0.25) and odd ones down (0.65), giving a zigzag: position 3 gets 0.65 and
                // position 4 gets 0.25.
                position == 0 -> {}
                position % 2 == 0 -> {
                    setVerticalBias(R.id.lottie_item, 0.25f)
                }

                else -> {
                    setVerticalBias(R.id.lottie_item, 0.65f)
                }
            }
        }.applyTo(holder.binding.root.findViewById(R.id.item_layout))
    }

    /**
     * value names the looping idle animation and animationFile names the one-shot unlock
     * animation.
     */
    private fun showUnLock(
        lottieView: LottieAnimationView,
        position: Int,
        value: String,
        animationFile: String
    ) {
        // A position that has already started its unlock just shows the idle animation, so a
        // rebind mid-scroll does not restart it.
        if (animationPlayedMap.get(position)) {
            loadAnimation(lottieView, value)
        } else {
            // The position is marked before playback starts, so a rebind during the animation
            // takes the first branch.
            animationPlayedMap.put(position, true)
            val listener = object : AnimatorEndAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    lottieView.removeAnimatorListener(this)
                    lottieView.repeatCount = LottieDrawable.INFINITE
                    loadAnimation(lottieView, value)
                    lottieView.playAnimation()
                }
            }
            lottieView.addAnimatorListener(listener)
            // The unlock animation plays once. Its end listener then switches to the looping idle
            // animation, once: it removes itself.
            lottieView.repeatCount = 0
            loadAnimation(lottieView, animationFile)
        }
    }

    /**
     * The folder and file come from one name; for example, "book" loads book.json with images from
     * images/level/book.
     */
    private fun loadAnimation(lottieView: LottieAnimationView, imageFolder: String) {
        lottieView.setImageAssetsFolder("images/level/$imageFolder")
        lottieView.setAnimation("$imageFolder.json")
    }

    private fun showQuestionDialog() {
        // The previous dialog is dismissed before a new one replaces the reference, so repeated
        // taps leave only one dialog showing.
        dialog?.dismiss()
        dialog = NoDataDialog(context, null, null)
        dialog?.show()
    }
}
