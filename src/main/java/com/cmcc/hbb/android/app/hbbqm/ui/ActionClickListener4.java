package com.cmcc.hbb.android.app.hbbqm.ui;

import android.view.View;

import com.cmcc.hbb.android.app.hbbqm.ui.dialog.ResultDialog;

/**
 * Shared click listeners for PictureBookActivity, QuestionLevelActivity,
 * ChangeVoiceDialog and ResultDialog. The instance's kind selects which one runs.
 */
public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Kinds 0 to 4 follow declaration order; the switch maps any value outside 0 to 3 to the
     * result-dialog branch.
     */
    public static final ActionClickListener4 pictureBook = new ActionClickListener4(0);
    public static final ActionClickListener4 questionLevel = new ActionClickListener4(1);
    public static final ActionClickListener4 noop = new ActionClickListener4(2);
    public static final ActionClickListener4 changeVoice = new ActionClickListener4(3);
    public static final ActionClickListener4 result = new ActionClickListener4(4);

    public final int kind;

    public ActionClickListener4(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                int initialPage = 0; // R8 residue: a constant read that has no effect
                return;
            }
            case 1: {
                int defaultCode = CreateBabyInfoActivity.DEFAULT_CODE;
                System.out.println((Object) "progressBar onClick");
                return;
            }
            // Kind 2 does nothing. Cases 2 and 3 break while the others return, which ends the
            // method the same way because nothing follows the switch.
            case 2:
                // no-op
                break;
            case 3: {
                int defaultIndex = 0; // R8 residue, as above
                break;
            }
            default: {
                int noFlags = ResultDialog.NO_FLAGS;
                return;
            }
        }
    }
}
