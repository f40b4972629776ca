/*
 * Records a start and end index pair in which -1 marks a side not yet set; the factories set one
 * side, and the chainable setters fill the other in place.
 */
package com.cmcc.hbb.android.app.hbbqm.bean.view

data class LineMatchInfo(
    var start: Int,
    var end: Int
) {

    companion object {

        fun start(index: Int): LineMatchInfo {
            return LineMatchInfo(index, -1)
        }

        fun end(index: Int): LineMatchInfo {
            return LineMatchInfo(-1, index)
        }

    }

    fun start(index: Int): LineMatchInfo {
        start = index
        return this
    }

    fun end(index: Int): LineMatchInfo {
        end = index
        return this
    }

}
