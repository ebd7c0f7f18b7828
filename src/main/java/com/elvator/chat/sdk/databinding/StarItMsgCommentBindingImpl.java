/*
 * Concrete binding for star_it_msg_comment. mapBindings walks the tree once and fills nine slots,
 * the LinearLayout root at 0 and eight id'd views at 1 to 8, and the private constructor casts
 * them into the base class fields. There are no variables or observables, so the only state is one
 * dirty flag that invalidateAll sets, hasPendingBindings reads and executeBindings clears, each
 * under the instance lock.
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
public class StarItMsgCommentBindingImpl extends StarItMsgCommentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow this order, from 1 for tv_promptTime through 8 for tv_seq; adding an id
        // means a new slot and raising the size 9 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_promptTime, 1);
        sViewsWithIds.put(R.id.tv_comment_title, 2);
        sViewsWithIds.put(R.id.rating_service, 3);
        sViewsWithIds.put(R.id.rating_game, 4);
        sViewsWithIds.put(R.id.layout_glossary, 5);
        sViewsWithIds.put(R.id.edit_comment, 6);
        sViewsWithIds.put(R.id.btn_submit, 7);
        sViewsWithIds.put(R.id.tv_seq, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StarItMsgCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StarItMsgCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's order, not slot order. btn_submit in slot 7 goes
        // first, slot 4 (rating_game) feeds ratingGame, slot 3 (rating_service) feeds
        // ratingService, and tv_seq in slot 8 goes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.elvator.chat.sdk.common.view.WRatingBar) bindings[4]
            , (com.elvator.chat.sdk.common.view.WRatingBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[1]
            , (com.elvator.chat.sdk.common.view.WTextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag used to find the root, and setRootTag then stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as set, though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because there are no values to push to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
