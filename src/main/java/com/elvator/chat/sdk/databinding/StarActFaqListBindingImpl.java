/*
 * Concrete binding for star_act_faq_list. It resolves the views and the included
 * star_in_faq_search binding, then keeps that child in step with itself. Invalidation, pending
 * checks, the lifecycle owner and execution are each passed on to inSearch. A whole-object change
 * reported by inSearch sets bit 0 of the dirty flags, while bit 1 stands for this binding's own
 * full refresh.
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
 * Binding for star_act_faq_list with no variables of its own; it only resolves views and keeps the
 * included star_in_faq_search binding in step.
 */
public class StarActFaqListBindingImpl extends StarActFaqListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 4 slots: root at 0, the included star_in_faq_search at 1, id-mapped views after it.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Index 0 means the include sits directly under the root view. The include named
        // star_in_faq_search goes to slot 1 and is built from R.layout.star_in_faq_search.
        sIncludes.setIncludes(0, 
            new String[] {"star_in_faq_search"},
            new int[] {1},
            new int[] {R.layout.star_in_faq_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StarActFaqListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings puts a binding object in slot 1, not a view, which is why that slot is cast
        // to StarInFaqSearchBinding below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StarActFaqListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, id 0, and onFieldChange routes it to the included binding.
        super(bindingComponent, root, 1
            , (com.elvator.chat.sdk.databinding.StarInFaqSearchBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.elvator.chat.sdk.common.view.TopBar) bindings[2]
            );
        // Links inSearch as a child of this binding, so a rebind that inSearch requests is routed
        // through this binding.
        setContainedBinding(this.inSearch);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1. Bit 0 is left for changes reported by inSearch.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full refresh also reaches the search views.
        inSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts even when this binding's own flags are clear.
        if (inSearch.hasPendingBindings()) {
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
        // Forwarded so that the included binding uses the same lifecycle owner as this one.
        inSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. Any other id falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeInSearch((com.elvator.chat.sdk.databinding.StarInFaqSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInSearch(com.elvator.chat.sdk.databinding.StarInFaqSearchBinding InSearch, int fieldId) {
        // Only a whole-object change (BR._all) marks the include dirty; other field ids return
        // false. For example, with flags at 0, an _all change leaves them at 0x1, and
        // hasPendingBindings then returns true.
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
            // The flags are cleared before the child runs, so a change reported during that run
            // sets a fresh bit and still reads as pending.
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of inSearch within this same pass.
        executeBindingsOn(inSearch);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inSearch
        flag 1 (0x2L): null
    flag mapping end*/
}
