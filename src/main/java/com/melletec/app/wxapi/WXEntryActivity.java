package com.melletec.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melletec.app.model.UserInfoApiModel;
import com.melletec.app.model.UserInfoResultModel;
import com.melletec.app.model.event.RegisterLoginSuccess;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.ui.activity.BindWechatActivity;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.RxTransformers;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.utils.UserSession;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 微信回调页. WeChat answers the SendAuth.Req of AuthActivity here (the SDK requires this package and
 * name). The granted code goes to open/weixin/applogin: a reply with an ssid is a login, kept as
 * AuthActivity keeps one; a reply without one asks for the phone the WeChat account is bound to.
 * The screen shows nothing and closes in every case.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent checks the answer by its checksum; it needs no app id.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.show(this, "已取消微信登录");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                ToastUtils.show(this, "微信授权被拒绝");
            } else {
                ToastUtils.show(this, "微信登录失败");
            }
            finish();
            return;
        }
        String code = ((SendAuth.Resp) resp).code;
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        subscription = RxTransformers.handleAndTransform(ApiFactory.getService().weixinLogin(params))
                .subscribe(result -> onLoginResult(code, result), e -> {
                    ToastUtils.show(this, "操作失败,请重试");
                    finish();
                });
    }

    void onLoginResult(String code, UserInfoResultModel result) {
        if (result.getResultCode() != 200) {
            ToastUtils.show(this, result.getMsg());
        } else if (TextUtils.isEmpty(result.getSsid())) { //微信未绑定手机号,去绑定
            Intent intent = new Intent(this, BindWechatActivity.class);
            intent.putExtra("wx_code", code);
            startActivity(intent);
        } else {
            // Saved as AuthActivity saves a login; its subscriber closes the login page.
            AppPrefs.putString(this, "mobile", ((UserInfoApiModel) result.getData().getList()).getUser().getUmobile());
            UserSession.saveUser(this, result);
            RegisterLoginSuccess event = new RegisterLoginSuccess();
            event.setFlag("login");
            RxBus.getInstance().post(event);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
