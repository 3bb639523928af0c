/*
 * Connects RepayActivity's views to a view hierarchy and releases them again. The constructor
 * resolves each required id into the activity's fields. If a view is missing or has the wrong
 * type, it fails with the quoted field description. Clicks on the repay button and the coupon row
 * are routed to the activity's onClick through DebouncingOnClickListener, which suppresses rapid
 * repeat clicks. unbind nulls every field and detaches both listeners; it works once, and a second
 * call throws IllegalStateException.
 */
package com.melletec.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class RepayActivity_ViewBinding<T extends RepayActivity> implements Unbinder {
    protected T target;
    
    /**
     * Both clickable views are also bound as fields (stRepay, rlGroup); these extra references let
     * unbind remove their listeners.
     */
    private View repayView;
    
    private View couponGroupView;
    
    @UiThread
    public RepayActivity_ViewBinding(final T target, View source) {
        this.target = target;
        
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
        // repay is fetched untyped first so the same view can be cast into stRepay and also given
        // the click listener.
        view = Utils.findRequiredView(source, R.id.repay, "field 'stRepay' and method 'onClick'");
        target.stRepay = Utils.castView(view, R.id.repay, "field 'stRepay'", Button.class);
        repayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone_call, "field 'tvPhone'", TextView.class);
        // The coupon row is handled the same way: one lookup feeds both the rlGroup field and the
        // click routing.
        view = Utils.findRequiredView(source, R.id.coupon_group, "field 'rlGroup' and method 'onClick'");
        target.rlGroup = Utils.castView(view, R.id.coupon_group, "field 'rlGroup'", RelativeLayout.class);
        couponGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'tvCoupon'", TextView.class);
        // RepayActivity.initViews sets an adapter on this list, so it relies on ButterKnife.bind
        // running first in onCreate.
        target.lvPayment = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lvPayment'", ListView.class);
        target.tvRepayMoney = Utils.findRequiredViewAsType(source, R.id.tv_repay_money, "field 'tvRepayMoney'", TextView.class);
        target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
        target.tvRepayTitle = Utils.findRequiredViewAsType(source, R.id.tv_repay_title, "field 'tvRepayTitle'", TextView.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so this check rejects a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.toolbar = null;
        target.tvTitle = null;
        target.stRepay = null;
        target.tvPhone = null;
        target.rlGroup = null;
        target.tvCoupon = null;
        target.lvPayment = null;
        target.tvRepayMoney = null;
        target.tvInterest = null;
        target.tvRepayTitle = null;
        
        // Detaching the listeners drops the references the anonymous listeners hold to the
        // activity, and nulling the views releases them too.
        repayView.setOnClickListener(null);
        repayView = null;
        couponGroupView.setOnClickListener(null);
        couponGroupView = null;
        
        this.target = null;
    }
}
