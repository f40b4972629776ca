/*
 * A gate dialog that asks the user to multiply two random numbers shown as Chinese numerals and
 * calls onSuccess once the typed answer matches. Digits come from a VerifyAdapter list, and each
 * tap appends one digit to tvNumResult. A correct product runs onSuccess and dismisses the dialog
 * after 500 ms. A wrong two-digit entry plays a value animation, and when it ends the input is
 * cleared and a new question is generated.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.VerifyAdapter
import databinding.DialogVerifyBinding
import kotlin.random.Random

class VerifyDialog(
    private val mContext: Context,
    private val onSuccess: () -> Unit
) : AlertDialog(mContext, R.style.VerifyDialog) {

    lateinit var binding: DialogVerifyBinding

    /**
     * These are the operands of the current question. generateQuestion replaces both, both on
     * creation and after each wrong answer.
     */
    private var leftOperand: Int = 0
    private var rightOperand: Int = 0

    /**
     * A main-thread handler that delays the success callback, so the typed answer stays on screen
     * briefly.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun generateQuestion() {
        // nextInt(5, 10) excludes 10, so each operand is 5..9 and the product is 25..81. The
        // product is always two digits, which means the second tap always decides right or wrong.
        leftOperand = Random.nextInt(5, 10)
        rightOperand = Random.nextInt(5, 10)
        binding.tvNumLeft.text = toChineseNumeral(leftOperand)
        binding.tvNumRight.text = toChineseNumeral(rightOperand)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        generateQuestion()
        binding.rvList.adapter =
            VerifyAdapter(mContext) { num ->
                val result = binding.tvNumResult.text.toString().toIntOrNull()
                if (result == null) {
                    binding.tvNumResult.text = num.toString()
                } else {
                    // For example, a shown 4 followed by a tap on 2 gives 42.
                    val currentResult = (result * 10 + num)
                    binding.tvNumResult.text = "$result$num"
                    // For example, with operands 6 and 7, an input of 42 succeeds.
                    if (currentResult == leftOperand * rightOperand) {
                        handler.postDelayed(
                            {
                                onSuccess()
                                dismiss()
                            },
                            500
                        )
                    } else {
                        // The keyframes swing from 0 to +10 and -10 twice before returning to 0,
                        // over 500 ms.
                        val valueAnimator =
                            ValueAnimator.ofFloat(
                                0f,
                                10f,
                                0f,
                                -10f,
                                0f,
                                10f,
                                0f,
                                -10f,
                                0f,
                            )
                        valueAnimator.duration = 500
                        valueAnimator.addListener(
                            object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}

                                override fun onAnimationEnd(animation: Animator) {
                                    // 清空输入并重新出题
                                    binding.tvNumResult.text = ""
                                    generateQuestion()
                                }

                                override fun onAnimationCancel(animation: Animator) {}

                                override fun onAnimationRepeat(animation: Animator) {}
                            },
                        )
                        // Each frame is passed to DialogAnimatorListener with this dialog and mode
                        // 0.
                        valueAnimator.addUpdateListener(DialogAnimatorListener(this, 0))
                        valueAnimator.start()
                    }
                }
            }
        // Closing dismisses without calling onSuccess.
        binding.ivClose.setOnClickListener { dismiss() }
    }

    /**
     * Maps 0..9 to formal Chinese numeral characters and returns an empty string for anything
     * else. generateQuestion only ever passes 5..9.
     */
    private fun toChineseNumeral(number: Int): String =
        when (number) {
            0 -> "零"
            1 -> "壹"
            2 -> "贰"
            3 -> "叁"
            4 -> "肆"
            5 -> "伍"
            6 -> "陆"
            7 -> "柒"
            8 -> "捌"
            9 -> "玖"
            else -> ""
        }
}
