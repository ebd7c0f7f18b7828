/*
 * Builds the star_act_chat binding by walking the inflated tree once. Each view with an id, and
 * each include, is put into an array slot, and the slots are cast into the parent's final fields.
 * The layout declares no variables. Its only dirty tracking concerns the two included bindings, so
 * invalidateAll, hasPendingBindings and setLifecycleOwner are passed on to inService and inReply.
 * When either child reports a whole-object change, a bit is set in mDirtyFlags. executeBindings
 * clears the flags and then runs the children's pending bindings.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.BR;
import com.elvator.chat.sdk.R;

public class StarActChatBindingImpl extends StarActChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 19 is the number of slots: 0 for the root, 1 for layoutBottom, 2 and 3 for the
        // includes, and 4 to 18 for the views with ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // Marks the view in slot 1 (layoutBottom) as holding two includes: star_in_service goes to
        // slot 2 and star_in_chat_reply to slot 3. The private constructor casts exactly those
        // slots to StarInServiceBinding and StarInChatReplyBinding.
        sIncludes.setIncludes(1, 
            new String[] {"star_in_service", "star_in_chat_reply"},
            new int[] {2, 3},
            new int[] {R.layout.star_in_service,
                R.layout.star_in_chat_reply});
        // Maps each view id to its slot. The constructor reads slots by these numbers, so changing
        // one side without the other hands a field the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 4);
        sViewsWithIds.put(R.id.layout_bottom_controls, 5);
        sViewsWithIds.put(R.id.editText, 6);
        sViewsWithIds.put(R.id.img_face, 7);
        sViewsWithIds.put(R.id.img_more, 8);
        sViewsWithIds.put(R.id.tv_send, 9);
        sViewsWithIds.put(R.id.layout_more, 10);
        sViewsWithIds.put(R.id.img_camera, 11);
        sViewsWithIds.put(R.id.img_picture, 12);
        sViewsWithIds.put(R.id.img_video, 13);
        sViewsWithIds.put(R.id.face_layout, 14);
        sViewsWithIds.put(R.id.layout_dot, 15);
        sViewsWithIds.put(R.id.view_pager, 16);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 17);
        sViewsWithIds.put(R.id.recyclerView, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StarActChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 19 passed to mapBindings must match the size of sIncludes and the highest slot
        // plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private StarActChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: inReply is id 0 and inService is id 1, as
        // handled in onFieldChange. Each cast must match the parameter order of the parent
        // constructor.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (com.elvator.chat.sdk.databinding.StarInChatReplyBinding) bindings[3]
            , (com.elvator.chat.sdk.databinding.StarInServiceBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[17]
            , (com.elvator.chat.sdk.common.view.TopBar) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[16]
            );
        // Ties both child bindings to this one, so they schedule their rebinds through this
        // binding rather than alone.
        setContainedBinding(this.inReply);
        setContainedBinding(this.inService);
        // Clears the tags that mapBindings used to find layoutBottom and the root, leaving those
        // tags free for other use.
        this.layoutBottom.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root returns this
        // instance.
        setRootTag(root);
        // Forces the first binding pass for this binding and both children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is the bit that the flag map ties to no field. Setting it alone marks the
                // whole binding dirty without pointing at either child.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated too, so their first pass is not skipped.
        inService.invalidateAll();
        inReply.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock the onChange methods use to write them. The
        // result is true if this binding or either child has work pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inService.hasPendingBindings()) {
            return true;
        }
        if (inReply.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so any id is accepted and nothing is stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both children get the same owner, so anything they observe follows the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        inService.setLifecycleOwner(lifecycleOwner);
        inReply.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids follow registration order from the constructor; any other id returns false and
        // triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeInReply((com.elvator.chat.sdk.databinding.StarInChatReplyBinding) object, fieldId);
            case 1 :
                return onChangeInService((com.elvator.chat.sdk.databinding.StarInServiceBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInReply(com.elvator.chat.sdk.databinding.StarInChatReplyBinding InReply, int fieldId) {
        // Only BR._all, a whole-object change, marks this binding dirty. Any single-property
        // change returns false, because nothing here reads the child's properties.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInService(com.elvator.chat.sdk.databinding.StarInServiceBinding InService, int fieldId) {
        // The same rule as for inReply, but it sets bit 0x2L.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run. A change reported during their pass
            // then sets a new bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings right away, first inService and then inReply.
        executeBindingsOn(inService);
        executeBindingsOn(inReply);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inReply
        flag 1 (0x2L): inService
        flag 2 (0x4L): null
    flag mapping end*/
}
