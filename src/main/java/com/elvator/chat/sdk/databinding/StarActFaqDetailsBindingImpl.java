/*
 * Concrete binding for star_act_faq_details. The public constructor scans the root once with
 * mapBindings, putting each id-tagged view into one slot of an array. The private constructor then
 * casts those slots into the parent's typed fields. A single dirty-flag field tracks whether a
 * rebind is pending: invalidateAll sets it and schedules a rebind, hasPendingBindings reads it,
 * and executeBindings clears it.
 */
package com.elvator.chat.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * Binding with no variables, includes or observed fields; it only resolves views, so
 * executeBindings has nothing to apply.
 */
public class StarActFaqDetailsBindingImpl extends StarActFaqDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 6, and slot 0 is the root, giving the size 7 used in
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.layout_article, 3);
        sViewsWithIds.put(R.id.tv_faq_title, 4);
        sViewsWithIds.put(R.id.tv_faq_content, 5);
        sViewsWithIds.put(R.id.tv_customer, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StarActFaqDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 holds the root LinearLayout, which matches the cast to mboundView0 below. The
        // size 7 must grow if another id is added to sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StarActFaqDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed. The arguments follow the parent constructor's order, not
        // slot order: slot 3 becomes layoutArticle, slot 2 recyclerView, slot 1 topBar, and slots
        // 6, 5 and 4 become tvCustomer, tvFaqContent and tvFaqTitle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.elvator.chat.sdk.common.view.TopBar) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout left on the root view. setRootTag then tags the root with this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once before the
        // views are first drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding defines. Writing it under the lock replaces
                // the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables, so any id is accepted and ignored, and the result is
        // always true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags; there is no view update to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
