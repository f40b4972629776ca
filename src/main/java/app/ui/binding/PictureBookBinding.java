/*
 * Binds the picture book screen to a PictureBookModel. setModel and the LiveData callbacks set
 * bits in mDirtyFlags, and requestRebind schedules executeBindings. That pass reads the model's
 * loadingFlag and titleText, re-registers observers for them in slots 0 and 1, and pushes
 * visibility, a drawable and text into the views. The dirty bits let a change to one LiveData skip
 * the work for the other, and LiveData callbacks arrive only while a lifecycle owner is set on the
 * binding.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.model.PictureBookModel;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public class PictureBookBinding extends PictureBookBaseBinding  {

    /**
     * Ids start at 5 because slots 1 to 4 hold the views found by tag: tvTitle, tvEnText,
     * ivLanguage and ivCover. Their tags are cleared in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_img_left, 5);
        sViewsWithIds.put(R.id.iv_img_right, 6);
        sViewsWithIds.put(R.id.iv_volume, 7);
        sViewsWithIds.put(R.id.tv_page, 8);
        sViewsWithIds.put(R.id.iv_share, 9);
        sViewsWithIds.put(R.id.iv_voice_print, 10);
        sViewsWithIds.put(R.id.tv_voice_print, 11);
        sViewsWithIds.put(R.id.layout_high_word, 12);
        sViewsWithIds.put(R.id.iv_high_word_bg, 13);
        sViewsWithIds.put(R.id.tv_high_word, 14);
        sViewsWithIds.put(R.id.tv_high_word_cn, 15);
        sViewsWithIds.put(R.id.iv_high_word_img, 16);
        sViewsWithIds.put(R.id.progress_bar, 17);
        sViewsWithIds.put(R.id.iv_back, 18);
        sViewsWithIds.put(R.id.layout_share, 19);
        sViewsWithIds.put(R.id.iv_we_chat, 20);
        sViewsWithIds.put(R.id.tv_we_chat, 21);
        sViewsWithIds.put(R.id.iv_moments, 22);
        sViewsWithIds.put(R.id.tv_moments, 23);
        sViewsWithIds.put(R.id.lottie_item, 24);
    }



    /**
     * Bits: 0x1 loadingFlag value changed, 0x2 titleText value changed, 0x4 model replaced, 0x8
     * full invalidate. The higher bits are only set on the local copy during a pass. -1 makes the
     * first pass refresh everything.
     */
    public long mDirtyFlags = -1L;

    public PictureBookBinding(DataBindingComponent bindingComponent, View root) {
        // 25 slots cover index 0 (the root), the tagged views 1 to 4 and the id-mapped views 5 to
        // 24.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }

    private PictureBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves the observer slots for model.loadingFlag (0) and
        // model.titleText (1).
        super(bindingComponent, root, 2, (AppCompatImageView) bindings[18], (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[13], (AppCompatImageView) bindings[16], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[22], (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[10], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[20], (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[19], (LottieAnimationView) bindings[24], (ConstraintLayout) bindings[17], (FontTextView) bindings[1], (FontEnTextView) bindings[2], (FontEnTextView) bindings[14], (FontTextView) bindings[15], (AppCompatTextView) bindings[23], (FontEnTextView) bindings[8], (FontTextView) bindings[11], (AppCompatTextView) bindings[21]);
        // The binding_N tags exist only so mapBindings can find these views; clearing them frees
        // the view tag for app code.
        this.ivCover.setTag(null);
        this.ivLanguage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvTitle.setTag(null);
        this.tvEnText.setTag(null);
        // Storing the binding on the root under the dataBinding tag lets
        // DataBindingUtil.getBinding(root) return this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets flag 8, so the first pass runs every branch even before a model is attached.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 8 alone is enough because both masks, 0xd and 0xe, contain it, so a full
                // invalidate refreshes visibility, drawable and text.
                mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for loadingFlag, 1
        // for titleText.
        switch (localFieldId) {
            case 0 :
                return onChangeModelBookAnimation((LiveData) object, fieldId);
            case 1 :
                return onChangeModelTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the LiveData value itself changed. Returning true tells ViewDataBinding to
     * schedule a rebind, and any other fieldId is ignored.
     */
    private boolean onChangeModelBookAnimation(LiveData ModelBookAnimation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> ModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(PictureBookModel Model) {
        // Setting the same model again still sets 0x4, so the next pass re-reads both LiveData and
        // re-registers their observers.
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies property listeners with id 1 before the rebind is scheduled.
        notifyPropertyChanged(1);
        // Only schedules the pass; the views change when executeBindings runs, not here.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means a LiveData change that arrives during the pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelIsEnInteger = 0;
        LiveData modelTitleTextGetValue = null;
        int modelIsEnIvImgRightAndroidIntVisibilityNote = 0;
        LiveData modelBookAnimationboolean0 = null;
        // Reading the field once keeps the whole pass on one model even if setModel runs
        // meanwhile.
        PictureBookModel model = this.model;
        Drawable modelIsEnIvImgRightDrawable = null;
        String modelTitleTextGetValueJavaLangStringModelTitleTextGetValue1 = null;
        Boolean modelBookAnimationGetValueJavaLangBooleanModelBookAnimationGetValue1 = null;
        int modelIsCnInteger0 = 0;

        // 0xf covers all four event bits; when none are set the pass does nothing here, and the
        // view setters below are skipped too.
        if ((dirtyFlags & 0xfL) != 0) {



            if ((dirtyFlags & 0xdL) != 0) {

                    // With a null model, null is registered, so no loadingFlag observer stays
                    // attached.
                    if (model != null) {
                        // read model.loadingFlag
                        modelBookAnimationboolean0 = model.getLoadingFlag();
                    }
                    // Slot 0 moves its observer to the current loadingFlag object, so replacing
                    // the model detaches the old model's LiveData.
                    updateLiveDataRegistration(0, modelBookAnimationboolean0);


                    if (modelBookAnimationboolean0 != null) {
                        // read model.loadingFlag.getValue()
                        modelBookAnimationGetValueJavaLangBooleanModelBookAnimationGetValue1 = (Boolean) modelBookAnimationboolean0.getValue();
                    }

                    // safeUnbox turns a null Boolean into false. A missing model, a missing
                    // loadingFlag or an unset value therefore all give the false state: ivCover
                    // invisible, tvEnText visible, tvTitle gone and ic_voice_cn.
                    boolean modelIsEn = ViewDataBinding.safeUnbox(modelBookAnimationGetValueJavaLangBooleanModelBookAnimationGetValue1);
                if ((dirtyFlags & 0xdL) != 0) {
                    if(modelIsEn) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read AppCompatResources.getDrawable(ivLanguage.getContext(), modelIsEn ? R.drawable.ic_voice_en : R.drawable.ic_voice_cn)
                    modelIsEnIvImgRightDrawable = AppCompatResources.getDrawable(this.ivLanguage.getContext(), modelIsEn

                        ? R.drawable.ic_voice_en
                        : R.drawable.ic_voice_cn





                        );
                        // Uses View constants (0 VISIBLE, 4 INVISIBLE, 8 GONE). When true: ivCover
                        // visible, tvEnText invisible, tvTitle visible, ivLanguage shows
                        // ic_voice_en. When false: ivCover invisible, tvEnText visible, tvTitle
                        // gone, ic_voice_cn.
                        modelIsEnIvImgRightAndroidIntVisibilityNote = modelIsEn





                         ? 0





                         : 4;
                        // tvEnText gets the opposite of the cover's visibility: true gives 4 and
                        // false gives 0.
                        modelIsEnInteger = modelIsEn

                         ? 4





                         : 0;
                        // tvTitle uses 8 rather than 4 when false, so it takes no layout space
                        // while the English text is shown.
                        modelIsCnInteger0 = modelIsEn





                         ? 0





                         : 8;
            }

            // 0xe = 0x2 | 0x4 | 0x8. A loadingFlag-only change (0x1) leaves the title text
            // alone.
            if ((dirtyFlags & 0xeL) != 0) {



                    if (model != null) {
                        // read model.titleText
                        modelTitleTextGetValue = model.getTitleText();
                    }
                    // Slot 1 follows titleText the same way; a null model registers null and drops
                    // the old observer.
                    updateLiveDataRegistration(1, modelTitleTextGetValue);


                    // A null LiveData or a null value leaves the text null, so tvTitle is cleared.
                    if (modelTitleTextGetValue != null) {
                        // read model.titleText.getValue()
                        modelTitleTextGetValueJavaLangStringModelTitleTextGetValue1 = (String) modelTitleTextGetValue.getValue();
                    }
            }
        }
        // Example: loadingFlag changes to true, giving dirtyFlags 0x1. This branch sets ivCover to
        // 0, ivLanguage to ic_voice_en, tvTitle to 0 and tvEnText to 4, and the 0xe branch below
        // is skipped, so the title text keeps its value.
        if ((dirtyFlags & 0xdL) != 0) {

                this.ivCover.setVisibility(modelIsEnIvImgRightAndroidIntVisibilityNote);

                this.ivLanguage.setImageDrawable(modelIsEnIvImgRightDrawable);

                this.tvTitle.setVisibility(modelIsCnInteger0);

                this.tvEnText.setVisibility(modelIsEnInteger);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // TextViewBindingAdapter.setText skips the TextView call when the new text has the
            // same contents as the current one.
            TextViewBindingAdapter.setText(this.tvTitle, modelTitleTextGetValueJavaLangStringModelTitleTextGetValue1);
        }
    }

}
