/*
 * Tracks follow-read progress as a (section, page) position over sections whose page counts live
 * in pagesPerSection, and caches a (String, Int) pair per page key in urlMap. The download check
 * compares the cache size with the summed page counts. nextPosition computes the following
 * position but does not change position. Uploads go to HttpManager.
 */
package com.cmcc.hbb.android.app.hbbqm.model

import android.util.SparseArray
import androidx.core.util.valueIterator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cmcc.hbb.android.app.hbbqm.http.HttpManager

import java.io.File

class FollowReadViewModel : ViewModel() {

    /**
     * Pair of (section index, page index); postValue updates it asynchronously, so value may still
     * hold the old position right after setPosition.
     */
    val position = MutableLiveData<Pair<Int, Int>>(Pair(0, 0))

    var pagesPerSection = SparseArray<Int>()

    val urlMap = mutableMapOf<String, Pair<String, Int>>()

    val finished = MutableLiveData<Boolean>()

    val urlResult = MutableLiveData<Pair<String, Int>>()

    var sectionCount: Int = 0

    fun getUrl(key: String): Pair<String, Int>? {
        return urlMap[key]
    }

    fun putUrl(key: String, url: Pair<String, Int>) {
        urlMap[key] = url
    }

    fun isAllDownloaded(): Boolean {
        var pageCount = 0
        pagesPerSection.valueIterator().forEach {
            pageCount += it
        }
        // Example: sections of 3 and 2 pages need exactly 5 cached entries; with no pages it
        // reports false.
        return pageCount > 0 && urlMap.size == pageCount
    }

    fun resetPosition() {
        position.postValue(Pair(0, 0))
    }

    /**
     * 是否是最后一个小节的最后一页图
     */
    fun isLastPosition() : Boolean {
        val value = position.value ?: return false
        if (value.first == sectionCount - 1) {
            if (value.second == pagesPerSection[value.first] - 1) {
                return true
            }
        }
        return false
    }

    /**
     * 获取下一页的位置信息
     * 当前是最后一个小节的最后一页时，返回最后一个小节的第一页
     */
    fun nextPosition(): Pair<Int, Int>? {
        var nextSection = position.value ?: return null
        var nextPage = nextSection.second
        // With pages [3, 2]: (0, 1) gives (0, 2); (0, 2) gives (1, 0); (1, 1) stays in the last
        // section as (1, 0).
        if (nextPage < pagesPerSection[nextSection.first] - 1) {
            nextPage++
        } else {
            nextPage = 0
            if (nextSection.first < sectionCount - 1) {
                nextSection = Pair(nextSection.first + 1, nextSection.second)
            } else {
                nextSection = Pair(sectionCount - 1, nextSection.second)
            }
        }
        return Pair(nextSection.first, nextPage)
    }

    fun setPosition(sectionIndex: Int, pageIndex: Int) {
        position.postValue(Pair(sectionIndex, pageIndex))
    }

    fun postFile(
        file: File,
        onSuccess: (String) -> Unit,
        onFail: (String, String) -> Unit
    ) {
        HttpManager.uploadFile(file, { onSuccess(it) }, { code, msg -> onFail(code, msg) })
    }

    fun postFinished(value: Boolean) {
        finished.postValue(value)
    }
}
