/*
 * Concrete binding for the right-side service message layout: it scans the tree once and passes
 * fourteen views plus the included StarInMsgWebBinding to the parent, by slot. That include is the
 * one observed local field. This binding forwards invalidation, pending checks, the lifecycle
 * owner and rebinds to it, and records a full change in it as bit 0x1. Bit 0x2 marks a full
 * invalidation of this binding; executeBindings clears both bits and then runs the include.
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
 * Binding for star_layout_msg_service_right with no variables of its own; it only resolves views
 * and keeps the included binding in step.
 */
public class StarLayoutMsgServiceRightBindingImpl extends StarLayoutMsgServiceRightBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots: the root at 0, the include's parent at 1, the include at 2, and thirteen
        // id-bearing views at 3 to 15.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The include is placed under the view in slot 1 and kept in slot 2, built from
        // star_in_msg_web.
        sIncludes.setIncludes(1, 
            new String[] {"star_in_msg_web"},
            new int[] {2},
            new int[] {R.layout.star_in_msg_web});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_promptTime, 3);
        sViewsWithIds.put(R.id.img_status, 4);
        sViewsWithIds.put(R.id.layout_parent, 5);
        sViewsWithIds.put(R.id.tv_reply_nickName, 6);
        sViewsWithIds.put(R.id.tv_reply_content, 7);
        sViewsWithIds.put(R.id.layout_reply_content, 8);
        sViewsWithIds.put(R.id.tv_reply_content_copy, 9);
        sViewsWithIds.put(R.id.tv_content, 10);
        sViewsWithIds.put(R.id.layout_content, 11);
        sViewsWithIds.put(R.id.tv_commentContent, 12);
        sViewsWithIds.put(R.id.img_triangle, 13);
        sViewsWithIds.put(R.id.img_caver, 14);
        sViewsWithIds.put(R.id.tv_seq, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StarLayoutMsgServiceRightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count matches the IncludedLayouts size so that slots 0 to 15 all exist.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private StarLayoutMsgServiceRightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The second argument, 1, is the local field count; the arguments after it follow the
        // parent's parameter order, so for example imgCaver comes from slot 14 and imgStatus from
        // slot 4.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[13]
            , (com.elvator.chat.sdk.databinding.StarInMsgWebBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[15]
            );
        // Makes the include local field 0, so changes in it arrive through onFieldChange.
        setContainedBinding(this.inMsgWeb);
        // layoutMsgContent was located by tag rather than by id, so that tag is removed now.
        this.layoutMsgContent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 remains, replacing the initial all-ones value and any include bit.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated too, so it rebinds fully on the next pass.
        inMsgWeb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include keeps this binding pending even when its own flags are 0.
        if (inMsgWeb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same lifecycle owner as this binding.
        inMsgWeb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the include; other ids fall through and report no change.
                return onChangeInMsgWeb((com.elvator.chat.sdk.databinding.StarInMsgWebBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInMsgWeb(com.elvator.chat.sdk.databinding.StarInMsgWebBinding InMsgWeb, int fieldId) {
        // Only a whole-binding change (BR._all) counts; any other field id leaves the flags alone
        // and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // ORing keeps an already pending 0x2 bit while adding 0x1.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending work as part of this pass, once this binding's own flags are
        // clear.
        executeBindingsOn(inMsgWeb);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inMsgWeb
        flag 1 (0x2L): null
    flag mapping end*/
}
