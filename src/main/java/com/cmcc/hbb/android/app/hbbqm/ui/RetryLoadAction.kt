/*
 * Reloads question levels using the activity's current album and story ids.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

private class RetryLoadAction(private val activity: QuestionLevelActivity) : () -> Unit {
    override fun invoke() {
        activity.model.loadQuestionLevel(activity.albumId, activity.storyId)
    }
}
