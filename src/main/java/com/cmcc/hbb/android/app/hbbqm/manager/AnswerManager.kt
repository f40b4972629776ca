package com.cmcc.hbb.android.app.hbbqm.manager

import com.cmcc.hbb.android.app.hbbqm.bean.AnswerInfo
import com.cmcc.hbb.android.app.hbbqm.bean.ReadInfo
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager

/**
 * 答题相关管理器
 */
object AnswerManager {

    /**
     * Failures from both postAnswer overloads end here and are only printed, because callers get
     * no failure callback, only onSuccess.
     */
    private val postError: (String, String) -> Unit = { error, msg ->
        println("code=$error -- msg=$msg")
    }

    // ========== 构建 ==========

    /**
     * 构建答题结果对象
     *
     * @param storyId    故事ID
     * @param questionId 题目ID
     * @param babyId     宝宝ID
     * @param isCorrect  是否正确
     * @param startTime  开始时间戳（毫秒）
     * @param readInfoList 朗读信息（可选）
     * @return 答题结果 AnswerInfo
     */
    fun buildAnswer(
        storyId: Long,
        questionId: Long,
        babyId: Long,
        isCorrect: Boolean,
        startTime: Long,
        readInfoList: List<ReadInfo>?
    ): AnswerInfo {
        // This is elapsed wall-clock time in milliseconds, so startTime must come from
        // System.currentTimeMillis; a start 4,500 ms earlier gives 4500. A system clock change in
        // between shifts the result and can make it negative.
        val duration = System.currentTimeMillis() - startTime
        return AnswerInfo(
            storyId,
            questionId,
            babyId,
            isCorrect,
            duration,
            readInfoList
        )
    }

    // ========== 提交 ==========

    /**
     * 提交答题结果
     *
     * @param storyId    故事ID
     * @param questionId 题目ID
     * @param babyId     宝宝ID
     * @param isCorrect  是否正确
     * @param startTime  开始时间戳（毫秒）
     * @param onSuccess  成功回调
     */
    fun postAnswer(
        storyId: Long,
        questionId: Long,
        babyId: Long,
        isCorrect: Boolean,
        startTime: Long,
        onSuccess: () -> Unit = {}
    ) {
        // Plain answers carry no read info, while the other overload sends the given list as it
        // is.
        val answer = buildAnswer(storyId, questionId, babyId, isCorrect, startTime, null)
        HttpManager.postAnswer(answer, { onSuccess() }, postError)
    }

    /**
     * 提交带朗读信息的答题结果
     *
     * @param storyId    故事ID
     * @param questionId 题目ID
     * @param babyId     宝宝ID
     * @param isCorrect  是否正确
     * @param readInfoList 朗读信息列表
     * @param startTime  开始时间戳（毫秒）
     * @param onSuccess  成功回调
     */
    fun postAnswer(
        storyId: Long,
        questionId: Long,
        babyId: Long,
        isCorrect: Boolean,
        readInfoList: List<ReadInfo>,
        startTime: Long,
        onSuccess: () -> Unit = {}
    ) {
        val answer = buildAnswer(storyId, questionId, babyId, isCorrect, startTime, readInfoList)
        HttpManager.postAnswer(answer, { onSuccess() }, postError)
    }
}
