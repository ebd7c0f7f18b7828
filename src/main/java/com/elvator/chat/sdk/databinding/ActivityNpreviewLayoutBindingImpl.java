/*
 * Concrete binding for the preview screen that owns no variables and only passes binding work on
 * to the included top bar. At construction mapBindings walks the root into a three-slot array,
 * which the constructor hands to the parent; the include is registered as a contained binding so
 * its changes reach onFieldChange. mDirtyFlags records pending work: invalidateAll sets it,
 * onChangeInTopBar ORs in the include bit, and executeBindings clears it and runs the include's
 * bindings. Every read or write of the flags is done while synchronized on this binding.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

/**
 * Binding for activity_npreview_layout with no variables of its own; it resolves its views and
 * keeps the included star_preview_topbar in step.
 */
public class ActivityNpreviewLayoutBindingImpl extends ActivityNpreviewLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // root at 0, the include at 1, the id-mapped view at 2
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits inside the view at index 0; its tag name and layout id let mapBindings
        // build the nested top bar binding into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"star_preview_topbar"},
            new int[] {1},
            new int[] {R.layout.star_preview_topbar});
        sViewsWithIds = new SparseIntArray();
        // The ViewPager has no binding tag and is found by its id, then stored in slot 2.
        sViewsWithIds.put(R.id.view_pager, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityNpreviewLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 3 must match the indexes set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityNpreviewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: slot 0 watches inTopBar, matching onFieldChange.
        super(bindingComponent, root, 1
            , (com.elvator.chat.sdk.databinding.StarPreviewTopbarBinding) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        // Registering the include lets its whole-binding changes call onFieldChange with slot 0
        // and mark this binding dirty.
        setContainedBinding(this.inTopBar);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later bind of the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1, which maps to no variable; it only makes mDirtyFlags non-zero,
                // so hasPendingBindings reports true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well so its views refresh in the same pass.
        inTopBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the include counts too, even when this binding's own flags are 0.
        if (inTopBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing, since the layout declares no variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner so anything it observes follows the same lifecycle.
        inTopBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInTopBar((com.elvator.chat.sdk.databinding.StarPreviewTopbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInTopBar(com.elvator.chat.sdk.databinding.StarPreviewTopbarBinding InTopBar, int fieldId) {
        // Only a whole-binding change (BR._all) sets the include bit; any other field id returns
        // false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the include runs, so a change raised during the pass marks
            // the binding dirty again instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings as part of this pass.
        executeBindingsOn(inTopBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inTopBar
        flag 1 (0x2L): null
    flag mapping end*/
}
