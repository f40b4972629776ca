/*
 * Drives a screen for choosing one of up to three babies. Each slot shows a body picture, a
 * selection marker and a name, driven by a shared baby list and by a selected position read from
 * the model. Setting the model, or a change in either watched LiveData, sets bits in mDirtyFlags
 * and schedules a rebind. executeBindings then takes and clears those bits, recomputes only the
 * values whose sources changed, and pushes them onto the views. The list comes from
 * BabyInfoManager.INSTANCE rather than from the model, but it is registered only while a model is
 * set.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo;
import com.cmcc.hbb.android.app.hbbqm.manager.BabyInfoManager;
import com.cmcc.hbb.android.app.hbbqm.model.CountViewModel;

import java.util.List;

public class BabyChooseBinding extends ItemFindRuleBinding {

    /**
     * Ids map views to slots 11 to 15 of the 16-slot array; slots 1 to 10 are filled by
     * mapBindings without an entry here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 11);
        sViewsWithIds.put(R.id.space, 12);
        sViewsWithIds.put(R.id.iv_head_1, 13);
        sViewsWithIds.put(R.id.iv_head_2, 14);
        sViewsWithIds.put(R.id.iv_ok, 15);
    }

    public BabyChooseBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private BabyChooseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 watches the baby list LiveData and slot 1 the count LiveData,
        // matching the ids that onFieldChange switches on.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (android.widget.Space) bindings[12]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[7]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[8]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[9]
            );
        // Tags are cleared on exactly the views that executeBindings writes to, plus the root
        // below.
        this.ivIcon1.setTag(null);
        this.ivIcon2.setTag(null);
        this.ivIcon3.setTag(null);
        this.ivIcon7.setTag(null);
        this.ivIcon8.setTag(null);
        this.ivIcon9.setTag(null);
        this.ivIcon10.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.tvText1.setTag(null);
        this.tvText2.setTag(null);
        this.tvText3.setTag(null);
        // Tagging the root under the data binding id lets a lookup from the root view return this
        // binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit; it falls inside both the 0xd and 0xe masks, so
                // the next pass recomputes every value.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(com.cmcc.hbb.android.app.hbbqm.model.CountViewModel Model) {
        // The model is stored before the flag is set, so the scheduled pass reads the new model.
        this.model = Model;
        synchronized(this) {
            // 0x4 marks the model itself as changed. Like 0x8 it lies in both masks, so both the
            // list and count branches rerun and re-register their LiveData.
            mDirtyFlags |= 0x4L;
        }
        // Raises property id 1 for listeners on this binding before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings; any
        // other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelBabyListLiveData((androidx.lifecycle.LiveData<java.util.List<com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo>>) object, fieldId);
            case 1 :
                return onChangeModelCountLiveData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelBabyListLiveData(androidx.lifecycle.LiveData<java.util.List<com.cmcc.hbb.android.app.hbbqm.bean.BabyInfo>> ModelBabyListLiveData, int fieldId) {
        // Field id 0 means the whole observed value changed. Only then is the list bit 0x1 set and
        // true returned, so a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCountLiveData(androidx.lifecycle.LiveData<java.lang.Integer> ModelCountLiveData, int fieldId) {
        // Same rule for the count, which sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes that arrive during this pass
            // set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so one pass uses a single model throughout.
        final CountViewModel model_ = model;
        // Each local keeps its default unless its branch runs. Each is applied only under the same
        // mask that computed it, so the defaults never reach the views.
        int babyCount = 0;
        List<BabyInfo> babyList = null;
        boolean hasFirstBaby = false;
        boolean hasSecondBaby = false;
        boolean hasThirdBaby = false;
        int thirdBabyVisibility = 0;
        Drawable firstBodyDrawable = null;
        Drawable secondBodyDrawable = null;
        Drawable thirdBodyDrawable = null;
        int firstSelectVisibility = 0;
        int secondSelectVisibility = 0;
        int thirdSelectVisibility = 0;
        int firstNameColor = 0;
        int secondNameColor = 0;
        int thirdNameColor = 0;

        // 0xf is any of the four source bits; with none set, nothing is computed or applied.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd combines list 0x1, model 0x4 and invalidate 0x8, so a change to the count alone
            // (0x2) skips the list work.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<List<BabyInfo>> babyListLiveData = null;
                if (model_ != null) {
                    // The list is fetched from the manager singleton only when a model exists.
                    // With no model, null is registered, which drops any earlier list observer,
                    // and the count stays 0, so every slot shows the empty text.
                    babyListLiveData = BabyInfoManager.INSTANCE.getBabyListLiveData();
                }
                // Registering on slot 0 makes later list changes call onFieldChange with
                // localFieldId 0.
                updateLiveDataRegistration(0, babyListLiveData);
                if (babyListLiveData != null) {
                    babyList = babyListLiveData.getValue();
                }
                if (babyList != null) {
                    // Example: a list of two babies gives babyCount 2, so first and second are
                    // true and third is false.
                    babyCount = babyList.size();
                }
                hasSecondBaby = babyCount > 1;
                hasFirstBaby = babyCount > 0;
                hasThirdBaby = babyCount > 2;
                // these bits decide below which baby names are read from the list
                if (hasSecondBaby) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
                if (hasFirstBaby) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
                if (hasThirdBaby) {
                    dirtyFlags |= 0x200000L | 0x20000000L;
                } else {
                    dirtyFlags |= 0x100000L | 0x10000000L;
                }
                // With fewer than three babies, ivIcon3, ivIcon7 and tvText3 are set to GONE; no
                // visibility for the first two slots is set from the list.
                thirdBabyVisibility = hasThirdBaby ? View.VISIBLE : View.GONE;
            }
            // 0xe combines count 0x2, model 0x4 and invalidate 0x8.
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<Integer> countLiveData = null;
                if (model_ != null) {
                    countLiveData = model_.getCount();
                }
                // Registering on slot 1 makes later count changes call onFieldChange with
                // localFieldId 1.
                updateLiveDataRegistration(1, countLiveData);
                Integer countValue = null;
                if (countLiveData != null) {
                    countValue = countLiveData.getValue();
                }
                // A missing model, LiveData or value counts as position 0, so the first slot shows
                // as selected by default; a position outside 0 to 2 selects no slot.
                final int selectedPosition = countValue == null ? 0 : countValue;
                final boolean firstSelected = selectedPosition == 0;
                final boolean secondSelected = selectedPosition == 1;
                final boolean thirdSelected = selectedPosition == 2;
                if (firstSelected) {
                    dirtyFlags |= 0x80L | 0x2000L | 0x800000L;
                } else {
                    dirtyFlags |= 0x40L | 0x1000L | 0x400000L;
                }
                if (secondSelected) {
                    dirtyFlags |= 0x800L | 0x8000L | 0x8000000L;
                } else {
                    dirtyFlags |= 0x400L | 0x4000L | 0x4000000L;
                }
                if (thirdSelected) {
                    dirtyFlags |= 0x20L | 0x20000L | 0x2000000L;
                } else {
                    dirtyFlags |= 0x10L | 0x10000L | 0x1000000L;
                }
                // Example: a count of 1 gives ivIcon2 the baby_body_2_select drawable, makes
                // ivIcon9 visible and colours tvText2 white. Slots one and three get their plain
                // drawables, GONE markers and baby_name_color.
                firstNameColor = firstSelected ? getColorFromResource(tvText1, android.R.color.white)
                        : getColorFromResource(tvText1, R.color.baby_name_color);
                firstSelectVisibility = firstSelected ? View.VISIBLE : View.GONE;
                firstBodyDrawable = AppCompatResources.getDrawable(ivIcon1.getContext(),
                        firstSelected ? R.drawable.baby_body_1_select : R.drawable.baby_body_1);
                secondBodyDrawable = AppCompatResources.getDrawable(ivIcon2.getContext(),
                        secondSelected ? R.drawable.baby_body_2_select : R.drawable.baby_body_2);
                secondSelectVisibility = secondSelected ? View.VISIBLE : View.GONE;
                secondNameColor = secondSelected ? getColorFromResource(tvText2, android.R.color.white)
                        : getColorFromResource(tvText2, R.color.baby_name_color);
                thirdBodyDrawable = AppCompatResources.getDrawable(ivIcon3.getContext(),
                        thirdSelected ? R.drawable.baby_body_3_select : R.drawable.baby_body_3);
                thirdSelectVisibility = thirdSelected ? View.VISIBLE : View.GONE;
                thirdNameColor = thirdSelected ? getColorFromResource(tvText3, android.R.color.white)
                        : getColorFromResource(tvText3, R.color.baby_name_color);
            }
        }

        String thirdBabyName = null;
        // Within this method the 0x20000000 bit is set only when the list holds more than two
        // entries, so index 2 exists. A null entry or null name leaves the name null.
        if ((dirtyFlags & 0x20000000L) != 0) {
            BabyInfo thirdBaby = null;
            if (babyList != null) {
                thirdBaby = babyList.get(2);
            }
            if (thirdBaby != null) {
                thirdBabyName = thirdBaby.getBabyName();
            }
        }
        String secondBabyName = null;
        // Index 1 is read only under 0x80000, which is set when the count exceeds one.
        if ((dirtyFlags & 0x80000L) != 0) {
            BabyInfo secondBaby = null;
            if (babyList != null) {
                secondBaby = babyList.get(1);
            }
            if (secondBaby != null) {
                secondBabyName = secondBaby.getBabyName();
            }
        }
        String firstBabyName = null;
        // Index 0 is read only under 0x200, which is set when the list is not empty.
        if ((dirtyFlags & 0x200L) != 0) {
            BabyInfo firstBaby = null;
            if (babyList != null) {
                firstBaby = babyList.get(0);
            }
            if (firstBaby != null) {
                firstBabyName = firstBaby.getBabyName();
            }
        }

        String firstNameText = null;
        String secondNameText = null;
        String thirdNameText = null;
        if ((dirtyFlags & 0xdL) != 0) {
            // A slot with no baby shows the R.string.empty resource; a present baby whose name is
            // null gets null text.
            firstNameText = hasFirstBaby ? firstBabyName : tvText1.getResources().getString(R.string.empty);
            secondNameText = hasSecondBaby ? secondBabyName : tvText2.getResources().getString(R.string.empty);
            thirdNameText = hasThirdBaby ? thirdBabyName : tvText3.getResources().getString(R.string.empty);
        }

        // Selection results are applied only when the count, model or invalidate bits were set.
        if ((dirtyFlags & 0xeL) != 0) {
            this.ivIcon1.setImageDrawable(firstBodyDrawable);
            this.ivIcon2.setImageDrawable(secondBodyDrawable);
            this.ivIcon3.setImageDrawable(thirdBodyDrawable);
            this.ivIcon8.setVisibility(firstSelectVisibility);
            this.ivIcon9.setVisibility(secondSelectVisibility);
            this.ivIcon10.setVisibility(thirdSelectVisibility);
            this.tvText1.setTextColor(firstNameColor);
            this.tvText2.setTextColor(secondNameColor);
            this.tvText3.setTextColor(thirdNameColor);
        }
        // Name texts and third-slot visibility are applied only when the list, model or invalidate
        // bits were set.
        if ((dirtyFlags & 0xdL) != 0) {
            this.ivIcon3.setVisibility(thirdBabyVisibility);
            this.ivIcon7.setVisibility(thirdBabyVisibility);
            TextViewBindingAdapter.setText(this.tvText1, firstNameText);
            TextViewBindingAdapter.setText(this.tvText2, secondNameText);
            TextViewBindingAdapter.setText(this.tvText3, thirdNameText);
            this.tvText3.setVisibility(thirdBabyVisibility);
        }
    }
    /**
     * Starts as all ones and is reset to 0x8 by invalidateAll in the constructor. In this class,
     * bits above 0x8 are set only on the local copy inside executeBindings.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): BabyInfoManager.babyListLiveData
        flag 1 (0x2L): model.count
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
