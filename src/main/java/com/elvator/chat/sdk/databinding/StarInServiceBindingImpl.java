/*
 * Concrete star_in_service binding whose one variable, bean, drives the visibility of the manual
 * service and evaluation buttons. Its state is a two-bit dirty mask that setBean, invalidateAll
 * and executeBindings share under the instance lock. setVariable routes the BR.bean id to setBean,
 * which stores the bean, sets bit 0x1 and requests a rebind. executeBindings snapshots and clears
 * the mask, then recomputes both visibilities from the bean's transfer_human and
 * service_evaluation flags, and layoutService is resolved but never changed by the binding.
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
 * Binding for star_in_service with one variable, bean: executeBindings shows each of the two
 * buttons the bean offers.
 */
public class StarInServiceBindingImpl extends StarInServiceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 3, and slot 0 is the root FrameLayout, giving the size 4 used in
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_service, 1);
        sViewsWithIds.put(R.id.tv_manualCustomerService, 2);
        sViewsWithIds.put(R.id.tv_serviceEvaluation, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public StarInServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StarInServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation, apart from the bean bit 0x1. Either one
                // passes the 0x3 test in executeBindings, so a fresh binding with no bean ends
                // with both buttons gone.
                mDirtyFlags = 0x2L;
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
        // Returns false for any other id, so the caller can tell the variable does not exist on
        // this layout.
        boolean variableSet = true;
        if (BR.bean == variableId) {
            setBean((com.elvator.chat.sdk.bean.CustomerButtonList) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBean(@Nullable com.elvator.chat.sdk.bean.CustomerButtonList Bean) {
        // The field is stored before the flag is set, so any pass that sees the flag also reads
        // the new bean; OR keeps a pending invalidation bit.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask in one locked step means a setBean arriving mid-pass
            // sets a bit again and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so both visibilities come from the same bean.
        com.elvator.chat.sdk.bean.CustomerButtonList bean = mBean;
        int beanTransferHumanViewVISIBLEViewGONE = 0;
        int beanServiceEvaluationViewVISIBLEViewGONE = 0;

        // The mask starts all ones and afterwards holds 0x2, 0x1 or 0x3, so the first pass always
        // runs.
        if ((dirtyFlags & 0x3L) != 0) {
            // Without a bean neither button shows.
            boolean beanTransferHuman = bean != null && bean.getTransfer_human();
            // Example: a bean with transfer_human true and service_evaluation false yields the
            // manual service button VISIBLE and the evaluation button GONE.
            boolean beanServiceEvaluation = bean != null && bean.getService_evaluation();
            beanTransferHumanViewVISIBLEViewGONE = beanTransferHuman ? android.view.View.VISIBLE : android.view.View.GONE;
            beanServiceEvaluationViewVISIBLEViewGONE = beanServiceEvaluation ? android.view.View.VISIBLE : android.view.View.GONE;
            // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
            this.tvManualCustomerService.setVisibility(beanTransferHumanViewVISIBLEViewGONE);
            this.tvServiceEvaluation.setVisibility(beanServiceEvaluationViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
