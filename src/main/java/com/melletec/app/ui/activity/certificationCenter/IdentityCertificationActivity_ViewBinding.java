package com.melletec.app.ui.activity.certificationCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;

/**
 * Butter Knife binder written by hand like the generated ones. The constructor fills the
 * activity's view fields and wires the clicks to onClick, and unbind undoes both.
 */
public class IdentityCertificationActivity_ViewBinding<T extends IdentityCertificationActivity> implements Unbinder {
  protected T target;

  private View viewIvFace;

  private View viewIvIdCard1;

  private View viewIvIdCard2;

  private View viewBtnNextStep;

  private View viewBtnSave;

  @UiThread
  public IdentityCertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_face, "field 'ivFace' and method 'onClick'");
    target.ivFace = Utils.castView(view, R.id.iv_face, "field 'ivFace'", ImageView.class);
    viewIvFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card1, "field 'ivIdCard1' and method 'onClick'");
    target.ivIdCard1 = Utils.castView(view, R.id.iv_id_card1, "field 'ivIdCard1'", ImageView.class);
    viewIvIdCard1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivIdCardFace = Utils.findRequiredViewAsType(source, R.id.iv_id_card_face, "field 'ivIdCardFace'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_id_card2, "field 'ivIdCard2' and method 'onClick'");
    target.ivIdCard2 = Utils.castView(view, R.id.iv_id_card2, "field 'ivIdCard2'", ImageView.class);
    viewIvIdCard2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    viewBtnNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.llUsername = Utils.findRequiredViewAsType(source, R.id.ll_username, "field 'llUsername'", LinearLayout.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.llIdCardNumber = Utils.findRequiredViewAsType(source, R.id.ll_id_card_number, "field 'llIdCardNumber'", LinearLayout.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.usernameLine = Utils.findRequiredView(source, R.id.username_line, "field 'usernameLine'");
    target.idCardFace = Utils.findRequiredView(source, R.id.id_card_face, "field 'idCardFace'");
    target.llIdCardFace = Utils.findRequiredViewAsType(source, R.id.ll_id_card_face, "field 'llIdCardFace'", LinearLayout.class);
    target.llFace = Utils.findRequiredViewAsType(source, R.id.ll_face, "field 'llFace'", LinearLayout.class);
    target.llIdCard = Utils.findRequiredViewAsType(source, R.id.ll_id_card, "field 'llIdCard'", LinearLayout.class);
    target.idCardLine = Utils.findRequiredView(source, R.id.id_card_line, "field 'idCardLine'");
    target.llIdCard1 = Utils.findRequiredViewAsType(source, R.id.ll_id_card1, "field 'llIdCard1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.ivFace = null;
    target.ivIdCard1 = null;
    target.ivIdCardFace = null;
    target.ivIdCard2 = null;
    target.btnNextStep = null;
    target.btnSave = null;
    target.tvTips = null;
    target.etUserName = null;
    target.llUsername = null;
    target.etIdCard = null;
    target.llIdCardNumber = null;
    target.line1 = null;
    target.usernameLine = null;
    target.idCardFace = null;
    target.llIdCardFace = null;
    target.llFace = null;
    target.llIdCard = null;
    target.idCardLine = null;
    target.llIdCard1 = null;

    viewIvFace.setOnClickListener(null);
    viewIvFace = null;
    viewIvIdCard1.setOnClickListener(null);
    viewIvIdCard1 = null;
    viewIvIdCard2.setOnClickListener(null);
    viewIvIdCard2 = null;
    viewBtnNextStep.setOnClickListener(null);
    viewBtnNextStep = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;

    this.target = null;
  }
}
