/*
 * Collects a six-digit pay password twice on a custom number pad and, when both entries match,
 * submits it through AccountPresenter. Key presses on the grid fill or clear boxes in one of two
 * rows of six, tracked by pos and confirmPos. A text watcher on the sixth box of each row reads
 * the whole row, so filling the first row switches the screen to the second, and filling the
 * second enables the confirm button. The confirm click compares the two strings. After success,
 * refresh records the "haspaypwd" flag and, for the "confirm" type, hands the password back with
 * result code 2.
 */
package com.melletec.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.UserLoginModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.AccountPresenter;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.view.SimpleLoadView;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.widget.NumberKeyboard;
import com.melletec.app.widget.pwdkeyboard.KeyboardAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements SimpleLoadView so its showLoading, hideLoading, showError and refresh methods can
 * serve as the view side of the AccountPresenter built in createPresenter.
 */
public class SetPayPwdActivity extends MvpActivity implements SimpleLoadView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ll_pay_pwd)
    LinearLayout llPayPwd;
    @BindView(R.id.ll_pay_pwd_confirm)
    LinearLayout llPayPwdConfirm;
    /**
     * Each row has six boxes. Once a box is filled, its TextView keeps the digit but is hidden,
     * and the ImageView at the same index is shown in its place as a mask.
     */
    private TextView[] tvList, confirmTvList;
    private ImageView[] imgList, confirmImgList;
    /**
     * pos tracks the first row the way confirmPos tracks the second. Both start at -1, and the
     * bounds checks in the click listener keep them within -1..5.
     */
    private int pos = -1, confirmPos = -1;
    /**
     * Both strings are built from a row only when its sixth box fills; pwd is also the value
     * refresh returns to the caller.
     */
    private String pwd;
    private String pwdConfirm;
    private GridView gridView;
    private NumberKeyboard virtualKeyboardView;
    /**
     * Twelve key labels, looked up by grid position in the click listener.
     */
    private ArrayList<Map<String, String>> valueList;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Set once the first row is complete and never cleared, so from then on every key goes to the
     * second row.
     */
    private boolean isConfirming = false;
    /**
     * Only the value "confirm" makes refresh return the password; SettingActivity passes
     * "setting". With no extra, type is null, which TextUtils.equals treats as unequal to
     * "confirm".
     */
    private String type;


    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Delegates to newPresenter so the presenter is an AccountPresenter, which onClick relies
        // on when it casts presenter.
        return newPresenter();
    }

    @NonNull
    public AccountPresenter newPresenter(){
        return new AccountPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwssword);
        ButterKnife.bind(this);
        setupToolbar(toolbar,true);

        // Keys are handled here through the item listener of the widget's inner grid, not through
        // the keyboard widget itself.
        virtualKeyboardView = (NumberKeyboard) findViewById(R.id.virtualKeyboardView);
        gridView = virtualKeyboardView.getGridView();
        virtualKeyboardView.setBackEnable(false);

        // Six slots per row; the arrays must exist before initTv fills them and the listeners
        // index them.
        tvList = new TextView[6];
        imgList = new ImageView[6];
        confirmTvList = new TextView[6];
        confirmImgList = new ImageView[6];

        type = getIntent().getStringExtra("type");

        initTv();

        // initValueList has to run before initKeyboard, because the adapter and the click listener
        // both read valueList.
        initValueList();

        initKeyboard();
    }

    private void initTv() {
        tvList[0] = (TextView) findViewById(R.id.tv_pass1);
        tvList[1] = (TextView) findViewById(R.id.tv_pass2);
        tvList[2] = (TextView) findViewById(R.id.tv_pass3);
        tvList[3] = (TextView) findViewById(R.id.tv_pass4);
        tvList[4] = (TextView) findViewById(R.id.tv_pass5);
        tvList[5] = (TextView) findViewById(R.id.tv_pass6);
        confirmTvList[0] = (TextView) findViewById(R.id.tv_pass1_confirm);
        confirmTvList[1] = (TextView) findViewById(R.id.tv_pass2_confirm);
        confirmTvList[2] = (TextView) findViewById(R.id.tv_pass3_confirm);
        confirmTvList[3] = (TextView) findViewById(R.id.tv_pass4_confirm);
        confirmTvList[4] = (TextView) findViewById(R.id.tv_pass5_confirm);
        confirmTvList[5] = (TextView) findViewById(R.id.tv_pass6_confirm);
        imgList[0] = (ImageView) findViewById(R.id.img_pass1);
        imgList[1] = (ImageView) findViewById(R.id.img_pass2);
        imgList[2] = (ImageView) findViewById(R.id.img_pass3);
        imgList[3] = (ImageView) findViewById(R.id.img_pass4);
        imgList[4] = (ImageView) findViewById(R.id.img_pass5);
        imgList[5] = (ImageView) findViewById(R.id.img_pass6);
        confirmImgList[0] = (ImageView) findViewById(R.id.img_pass1_confirm);
        confirmImgList[1] = (ImageView) findViewById(R.id.img_pass2_confirm);
        confirmImgList[2] = (ImageView) findViewById(R.id.img_pass3_confirm);
        confirmImgList[3] = (ImageView) findViewById(R.id.img_pass4_confirm);
        confirmImgList[4] = (ImageView) findViewById(R.id.img_pass5_confirm);
        confirmImgList[5] = (ImageView) findViewById(R.id.img_pass6_confirm);
    }

    /**
     * 数字键盘
     */
    private void initValueList() {
        valueList = new ArrayList<>();
        // Builds 12 labels. i = 1..9 give "1".."9" at positions 0..8, i = 10 gives an empty label
        // at position 9, i = 11 gives "0" at position 10, and i = 12 gives an empty label at
        // position 11.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", "");
            }
            valueList.add(map);
        }
    }

    /**
     * 初始化键盘
     */
    private void initKeyboard() {
        final KeyboardAdapter keyboardAdapter = new KeyboardAdapter(this, valueList);
        gridView.setAdapter(keyboardAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Positions 0..8 and 10 enter digits, position 9 does nothing, and position 11
            // deletes. For example, pressing position 10 writes valueList.get(10), which is "0".
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断是否删除
                if (position < 11 && position != 9) {
                    if (isConfirming) {//第二次输入密码时走次方法
                        // confirmPos is the index of the last filled box, -1 when empty. It is raised
                        // before the write, so a seventh digit is dropped at 5.
                        if (confirmPos >= -1 && confirmPos < 5) {
                            confirmPos++;
                            // When confirmPos reaches 5, this setText fires the watcher on
                            // confirmTvList[5], which builds pwdConfirm and enables the button.
                            confirmTvList[confirmPos].setText(valueList.get(position).get("name"));
                            confirmTvList[confirmPos].setVisibility(View.INVISIBLE);
                            confirmImgList[confirmPos].setVisibility(View.VISIBLE);
                        }
                    } else {//第一次输入密码
                        if (pos >= -1 && pos < 5) {
                            pos++;
                            // When pos reaches 5, this setText fires the watcher on tvList[5]. The
                            // watcher stores pwd and sets isConfirming, so the next key goes to
                            // the confirm row.
                            tvList[pos].setText(valueList.get(position).get("name"));
                            tvList[pos].setVisibility(View.INVISIBLE);
                            imgList[pos].setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (position == 11) {
                        if (isConfirming) {
                            // A box is cleared only when one is filled, that is confirmPos >= 0.
                            // For example, at confirmPos 2, box 2 is emptied and confirmPos drops
                            // to 1. The button is disabled because the row is no longer complete.
                            if (confirmPos - 1 >= -1) {
                                btnConfirm.setEnabled(false);
                                // Writing "" has length 0, so the watcher's length-1 check stays
                                // false. pwdConfirm keeps its old value until the sixth box is
                                // filled again.
                                confirmTvList[confirmPos].setText("");
                                confirmTvList[confirmPos].setVisibility(View.VISIBLE);
                                confirmImgList[confirmPos].setVisibility(View.INVISIBLE);
                            }
                            // The decrement also runs on an empty row; the clamp below turns -2
                            // back into -1.
                            confirmPos--;
                            if (confirmPos <= -1) {
                                confirmPos = -1;
                            }
                        } else {
                            // Mirrors the confirm-row delete but leaves the button alone, since
                            // only the confirm row enables it.
                            if (pos - 1 >= -1) {
                                tvList[pos].setText("");
                                tvList[pos].setVisibility(View.VISIBLE);
                                imgList[pos].setVisibility(View.INVISIBLE);
                            }
                            pos--;
                            if (pos <= -1) {
                                pos = -1;
                            }
                        }

                    }
                }
            }
        });
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 1 means a digit was just written, while the "" written by delete is
                // ignored. The six boxes are joined in order, so presses 1,2,3,4,5,6 give
                // "123456".
                if (s.toString().length() == 1) {
                    String pwd = "";
                    for (int i = 0; i < 6; i++) {
                        pwd += tvList[i].getText().toString().trim();
                    }
                    SetPayPwdActivity.this.pwd = pwd;
                    // The first row is hidden but keeps its digits, and pos stays at 5.
                    llPayPwd.setVisibility(View.GONE);
                    llPayPwdConfirm.setVisibility(View.VISIBLE);
                    isConfirming = true;
                }
            }
        });
        confirmTvList[5].addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same length-1 check as the first row. pwdConfirm is rebuilt whenever the sixth
                // box is refilled after a delete.
                if (s.toString().length() == 1) {
                    String pwd = "";
                    for (int i = 0; i < 6; i++) {
                        pwd += confirmTvList[i].getText().toString().trim();
                    }
                    pwdConfirm = pwd;
                    btnConfirm.setEnabled(true);
                }
            }
        });

    }


    @OnClick(R.id.btn_confirm)
    public void onClick() {
        //密码不一致
        if (!TextUtils.equals(pwd, pwdConfirm)) {
            // On a mismatch only this toast appears. Neither row is reset, so the user has to
            // delete confirm digits to enter them again.
            ToastUtils.show(this, "两次输入的密码不一致,请重试");
        } else {//提交支付密码
            // The password goes into a UserLoginModel wrapped in an ApiUserLoginModel, the shape
            // AccountPresenter.submit takes.
            final UserLoginModel userLoginModel = new UserLoginModel();
            userLoginModel.setPaypwd(pwd);
            ApiUserLoginModel apiUserLoginModel = new ApiUserLoginModel();
            apiUserLoginModel.setUser(userLoginModel);
            ((AccountPresenter) presenter).submit(apiUserLoginModel);
        }
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading work on the same dialog returned by getProgressDialog.
        getProgressDialog().setMessage("处理中...");
        getProgressDialog().show();
    }

    @Override
    public void hideLoading() {
        getProgressDialog().dismiss();
    }

    @Override
    public void showError(boolean useMessage, String message) {
        // When useMessage is false, the error is dropped without any toast.
        if (useMessage){
            ToastUtils.show(this,message);
        }
    }

    @Override
    public void refresh() {
        ToastUtils.show(this,"设置支付密码成功");
        // SettingActivity reads this flag to label its row and to choose between the modify and
        // set screens.
        AppPrefs.putBoolean(this, "haspaypwd", true);
        // Only a caller that passed type "confirm" gets result code 2 with the password under
        // "pwd"; other callers just see the screen close.
        if (TextUtils.equals("confirm",type)){
            Intent in = new Intent();
            in.putExtra("pwd",pwd);
            setResult(2,in);
        }
        finish();
    }

}
