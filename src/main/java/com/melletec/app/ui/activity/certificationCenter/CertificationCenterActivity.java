/*
 * Shows the user's verification items in two lists, reloads them through a presenter, and opens
 * the matching verification screen when an item is tapped. Each resume scrolls to the top and
 * starts a pull-to-refresh. The refresh handler asks the presenter to load credit data, which
 * comes back through showCredit into bindCreditData. showLoading ends the refresh animation and
 * showError hands the error to the state view. bindCreditData stores the model in creditModel,
 * copies each sub-model's pass, pass-name and click values onto the list items by id, and builds
 * two adapters around one shared click listener. Taps are ignored while a refresh runs, and the
 * face item first needs storage permission, which loops through retry or settings dialogs until it
 * is granted or the screen is closed.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.AppLayoutModel;
import com.melletec.app.model.BankCardInfoModel;
import com.melletec.app.model.CUserFaceModel;
import com.melletec.app.model.CUserInfoModel;
import com.melletec.app.model.CZMXYAndMobileModel;
import com.melletec.app.model.CertificationCenterModel;
import com.melletec.app.model.UserVCreditModel;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.VCreditPresenter;
import com.melletec.app.mvp.view.CreditView;
import com.melletec.app.ui.activity.BankCardManageActivity;
import com.melletec.app.ui.adapter.CertificationCenterAdapter;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.AppInfoUtils;
import com.melletec.app.utils.DeviceUtils;
import com.melletec.app.utils.TextLinkUtils;
import com.melletec.app.utils.WebViewLauncher;
import com.melletec.app.widget.MultiStateView;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.net.URLEncoder;
import java.util.List;

/**
 * 认证中心
 */
