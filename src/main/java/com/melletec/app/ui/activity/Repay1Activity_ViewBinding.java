/*
 * Connects Repay1Activity's view fields and click handlers to a view hierarchy and later releases
 * them. The constructor looks up each required view by id and casts it into the activity's fields.
 * It routes clicks on next_step and choose_card to the activity's onClick through
 * DebouncingOnClickListener, which suppresses rapid repeat clicks. unbind clears those fields and
 * listeners and can succeed only once.
 */
package com.melletec.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class Repay1Activity_ViewBinding<T extends Repay1Activity> implements Unbinder {
    protected T target;
    
    private View nextStepView;
    
    /**
     * choose_card has no field on the activity, so this reference is the only way unbind can reach
     * it to detach its listener.
     */
    private View chooseCardView;
    
    @UiThread
    public Repay1Activity_ViewBinding(final T target, View source) {
        this.target = target;
        
        View view;
        // Each quoted description goes into the error raised when a required view is missing or
        // has the wrong type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.repay_money, "field 'etMoney'", TextView.class);
        target.tvCardInfo = Utils.findRequiredViewAsType(source, R.id.card_info, "field 'tvCardInfo'", TextView.class);
        // next_step is fetched untyped first so the same view can be cast into stNextStep and also
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.next_step, "field 'stNextStep' and method 'onClick'");
        target.stNextStep = Utils.castView(view, R.id.next_step, "field 'stNextStep'", Button.class);
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_card, "method 'onClick'");
        chooseCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so a second call ends here with an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.toolbar = null;
        target.tvTitle = null;
        target.etMoney = null;
        target.tvCardInfo = null;
        target.stNextStep = null;
        
        // Removing the listeners breaks the link from the views back to the activity held by the
        // anonymous listeners.
        nextStepView.setOnClickListener(null);
        nextStepView = null;
        chooseCardView.setOnClickListener(null);
        chooseCardView = null;
        
        this.target = null;
    }
}