public class CertificationCenterActivity extends MvpActivity implements CreditView,
		MultiStateView.MultiStateRefreshListener {

	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.tv_right_title) TextView tvRightTitle;
	@BindView(R.id.toolbar_title) TextView toolbarTitle;
	@BindView(R.id.tv_tips) TextView tvTips;
	//界面包裹容器
	@BindView(R.id.ptr_frame) PtrClassicFrameLayout ptrFrame;
	@BindView(R.id.sv) ScrollView sv;
	//页面状态读取控件
	@BindView(R.id.mv_state) MultiStateView mvState;
	//页面数据
	@BindView(R.id.lv_check_all) ListView lvCheckAll;
	@BindView(R.id.lv_check_ext) ListView lvCheckExt;
	/**
	 * Last model passed to bindCreditData. It stays null until the first load succeeds, and the
	 * click listener and openIdentityCertification read it.
	 */
	private UserVCreditModel creditModel;

	private static final String TAG = "CertificationCenterActivity";
	/**
	 * Requested through RxPermissions before the face item opens its screen.
	 */
	String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

	/**
	 * Passed to the system settings screen and matched in onActivityResult, so coming back from
	 * settings requests the permission again.
	 */
	public static final int PERMISSION_REQUEST_CODE = 103;

	@NonNull
	@Override public VCreditPresenter createPresenter() {
		return new VCreditPresenter();
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification_center);
		ButterKnife.bind(this);
		setupToolbar(toolbar, true);
		initPtrFrame();
	}

	private void initPtrFrame() {
		//setup ptr
		PtrClassicFrameLayout ptrFrame = this.ptrFrame;
		// Shared setup of the pull-to-refresh header; the handler below adds this screen's pull
		// rule and load call.
		TextLinkUtils.initPtrFrame(this, ptrFrame);
		// The state view reports refresh requests back to this activity through the listener
		// interface it implements.
		mvState.setRefershListener(this);
		ptrFrame.setPtrHandler(new PtrHandler() {
			@Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull only starts when the scroll view is at its top, so pulling in the middle
				// of the content scrolls instead of reloading.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv, header);
			}
			// The presenter's result comes back through showCredit or showError, and showLoading
			// ends this refresh.
			@Override public void onRefreshBegin(final PtrFrameLayout in) {
				((VCreditPresenter) presenter).loadVCredit();
			}
		});
	}

	@Override protected void onResume() {
		super.onResume();
		// Posted, so the scroll runs on a later pass of the message loop, after pending layout.
		sv.post(this::scrollToTop);
		// Reloads on every resume, so statuses changed on a verification screen show when the user
		// comes back.
		ptrFrame.autoRefresh(true);
	}

	final void scrollToTop() {
		sv.fullScroll(ScrollView.FOCUS_UP);
	}

	@OnClick(R.id.tv_right_title) public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_right_title:
				// The right title opens a web page whose address comes from the stored layout
				// config; an empty address does nothing.
				AppLayoutModel layout = AppConfigManager.loadLayout(this);
				final String url = layout.getAdd_vcredit().getUrl();
				if (!TextUtils.isEmpty(url)) WebViewLauncher.startWebView(this, url);
				break;
			default:
				//do nothing
				break;
		}
	}

	private void openIdentityCertification() {
		// Nothing opens while a refresh runs. This relies on creditModel having been set by
		// bindCreditData.
		if (!ptrFrame.isRefreshing()) {
			Intent intent = new Intent(this, IdentityCertificationActivity.class);
			intent.putExtra("userFace", creditModel.getUserface());
			startActivity(intent);
		}
	}

	//======================================================================
	//	 CreditView 接口
	//======================================================================
	@Override public void showLoading() {
		// Ends the pull-to-refresh animation and leaves the state view as it is.
		ptrFrame.refreshComplete();
	}

	@Override public void showCredit(UserVCreditModel model) {
		//不属于异常状态，直接显示内容
		mvState.setViewState(MultiStateView.VIEW_STATE_CONTENT);

		//绑定数据
		bindCreditData(model);
	}
	//======================================================================
	//	 -- end
	//======================================================================

	private void bindCreditData(UserVCreditModel credit) {
		// Stored first, so the click listener reads the same model these lists are built from. The
		// five sub-models below are dereferenced without null checks, so each must be present.
		this.creditModel = credit;

		final CUserInfoModel userinfo = credit.getUserinfo();
		final CUserFaceModel userface = credit.getUserface();
		final BankCardInfoModel userbank = credit.getUserbank();
		final CZMXYAndMobileModel zmxy = credit.getZmxy();
		final CZMXYAndMobileModel mobile = credit.getMobile();

		String vcredit_tip = credit.getSum_vcredit_desc();
		// A null or empty server description falls back to the built-in tip text.
		vcredit_tip = TextUtils.isEmpty(vcredit_tip) ?
				"您可以通过完善认证资料提高可贷额度\n同时良好的还款记录也有助于提高额度哦！" :
				vcredit_tip;
		tvTips.setText(vcredit_tip);

		//获取记录数据的状态
		final String info_click = userinfo.getIs_click();
		final String info_pass = userinfo.getIs_pass();
		final String info_pass_name = userinfo.getIs_pass_name();
		final String face_click = userface.getIs_click();
		final String face_pass = userface.getIs_pass();
		final String face_pass_name = userface.getIs_pass_name();
		final String bank_click = userbank.getIs_click();
		final String bank_pass = userbank.getIs_pass();
		final String bank_pass_name = userbank.getIs_pass_name();
		final String zmxy_pass = zmxy.getIs_pass();
		final String zmxy_pass_name = zmxy.getIs_pass_name();
		final String zmxy_click = zmxy.getIs_click();
		final String mobile_pass = mobile.getIs_pass();
		final String mobile_pass_name = mobile.getIs_pass_name();
		final String mobile_click = mobile.getIs_click();

		//为证信认证项设置是否已认证，以及认证状态
		List<CertificationCenterModel> check_all = creditModel.getCheck_all();
		// Items with disable == 1 are taken out of the list the adapter will show. After remove(i)
		// the next item shifts down to index i, so i-- makes the loop visit that slot again. For
		// [A(disabled), B], A is removed at 0, i becomes -1, the loop increment brings it back to
		// 0, and B is processed.
		for (int i = 0; i < check_all.size(); i++) {
			final CertificationCenterModel center = check_all.get(i);
			if (center.getDisable() == 1) {
				check_all.remove(i);
				i--;
			}
			// Status, status name and click flag are copied from the sub-model with the same id.
			// Ids not matched here, and social, keep the values the server sent.
			final String id = center.getId(); //eg:userface
			if (TextUtils.equals(id, "userface")) {
				center.setStatus(face_pass);
				center.setStatusName(face_pass_name);
				center.setIs_click(face_click);
			} else if (TextUtils.equals(id, "userinfo")) {
				center.setStatus(info_pass);
				center.setStatusName(info_pass_name);
				center.setIs_click(info_click);
			} else if (TextUtils.equals(id, "mobile")) {
				center.setStatus(mobile_pass);
				center.setStatusName(mobile_pass_name);
				center.setIs_click(mobile_click);
			} else if (TextUtils.equals(id, "userbank")) {
				center.setStatus(bank_pass);
				center.setStatusName(bank_pass_name);
				center.setIs_click(bank_click);
			} else if (TextUtils.equals(id, "zmxy")) {
				center.setStatus(zmxy_pass);
				center.setStatusName(zmxy_pass_name);
				center.setIs_click(zmxy_click);
			} else if (TextUtils.equals(id, "social")) {
				//为社保预留
			}
		}

		//为增信认证项设置是否已认证，以及认证状态
		List<CertificationCenterModel> check_ext = creditModel.getCheck_ext();
		// Same filtering and status copying as for check_all, applied to the extra list.
		for (int i = 0; i < check_ext.size(); i++) {
			final CertificationCenterModel center = check_ext.get(i);
			if (center.getDisable() == 1) {
				check_ext.remove(i);
				i--;
			}
			final String id = center.getId(); //eg:userface
			if (TextUtils.equals(id, "userface")) {
				center.setStatus(face_pass);
				center.setStatusName(face_pass_name);
				center.setIs_click(face_click);
			} else if (TextUtils.equals(id, "userinfo")) {
				center.setStatus(info_pass);
				center.setStatusName(info_pass_name);
				center.setIs_click(info_click);
			} else if (TextUtils.equals(id, "mobile")) {
				center.setStatus(mobile_pass);
				center.setStatusName(mobile_pass_name);
				center.setIs_click(mobile_click);
			} else if (TextUtils.equals(id, "userbank")) {
				center.setStatus(bank_pass);
				center.setStatusName(bank_pass_name);
				center.setIs_click(bank_click);
			} else if (TextUtils.equals(id, "zmxy")) {
				center.setStatus(zmxy_pass);
				center.setStatusName(zmxy_pass_name);
				center.setIs_click(zmxy_click);
			} else if (TextUtils.equals(id, "social")) {
				//为社保预留
			}
		}

		//绑定listView
		final CertificationCenterAdapter adapter = new CertificationCenterAdapter(this,
				check_all
				, clickListener
				, true);
		// Both adapters share clickListener and differ only in the final flag: true here and false
		// for the extra list.
		lvCheckAll.setAdapter(adapter);

		// When check_ext is empty, the old items are cleared from lvCheckExt.
		if (check_ext.size() != 0) {
			final CertificationCenterAdapter extAdapter = new CertificationCenterAdapter(this,
					check_ext
					, clickListener
					, false);
			lvCheckExt.setAdapter(extAdapter);
		} else lvCheckExt.setAdapter(null);

	}


	//内层点击事件监听器
	CertificationCenterAdapter.OnItemClickListener clickListener = new CertificationCenterAdapter
			.OnItemClickListener() {
		@Override public void onItemClick(boolean isAllCheck, CertificationCenterModel model) {
			// Taps made during a refresh are dropped.
			if (ptrFrame.isRefreshing()) return;

			// Only items the server marks as not clickable are gated. A non-empty alertmsg shows
			// a dialog and opens nothing.
			if (!isAllCheck) {
				// This check runs only when isAllCheck is false; taps with true go straight to the
				// dispatch by id.
				final String alertmsg = creditModel.getAlertmsg();
				if (!TextUtils.isEmpty(alertmsg)) {
					showMessage(alertmsg);
					return;
				}
			}
			final String id = model.getId();
			if (TextUtils.equals(id, "userface")) { //开启身份证/人脸识别
				// The face item waits for storage permission, and handlePermissionResult opens its
				// screen once the permission is granted.
				requestStoragePermission();
			} else if (TextUtils.equals(id, "userinfo")) { //开启个人信息完善/工作认证
				final Intent info_intent = new Intent(CertificationCenterActivity.this,
						PersonalInfoCertificationActivity.class);
				info_intent.putExtra("userinfo", creditModel.getUserinfo()); //个人信息
				info_intent.putExtra("userwork", creditModel.getUserwork()); //工作信息
				startActivity(info_intent);
			} else if (TextUtils.equals(id, "userwork")) { //开启工作认证
				final Intent work_intent = new Intent(CertificationCenterActivity.this,
						WorkInfoCertificationActivity.class);
				work_intent.putExtra("userwork", creditModel.getUserwork()); //工作信息
				startActivity(work_intent);
			} else if (TextUtils.equals(id, "mobile")) {    //开启手机认证页面
				if (!TextUtils.isEmpty(model.getUrl()))
					WebViewLauncher.startWebView(CertificationCenterActivity.this, model.getUrl());
			} else if (TextUtils.equals(id, "userbank")) {  //开启绑卡
				final Intent bankcard_intent = new Intent(CertificationCenterActivity.this,
						BankCardActivity.class);
				// A passed bank check opens card management in mode 0 and returns. Otherwise, or
				// with no bank data, the bind screen opens in mode 1 and carries the bank model
				// when there is one.
				BankCardInfoModel bankInfo = creditModel.getUserbank();
				if (bankInfo != null) {
					boolean is_pass = AppInfoUtils.isPassed(bankInfo.getIs_pass());
					if (is_pass) {
						Intent intent = new Intent();
						intent.putExtra("extra_mode", 0);
						intent.setClass(CertificationCenterActivity.this,
								BankCardManageActivity.class);
						startActivity(intent);
						return;
					} else {
						bankcard_intent.putExtra("extra_mode", 1);
						bankcard_intent.putExtra("userbank", bankInfo);
					}
				} else {
					bankcard_intent.putExtra("extra_mode", 1);
				}
				startActivity(bankcard_intent);
			} else if (TextUtils.equals(id, "zmxy")) {  //开启芝麻信用
				// A passed check opens the success page from the layout config. Otherwise the
				// item's own url opens if it is non-empty.
				boolean is_pass = AppInfoUtils.isPassed(creditModel.getZmxy().getIs_pass());
				if (is_pass) {
					AppLayoutModel layout = AppConfigManager.loadLayout
							(CertificationCenterActivity.this);
					final String zmxy_success_url = layout.getZmxy_success_url();
					WebViewLauncher.startWebView(CertificationCenterActivity.this,
							zmxy_success_url);
				} else {
					if (!TextUtils.isEmpty(model.getUrl()))
						WebViewLauncher.startWebView(CertificationCenterActivity.this,
								model.getUrl());
				}
			} else if (TextUtils.equals(id, "social")) {   //开启社保
				if (!TextUtils.isEmpty(model.getUrl()))
					WebViewLauncher.startWebView(CertificationCenterActivity.this, model.getUrl());
			}
		}
	};

	@Override public void showError(int errorType, String errorMsg) {
		// Error display is handed to the shared helper, which drives the state view.
		TextLinkUtils.showError(mvState, errorType, errorMsg);
	}

	@Override public void autoRefresh() {
		// Shows the refresh header and starts a load through the PtrHandler set in initPtrFrame.
		ptrFrame.autoRefresh(true);
	}






	//======================================================================
	//	 权限申请以及回调
	//======================================================================
	private void requestStoragePermission() {
		// requestEach emits one Permission result per requested permission. With the single entry
		// in permissions, handlePermissionResult runs once per request.
		new RxPermissions(this)
				.requestEach(permissions)
				.subscribe(this::handlePermissionResult);
	}

	void handlePermissionResult(@NonNull Permission result) {
		// Three outcomes. A grant opens the face screen. A denial that may still be asked again
		// shows the retry dialog. A denial where the system will no longer prompt leads to the
		// settings dialog.
		if (result.granted) openIdentityCertification();

		else  if (result.shouldShowRequestPermissionRationale) showPermissionRetryDialog(getString(R.string
				.permission_refuse_tips), PERMISSION_REQUEST_CODE);

		else showPermissionSettingsDialog(getString(R.string.permission_reuse_tips2), PERMISSION_REQUEST_CODE);
	}

	/**
	 * 显示授权申请失败对话框
	 */
	private void showPermissionRetryDialog(String content, final int requestCode) {
		// The dialog can't be cancelled, so the user must either retry, which requests the
		// permission again, or cancel, which closes this screen.
		new AlertDialog.Builder(this)
				.setPositiveButton(R.string.btn_define, new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) {
						CertificationCenterActivity.this.requestStoragePermission();
					}
				})
				.setNegativeButton(R.string
						.btn_cancel, this::finishOnDismiss)
				.setCancelable(false)
				.setTitle(R.string.dialog_permission_title)
				.setMessage(content)
				.show();
	}

	/**
	 * Closes the whole screen when the user declines to retry.
	 */
	final void finishOnDismiss(DialogInterface dialog, int which) {
		CertificationCenterActivity.this.finish();
	}

	/**
	 * 显示授权设置对话框
	 */
	private void showPermissionSettingsDialog(String content, final int requestCode) {
		// The settings button opens the app's system settings with requestCode, and
		// onActivityResult requests the permission again on return; cancel closes the screen.
		new AlertDialog.Builder(this)
				.setPositiveButton(R.string.btn_setting,
						(dialog, which) -> openAppSettings(requestCode, dialog, which))
				.setNegativeButton(R.string.btn_cancel, this::finishOnNegative)
				.setCancelable(false)
				.setTitle(R.string.dialog_permission_title)
				.setMessage(content)
				.show();
	}

	final void openAppSettings(int requestCode, DialogInterface dialog, int which) {
		DeviceUtils.openAppSettings(CertificationCenterActivity.this, requestCode);
	}

	static void doNothing(DialogInterface dialog, int which) {
	}

	final void finishOnNegative(DialogInterface dialog, int which)
	{
		CertificationCenterActivity.this.finish();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the settings return code triggers a new request; other results are ignored.
		if (requestCode == PERMISSION_REQUEST_CODE) {
			//从设置页返回后再次申请权限
			requestStoragePermission();
		}
	}
	//======================================================================
	//	 -- end 权限申请
	//======================================================================


	private void showMessage(String show) {
		// Dialog with one button, which only closes it.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(show)
				.setPositiveButton("知道了", (dialog, which) -> {
				})
				.show();
	}

	private void openAlipayCertification(String website) {
		if (isAlipayInstalled()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			final String url = "alipays://platformapi/startapp?appId=20000067&url=" +
					URLEncoder.encode(website);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} else {
			new AlertDialog.Builder(this)
					.setMessage("是否下载并安装支付宝完成认证?")
					.setPositiveButton("好的", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(@NonNull DialogInterface dialog, int which) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("https://m.alipay.com"));
							startActivity(intent);
						}
					})
					.setNegativeButton("算了", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(@NonNull DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.show();
		}
	}

	private boolean isAlipayInstalled() {
		PackageManager packageManager = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("alipays://"));
		List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager
				.GET_RESOLVED_FILTER);
		return activities != null && activities.size() > 0;
	}
}
