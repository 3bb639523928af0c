/*
 * Home screen of the loan app: it shows either an application panel with amount and day sliders
 * and a computed fee, or a repaying panel listing the steps of a loan. A refresh from onResume,
 * pull-to-refresh or the freeze countdown calls the presenter's loadUserInfo; results return
 * through the LoanDetailView callbacks, and showUserInfo hands the user to showLoggedInInfo. That
 * method picks showApplyState or showRepayingState from the checking status, overdue count and
 * freeze expiry, and may request loan details, which come back in showLoanDetails. The amount and
 * day limits, day options and rates are shared fields filled by loadDefaultInfo or showApplyState;
 * showAvailableLoan and updateFee read them, so they must be filled first. RxBus logout, next-step
 * and user-info events drive the same methods, and a Timer thread posts countdown ticks to
 * freezeHandler.
 */
package com.melletec.app.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.AppLayoutModel;
import com.melletec.app.model.LoanDetail.LoanDetailListModel;
import com.melletec.app.model.LoanDetail.LoanStepModel;
import com.melletec.app.model.LoanInfoModel;
import com.melletec.app.model.UserInfoApiModel;
import com.melletec.app.model.UserInfoModel;
import com.melletec.app.model.UserInfoResultModel;
import com.melletec.app.model.event.LogoutEvent;
import com.melletec.app.model.event.NextStepEvent;
import com.melletec.app.mvp.MvpFragment;
import com.melletec.app.mvp.presenter.LoanDetailPresenter;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.view.LoanDetailView;
import com.melletec.app.ui.activity.AuthActivity;
import com.melletec.app.ui.activity.ConfirmLoanActivity;
import com.melletec.app.ui.activity.certificationCenter.CertificationCenterActivity;
import com.melletec.app.ui.adapter.BorrowingStatusAdapter;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.DeviceUtils;
import com.melletec.app.utils.FormatUtils;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.ScreenUtils;
import com.melletec.app.utils.TextLinkUtils;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.utils.UserSession;
import com.melletec.app.utils.WebViewLauncher;
import com.melletec.app.widget.CommonDialog;
import com.melletec.app.widget.NoScrollListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class HomeFragment extends MvpFragment implements View.OnClickListener,
		LoanDetailView {
	private static final String TAG = "HomeFragment";
	private View rootView;
	@BindView(R.id.ib_notice) ImageButton ibNotice;

	@BindView(R.id.rl_wallet_bg) RelativeLayout rlWalletBg;
	@BindView(R.id.tv_borrowing_status) TextView tvBorrowingStatus;
	@BindView(R.id.tv_card_number) TextView tvCardNumber;
	@BindView(R.id.tv_line_of_credit) TextView tvLineOfCredit;
	@BindView(R.id.tv_useful_credit) TextView tvUsefulCredit;
	@BindView(R.id.tv_total_loan_times) TextView tvTotalLoanTimes;
	@BindView(R.id.tv_freezing_time) TextView tvFreezingTime;
	@BindView(R.id.btn_borrow_money) Button btnBorrowMoney;
	// 未借款
	@BindView(R.id.tv_interest_title) TextView tvInterestTitle;
	@BindView(R.id.tv_interest) TextView tvInterest;
	@BindView(R.id.tv_fee_title) TextView tvFeeTitle;
	@BindView(R.id.tv_fee) TextView tvFee;
	@BindView(R.id.tv_total_paid_amount) TextView tvTotalPaidAmount;
	@BindView(R.id.ll_total_amount) LinearLayout llTotalAmount;
	@BindView(R.id.tv_available_range_min) TextView tvAvailableRangeMin;
	@BindView(R.id.tv_available_range_max) TextView tvAvailableRangeMax;
	@BindView(R.id.seek_bar) SeekBar seekBar;
	@BindView(R.id.seek_bar_day) SeekBar seekBarDay;
	@BindView(R.id.tv_pop) TextView tvPop;
	@BindView(R.id.tv_pop_day) TextView tvPopDay;
	@BindView(R.id.tv_day_min) TextView tvDayMin;
	@BindView(R.id.tv_day_max) TextView tvDayMax;
	@BindView(R.id.ll_freezing_time) LinearLayout llFreezingTime;
	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.toolbar_title) TextView toolbarTitle;
	@BindView(R.id.ib_kefu) ImageButton ibKefu;
	@BindView(R.id.ptr_frame) PtrClassicFrameLayout ptrFrame;
	@BindView(R.id.sv) ScrollView sv;
	@BindView(R.id.ll_borrowing_repaying) LinearLayout llBorrowingRepaying;
	@BindView(R.id.ll_borrowing_available) LinearLayout llBorrowingAvailable;
	@BindView(R.id.ll_mask_view) LinearLayout llMaskView;
	@BindView(R.id.lv_borrowing_status) NoScrollListView lvBorrowingStatus;

	/**
	 * Always a multiple of loanStep; updateFee adds minLoanAmount to it to get loanAmount.
	 */
	private int selectedAmountOffset = 0;// 用户当前选择的金额（相对最低额度）
	/**
	 * Compared with progress / loanStep so the popup text and fee change only when the thumb
	 * crosses into a new step.
	 */
	private int selectedAmountStep = 0;// 金额滑块当前所在的档位
	/**
	 * The amount put into LoanInfoModel on a tap; set from the tvPop text in showAvailableLoan and
	 * recomputed in updateFee.
	 */
	private int loanAmount;
	private int minLoanAmount;
	private int maxLoanAmount;
	/**
	 * Must be positive, since the amount listener divides the progress by it.
	 */
	private int loanStep;// 金额滑块每一档的步长
	/**
	 * Must equal one of the loanDayOptions entries, or updateFee finds no rate index and leaves
	 * the fee unchanged.
	 */
	private int loanDays;

	private BorrowingStatusAdapter borrowingStatusAdapter;

	private String yearApr;// 年化
	/**
	 * Indexed in parallel with loanDayOptions: the rate for the i-th day option is aprList[i].
	 */
	private String[] aprList; // 月化
	/**
	 * Empty or "0" means no loan in progress; any other value is passed on as the loan id to load.
	 */
	private String checkingStatus;
	private DisplayMetrics displayMetrics;
	private double screenWidth;
	/**
	 * Pixels of left margin per unit of amount progress, used to move tvPop with the thumb.
	 */
	private double sliderStepWidth;
	/**
	 * Null until loadDefaultInfo or showApplyState splits the day list; the day listener and
	 * updateFee return early while it is null.
	 */
	private String[] loanDayOptions;
	/**
	 * Kept so checkCreditUpgrade never stacks a second dialog over one that is still showing.
	 */
	private CommonDialog creditUpgradeDialog;

	/**
	 * Set by the "loan" next-step flag; cleared by showApplyState once it has acted and by
	 * showRepayingState.
	 */
	private boolean loanPending;// 标记用户是否是从借款页面跳转授权之后的跳转的
	private UserInfoModel userInfo;
	private AppLayoutModel appLayout;
	/**
	 * Advanced by one per 1000 ms tick of freezeTimer and compared with the disable expiry time,
	 * so it is counted in seconds.
	 */
	private long serverTime;
	/**
	 * Runs on its own thread; showLoggedInInfo and onDestroy cancel it and null it out.
	 */
	private Timer freezeTimer;

	@Override
	public MvpPresenter createPresenter() {
		return newPresenter();
	}

	public static HomeFragment newInstance() {
		Bundle args = new Bundle();
		HomeFragment fragment = new HomeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home, null);
		// After this call the @BindView fields and the @OnClick binding are live; initViews
		// depends on that.
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	public LoanDetailPresenter newPresenter() {
		return new LoanDetailPresenter();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews runs before subscribeEvents, so the listeners and the default panel exist
		// before any bus event arrives.
		setupToolbar(toolbar, false);
		initViews();
		subscribeEvents();
	}

	/**
	 * One request; its outcome comes back through showUserInfo or showError, and hideLoading ends
	 * the pull-to-refresh.
	 */
	private void refreshData() {
		((LoanDetailPresenter) presenter).loadUserInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a logged-in user gets the scroll reset and an automatic refresh; autoRefresh leads
		// to onRefreshBegin and so to refreshData.
		if (AppPrefs.getBoolean(getContext(), "isLogin")) {
			sv.post(new Runnable() {
				@Override
				public void run() {
					sv.fullScroll(ScrollView.FOCUS_UP);
					sv.smoothScrollTo(0, 20);
					sv.setFocusable(true);
				}
			});
			ptrFrame.autoRefresh(true);
		}
		//设置padding,给toolbar适配状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (toolbar != null) {
				toolbar.setPadding(0, TextLinkUtils.getStatusBarHeight(getContext()), 0, 0);
			}
		}
	}

	/**
	 * Each bus event type gets its own handler: logout resets to defaults, a next-step flag is
	 * dispatched, and a user model redraws the logged-in panel.
	 */
	private void subscribeEvents() {
		addSubscription(RxBus.getInstance().toObservable(LogoutEvent.class)
				.subscribe(this::onLogout));

		addSubscription(RxBus.getInstance().toObservable(NextStepEvent.class)
				.subscribe(this::onNextStep));

		addSubscription(RxBus.getInstance().toObservable(UserInfoModel.class)
				.subscribe(this::onUserInfo));
	}

	/**
	 * 处理logout事件
	 */
	void onLogout(LogoutEvent event) {
		// loadDefaultInfo must come first, because showAvailableLoan reads the limits and day
		// options it fills.
		loadDefaultInfo();
		showAvailableLoan();
	}

	/**
	 * 处理nextstep事件
	 */
	void onNextStep(NextStepEvent event) {
		// Events with an empty flag are ignored.
		String flag = event.getFlag();
		if (!TextUtils.isEmpty(flag)) {
			handleFlag(flag);
		}
	}

	/**
	 * 处理获取到的userInfo
	 */
	void onUserInfo(UserInfoModel info) {
		// showLoggedInInfo returns early if the event carried null.
		this.userInfo = info;
		showLoggedInInfo();
	}

	/**
	 * 处理授权后的节点
	 */
	private void handleFlag(String flag) {
		// "certification" checks the freeze state and lets navigateCertification act on the main
		// thread; "loan" marks the pending loan and reloads user info so showApplyState can
		// continue to the confirm screen.
		switch (flag) {
		case "certification":
			addSubscription(Observable.just((Object) null)
					.map(this::isFrozen)
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(this::navigateCertification));
			break;
		case "loan":
			loanPending = true;
			refreshData();
			break;

		default:
			break;
		}
	}

	/**
	 * 判断当前是否处于冻结状态
	 */
	Boolean isFrozen(Object result) {
		// The freeze state is read from the visibility of the freeze-time row, which
		// showLoggedInInfo shows only while a countdown is running; the argument is ignored.
		return llFreezingTime.getVisibility() == View.VISIBLE;
	}

	/**
	 * Frozen users get the configured disable tip instead of the certification center.
	 */
	void navigateCertification(Boolean isFronzen) {
		if (isFronzen) {
			ToastUtils.show(getContext(), appLayout.getDisable_tips());
			return;
		}
		startActivity(new Intent(getContext(), CertificationCenterActivity.class));
	}

	private void initViews() {
		//如果客服qq号为空,就不展示客服界面
		String qq = AppConfigManager.loadLayout(getContext()).getKefu_qq();
		if (TextUtils.isEmpty(qq)) {
			ibKefu.setVisibility(View.GONE);
		}

		appLayout = AppConfigManager.loadLayout(getActivity());
		// loanStep and the default rates come from the layout config; showLoggedInInfo later
		// replaces aprList with the user's own rates.
		loanStep = appLayout.getLoan_step();
		aprList = appLayout.getApr().split(",");

		// The mask is visible from onUIRefreshBegin to onUIRefreshComplete, so taps on the panel
		// are swallowed while data is loading.
		llMaskView.setOnClickListener(HomeFragment::doNothing);

		TextLinkUtils.initPtrFrame(getContext(), ptrFrame, R.color.white);
		// 下拉刷新
		ptrFrame.addPtrUIHandler(new in.srain.cube.views.ptr.PtrUIHandler() {
			@Override
			public void onUIRefreshBegin(PtrFrameLayout frame) {
				llMaskView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onUIRefreshComplete(PtrFrameLayout frame) {
				llMaskView.setVisibility(View.GONE);
			}

			@Override
			public void onUIReset(PtrFrameLayout frame) {
			}

			@Override
			public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
					in.srain.cube.views.ptr.indicator.PtrIndicator ptrIndicator) {
			}

			@Override
			public void onUIRefreshPrepare(PtrFrameLayout frame) {
			}
		});
		ptrFrame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the scroll view is already at its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Data loads only when logged in. Otherwise ptrFrame.refreshComplete(), the call hideLoading
				// makes after a request, is posted here, because no request will make it.
				if (AppPrefs.getBoolean(getContext(), "isLogin")) {
					refreshData();
				} else {
					ptrFrame.post(new Runnable() {
						@Override
						public void run() {
							ptrFrame.refreshComplete();
						}
					});

				}

			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// The popup's left margin follows the thumb: at progress 300 and 2.0 px per unit
				// it is 600 px.
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// 动态设置margin left
				layoutParam.leftMargin = (int) (progress * sliderStepWidth);
				tvPop.setLayoutParams(layoutParam);

				// With loanStep 100 and minimum 500, progress 349 gives step 3, offset 300 and
				// text "800元"; progress 350 to 399 keep step 3, so nothing is redrawn.
				if (selectedAmountStep != progress / loanStep) {
					selectedAmountStep = progress / loanStep;
					selectedAmountOffset = selectedAmountStep * loanStep;

					tvPop.setText(
							String.valueOf(selectedAmountOffset + minLoanAmount) + "元");
					updateFee();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Pull-to-refresh is turned off during a drag so the gesture cannot start a
				// refresh, and turned back on at release.
				ptrFrame.setEnabled(false);
				scaleUp(tvPop);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				ptrFrame.setEnabled(true);
				scaleDown(tvPop);
			}
		});

		seekBarDay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				ptrFrame.setEnabled(false);
				scaleUp(tvPopDay);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				ptrFrame.setEnabled(true);
				scaleDown(tvPopDay);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				if (loanDayOptions == null) {
					return;
				}

				// Only user drags are handled; showAvailableLoan places tvPopDay itself when it
				// sets the progress in code.
				if (fromUser) {
					String[] temp = new String[loanDayOptions.length];
					// 将可选的天数+'天'拼接到字符串数组中
					for (int i = 0; i < loanDayOptions.length; i++) {
						temp[i] = loanDayOptions[i] + "天";
					}

					int len = loanDayOptions.length;
					// With max 100, two options give partLen 50 (0–49 first, 50–100 second) and
					// three give 33 (0–32, 33–65, 66–100); with more than three options no branch
					// sets the text, so the old text stays.
					int partLen = seekBar.getMax() / len;

					if (len == 1) {
						tvPopDay.setText(temp[0]);
					} else if (len == 2) { // 可选天数为2时，分两段
						if (progress >= 0 && progress < partLen) {
							tvPopDay.setText(temp[0]);
						} else if (progress >= partLen
								&& progress <= partLen * 2) {
							tvPopDay.setText(temp[1]);
						}
					} else if (len == 3) // 可选天数为3时，分三段
					{
						if (progress >= 0 && progress < partLen) {
							tvPopDay.setText(temp[0]);
						} else if (progress >= partLen && progress < partLen * 2) {
							tvPopDay.setText(temp[1]);
						} else if (progress >= partLen * 2
								&& progress <= seekBar.getMax()) {
							tvPopDay.setText(temp[2]);
						}
					}
					// 动态设置margin left
					int sliderWidth = seekBar.getWidth() - seekBar.getThumbOffset() * 2;
					int delta = (progress * sliderWidth) / seekBar.getMax();
					tvPopDay.setX(delta + seekBar.getX());

					// loanDays is read back from the popup text by splitting on 天, so "14天" gives
					// 14.
					String[] rawString = tvPopDay.getText().toString()
							.split("天");
					loanDays = Integer.parseInt(rawString[0]);

					updateFee();
				}
			}
		});

		// On a first creation userInfo is still null, so showLoggedInInfo returns at once and the
		// panel waits for the refresh started in onResume.
		if (AppPrefs.getBoolean(getActivity(), "isLogin")) {
			showLoggedInInfo();
		} else {// 用户尚未登录
			// 显示默认信息
			loadDefaultInfo();
			// 显示激活的样式
			showAvailableLoan();
		}

		// 申请借款
		com.jakewharton.rxbinding.view.RxView.clicks(btnBorrowMoney)
				.throttleFirst(500, TimeUnit.MILLISECONDS)
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new rx.functions.Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						if (AppPrefs.getBoolean(getActivity(), "isLogin")) {
							// Before user info has loaded, a logged-in tap does nothing.
							if (userInfo != null) {
								LoanInfoModel loan = new LoanInfoModel();
								loan.setAmount(loanAmount + ""); // 金额
								loan.setDays(loanDays + ""); // 借款时间
								loan.setFee(tvFee.getText().toString()); // 服务费
								loan.setPaid_amount(tvTotalPaidAmount.getText().toString()); // 到账金额
								loan.setBank_name(userInfo.getBankname()); // 银行卡名字
								loan.setBank_card(userInfo.getBankcard()); // 银行卡后四位
								loan.setInterest(tvInterest.getText().toString());
								// 如果已认证项和总认证项不对等，则先跳转到认证中心
								if (!TextUtils.equals(userInfo.getCheck_num() + "",
										userInfo.getChecked_num())) {
									startActivity(new Intent(getActivity(),
											CertificationCenterActivity.class));
								} else { // 如果已认证项和总认证项一致，则直接跳转到ConfirmLoanActivity
									Intent intent = new Intent();
									intent.putExtra("loan", loan);
									intent.setClass(getActivity(),
											ConfirmLoanActivity.class);
									startActivity(intent);

								}
							}
						} else { // 如果没有登录，先去登录
							Intent intent = new Intent(getActivity(),
									AuthActivity.class);
							// The "loan" flag is the same value handleFlag acts on.
							intent.putExtra("flag", "loan");
							startActivity(intent);
						}

					}
				});
	}

	// 刷新时遮罩层拦截点击，不做任何处理
	static void doNothing(View view) {
	}

	/**
	 * Expects minLoanAmount, maxLoanAmount, loanDayOptions and loanDays to be set; the amount
	 * slider spans max minus min and starts at the maximum.
	 */
	private void showAvailableLoan() {
		llBorrowingAvailable.setVisibility(View.VISIBLE);
		llBorrowingRepaying.setVisibility(View.GONE);

		// 计算seekBar的max
		int currentMax = maxLoanAmount - minLoanAmount;
		seekBar.setMax(currentMax);

		// seekBar初始进度
		displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		// Screen width less 51 dp, spread over the progress range and scaled by 0.92: with 1080
		// px, density 3 and range 1500, (1080 − 153) / 1500 × 0.92 ≈ 0.57 px per unit.
		sliderStepWidth = (screenWidth - dp2px(getActivity(), 51))
				/ currentMax * 0.92;

		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// This margin uses the previous offset; if setProgress below changes the progress, the
		// amount listener moves tvPop again and, on a new step, rewrites its text and offset.
		layoutParam.leftMargin = (int) (selectedAmountOffset * sliderStepWidth);
		tvPop.setLayoutParams(layoutParam);
		tvPop.setText(maxLoanAmount + "元");
		// 获取loanAmount
		loanAmount = Integer.parseInt(tvPop.getText().toString().substring(0,
				tvPop.getText().toString().length() - 1));
		seekBar.setProgress(seekBar.getMax());
		tvAvailableRangeMin.setText(String.valueOf(minLoanAmount) + "元");
		tvAvailableRangeMax.setText(String.valueOf(maxLoanAmount) + "元");

		// 借款天数
		String[] temp = new String[loanDayOptions.length];
		// 将可选的天数+'天'拼接到字符串数组中
		for (int i = 0; i < loanDayOptions.length; i++) {
			temp[i] = loanDayOptions[i] + "天";
		}
		// 根据默认借款天数设置滑块进度
		int dayIndex = FormatUtils.indexOf(loanDayOptions, loanDays + "");
		int len = loanDayOptions.length;
		int progress;
		// 可选天数为1时，分一段
		if (len == 1) {
			progress = 100;
		} else if (len == 2) {// 可选天数为2时，分两段
            if (dayIndex == 0) {
                progress = 0;
            } else if (dayIndex == 1) {
                progress = 100;
            } else {
                progress = 0;
            }
        } else if (len == 3) // 可选天数为3时，分三段
        {
            if (dayIndex == 0) {
                progress = 0;
            } else if (dayIndex == 1) {
                progress = 50;
            } else if (dayIndex == 2) {
                progress = 100;
            } else {
                progress = 0;
            }
        } else {
            progress = 0;
        }

		// Max is fixed at 100 so the day listener's partLen is 100 divided by the option count.
		seekBarDay.setMax(100);
		seekBarDay.setProgress(progress);
		tvPopDay.setText(loanDays +"天");
		// 动态设置margin left
		tvPopDay.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup is centred 32 dp from the left, at mid-screen, or 32 dp from the right: on a
		// 1080 px screen with a 120 px popup, the middle stop gives x = 540 − 60 = 480.
		if (progress == 0) {
			tvPopDay.setX(ScreenUtils.dp2px(getContext(), 32)
					- tvPopDay.getMeasuredWidth() / 2);
		} else if (progress == 50) {
			tvPopDay.setX((ScreenUtils.getScreenWidth(getContext()) / 2)
					- tvPopDay.getMeasuredWidth() / 2);
		} else if (progress == 100) {
			tvPopDay.setX((ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 32))
					- tvPopDay.getMeasuredWidth() / 2);
		}

		tvDayMin.setText(temp[0]);
		tvDayMax.setText(temp[loanDayOptions.length - 1]);
		String[] rawString = tvPopDay.getText().toString().split("天");
		// Re-read from the text just written, so loanDays keeps its value.
		loanDays = Integer.parseInt(rawString[0]);

		updateFee();
	}

	/**
	 * 加载用户default信息
	 */
	private void loadDefaultInfo() {
		// Defaults from the layout config for a user who is not logged in: both credit lines show
		// the first-loan maximum and the loan count shows "0".
		minLoanAmount = appLayout.getFirst_loan_money_min();
		maxLoanAmount = appLayout.getFirst_loan_money_max();
		loanDays = appLayout.getLoan_day_default();
		loanDayOptions = appLayout.getLoan_day().split(",");
		aprList = appLayout.getApr().split(",");
		yearApr = appLayout.getYear_apr();
		tvBorrowingStatus.setText(appLayout.getIndex_title());
		tvCardNumber.setText(appLayout.getNo_card_title());
		tvLineOfCredit.setText(maxLoanAmount + "");
		tvUsefulCredit.setText(maxLoanAmount + "");
		tvTotalLoanTimes.setText(String.format(getResources().getString(R.string.loan_times), "0"));
		btnBorrowMoney.setText(appLayout.getLoan_button());
		btnBorrowMoney.setEnabled(true);
	}

	/**
	 * 显示用户已登录时的界面
	 */
	private void showLoggedInInfo() {
		if (userInfo == null) {
			return;
		}
		// A countdown from an earlier state stops here; only the freeze branch starts one again.
		if (freezeTimer != null) {
			freezeTimer.cancel();
			freezeTimer = null;
		}
		// Runs on every redraw, so a raised credit line is noticed on each refresh.
		checkCreditUpgrade();
		checkingStatus = userInfo.getChecking();
		final String lastLoanId = userInfo.getDisable_loan_id();
		// From here on the user's own rates replace the config's.
		aprList = userInfo.getApr().split(",");
		tvLineOfCredit.setText(userInfo.getVcredit());
		tvUsefulCredit.setText(userInfo.getAllow_vcredit());
		tvTotalLoanTimes.setText(String.format(getResources().getString(R.string.loan_times), userInfo.getLoan_ok()));
		tvCardNumber.setText(userInfo.getArrival_bank());
		// 如果值为0，说明没有进行中的借款，现在展示可用借款
		if (TextUtils.isEmpty(checkingStatus) || TextUtils.equals("0", checkingStatus)) {
			// time and disable_expire_time must be numeric strings; Long.parseLong throws
			// otherwise.
			serverTime = Long.parseLong(userInfo.getTime());
			final long disableExpireTime = Long.parseLong(userInfo.getDisable_expire_time());
			if (Integer.parseInt(userInfo.getOverdue_num()) > 0) {// 存在逾期借款，显示借款申请界面
				showApplyState();
			} else if (disableExpireTime > serverTime) {// 展示"进行中"的界面,且没有"逾期借款",那么久显示最后一笔借款的信息
				showRepayingState();
				// When the checking id equals the last loan id that loan is loaded with no
				// countdown; otherwise the last loan is loaded and the freeze countdown starts.
				if (TextUtils.equals(checkingStatus, lastLoanId)) {
					loadLoanDetail(checkingStatus);
				} else {
					loadLoanDetail(lastLoanId);
					// 判断用户下次借款倒计时是否结束,如果没有结束则展示"下次借款冻结时间"
					llFreezingTime.setVisibility(View.VISIBLE);
					if (freezeTimer != null) {
						freezeTimer.cancel();
						freezeTimer = null;
					}
					freezeTimer = new Timer();
					// First tick at once, then every second; the timer thread touches no views and
					// only posts messages. With server time 1000 and expiry 1003, ticks at 1001,
					// 1002 and 1003 post what 0, and the tick at 1004 posts -1 once and cancels
					// the task.
					freezeTimer.scheduleAtFixedRate(new TimerTask() {
						@Override
						public void run() {
							serverTime++;
							if (serverTime > disableExpireTime) {
								cancel(); // one refresh at the expiry
								Message msg = freezeHandler.obtainMessage();
								msg.what = -1;
								freezeHandler.sendMessage(msg);// 发送Handler消息
							} else {
								Message msg = freezeHandler.obtainMessage();
								msg.what = 0;
								msg.obj = disableExpireTime;
								freezeHandler.sendMessage(msg);// 发送Handler消息
							}

						}
					}, 0, 1000);
				}
			} else {
				if (freezeTimer != null) {
					freezeTimer.cancel();
					freezeTimer = null;
				}
				// 不存在"逾期借款"和"上一笔借款在冻结时间"内
				llFreezingTime.setVisibility(View.GONE);
				showApplyState();
			}

		} else {// 有进行中的借款，找到具体进度
			loadLoanDetail(checkingStatus);

			showRepayingState();

			if (llFreezingTime.getVisibility() == View.VISIBLE) {
				llFreezingTime.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the fragment, so the
	 * timer's messages are handled there.
	 */
	private android.os.Handler freezeHandler = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// what 0 writes the remaining time; what -1 starts an automatic refresh, so
				// showLoggedInInfo runs again with the expiry passed.
				long expireTime = (long) msg.obj;
				String times = FormatUtils.formatDuration(serverTime, expireTime);
				// A "-1" from formatDuration is skipped rather than shown.
				if (!TextUtils.equals("-1", times)) {
					tvFreezingTime.setText(times);
				}
				break;
			case -1:
				ptrFrame.autoRefresh(true);
				break;
			default:
				break;
			}
		}
	};

	private void showRepayingState() {
		// A pending jump to the confirm screen is dropped when the user has a loan in progress.
		loanPending = false;
		llBorrowingRepaying.setVisibility(View.VISIBLE);
		llBorrowingAvailable.setVisibility(View.GONE);
	}

	/**
	 * 设置申请
	 */
	private void showApplyState() {
		llBorrowingAvailable.setVisibility(View.VISIBLE);
		llBorrowingRepaying.setVisibility(View.GONE);

		// The limits and default days must be numeric strings, since Integer.parseInt throws
		// otherwise; showAvailableLoan at the end redraws the sliders from these values.
		maxLoanAmount = Integer.parseInt(userInfo.getLoan_money_max());// 最高借款额度
		minLoanAmount = Integer.parseInt(userInfo.getLoan_money_min());// 最低借款额度
		loanDayOptions = userInfo.getLoan_day().split(",");// 可选择的借款时间
		yearApr = userInfo.getYear_apr();
		loanDays = Integer.parseInt(userInfo.getLoan_day_default());// 默认的借款时间

		// 用户已经点过按钮刚完成所有认证项，直接跳转到ConfirmLoanActivity
		if (loanPending) {
			loanPending = false;
			if (!TextUtils.equals(userInfo.getCheck_num() + "", userInfo.getChecked_num())) {
				btnBorrowMoney.setText(appLayout.getLoan_button());
				btnBorrowMoney.setEnabled(true);
				// 当前处于冻结状态时只做提示
				if (llFreezingTime.getVisibility() == View.VISIBLE) {
					ToastUtils.show(getActivity(), appLayout.getDisable_tips());
				} else {
					startActivity(new Intent(getActivity(), CertificationCenterActivity.class));
				}
			} else {
				if (Integer.parseInt(userInfo.getOverdue_num()) > 0) {
					tvBorrowingStatus.setText(appLayout.getOverdue_index_title());
					btnBorrowMoney.setText(userInfo.getLoan_button());
					btnBorrowMoney.setEnabled(false);
				} else if (Integer.parseInt(userInfo.getLoan_money_min()) < 500) {
					tvBorrowingStatus.setText(appLayout.getOutofmoney_index_title());
					btnBorrowMoney.setText(appLayout.getLoan_button_less() + appLayout.getLoan_money_min() + "元");
					btnBorrowMoney.setEnabled(false);
				} else {
					tvBorrowingStatus.setText(appLayout.getIndex_title());
					btnBorrowMoney.setText("马上借款");
					btnBorrowMoney.setEnabled(true);
					// The sliders and fee are first set for this user's own limits.
					showAvailableLoan();
					LoanInfoModel loan = new LoanInfoModel();
					loan.setAmount(loanAmount + ""); //金额
					loan.setDays(loanDays+""); //借款时间
					loan.setFee(tvFee.getText().toString()); //服务费
					loan.setPaid_amount(tvTotalPaidAmount.getText().toString()); //到账金额
					loan.setBank_name(userInfo.getBankname()); //银行卡名字
					loan.setBank_card(userInfo.getBankcard()); //银行卡后四位
					loan.setInterest(tvInterest.getText().toString());
					Intent intent = new Intent();
					intent.putExtra("loan", loan);
					intent.setClass(getActivity(), ConfirmLoanActivity.class);
					startActivity(intent);
				}
			}
		} else {
			if (Integer.parseInt(userInfo.getOverdue_num()) > 0) {
				tvBorrowingStatus.setText(appLayout.getOverdue_index_title());
				btnBorrowMoney.setText(appLayout.getLoan_button_overdue()); //逾期
				btnBorrowMoney.setEnabled(false);
			} else if (Integer.parseInt(userInfo.getLoan_money_min()) < 500) {
				tvBorrowingStatus.setText(appLayout.getOutofmoney_index_title());
				btnBorrowMoney.setText(appLayout.getLoan_button_less() + appLayout.getLoan_money_min() + "元"); //额度不足
				btnBorrowMoney.setEnabled(false);
			} else if (!TextUtils.equals(userInfo.getCheck_num() + "", userInfo.getChecked_num())) {
				btnBorrowMoney.setText(appLayout.getLoan_button());
				btnBorrowMoney.setEnabled(true);
			} else {
				tvBorrowingStatus.setText(appLayout.getIndex_title());
				btnBorrowMoney.setText("马上借款");
				btnBorrowMoney.setEnabled(true);
			}
		}
		showAvailableLoan();
	}

	/**
	 * 检查用户额度是否有提升，如果有则显示对话框
	 */
	private void checkCreditUpgrade() {
		// The stored credit only rises: a stored -1 just saves the current value with no dialog, a
		// higher value is saved and shown in the dialog, and a lower one changes nothing. Saved
		// 3000 and now 5000 stores 5000 and shows the dialog.
		String currentLineOfCredit = userInfo.getVcredit();
		if (TextUtils.isEmpty(currentLineOfCredit)) {
			currentLineOfCredit = "0";
		}
		// An empty credit counts as 0; a non-numeric one makes Integer.parseInt throw.
		int creditInt = Integer.parseInt(currentLineOfCredit);
		int savedCredit = AppPrefs.getInt(getActivity(),
				"line_of_credit");
		if (savedCredit == -1) {
			AppPrefs.putInt(getActivity(),
					"line_of_credit", creditInt);
		} else if (creditInt > savedCredit) {
			AppPrefs.putInt(getActivity(),
					"line_of_credit", creditInt);
			// 显示dialog
			showCreditUpgradeDialog(creditInt);
		}

	}

	/**
	 * 显示额度提升的dialog
	 */
	private void showCreditUpgradeDialog(int credit) {
		if (creditUpgradeDialog != null && creditUpgradeDialog.isShowing()) {
			return;
		}

		View creditUpgradeView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_credit_upgrade, null);
		creditUpgradeDialog = new CommonDialog(getActivity(),
				creditUpgradeView).setCancelable(false).setCanceledOnTouchOutside(false).create();

		creditUpgradeDialog.show();

		ImageView ivClose = (ImageView) creditUpgradeView
				.findViewById(R.id.iv_close);
		TextView title = (TextView) creditUpgradeView
				.findViewById(R.id.tv_notice_title);
		String line = String.format(
				getResources().getString(R.string.dialog_upgrade_title),
				FormatUtils.formatInteger(credit + ""));
		// The highlight length is the formatted credit's length, so the whole number is coloured
		// if the format string places it at offset 9.
		TextLinkUtils.setHighlightText(getActivity(), title,
				line, R.color.orange_normal, 9, FormatUtils.formatInteger(credit + "").length());
		// 设置关闭按钮事件
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				creditUpgradeDialog.dismiss();
			}
		});
	}

	/**
	 * 更新显示服务费
	 */
	private void updateFee() {
		if (loanDayOptions == null || loanDayOptions.length == 0) {
			return;
		}

		// The amount is always rebuilt from the slider offset plus the current minimum.
		loanAmount = selectedAmountOffset + minLoanAmount;
		int indexOfLoanDay = FormatUtils.indexOf(loanDayOptions, loanDays
				+ "");

		// A day count missing from the options or past the end of aprList leaves the fee, received
		// amount and interest unchanged.
		if (indexOfLoanDay != -1 && indexOfLoanDay < aprList.length) {
			double apr = Double.parseDouble(aprList[indexOfLoanDay]);
			// The fee is built from loanAmount, loanDays and the rate for this day index, and the
			// received amount from loanAmount and that fee, both through FormatUtils.
			String month = FormatUtils.multiplyInts(loanAmount, loanDays);
			String monthFee = FormatUtils.multiplyToString(month, apr + "");
			tvFee.setText(FormatUtils.formatMoney(monthFee));
			String totalPaidAmount = FormatUtils.subtractToString(loanAmount + "", monthFee);
			tvTotalPaidAmount.setText(FormatUtils.formatMoney(totalPaidAmount));

			if(!TextUtils.isEmpty(yearApr)){
				String bj = FormatUtils.multiplyInts(loanAmount, loanDays);
				// Interest follows the same path with yearApr and is rounded half-up to two
				// decimals; it is skipped when yearApr is empty.
				String year = FormatUtils.multiplyDecimal(bj,yearApr).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
				tvInterest.setText(year);
			}

		}
	}


	/**
	 * 加载借款详情
	 */
	private void loadLoanDetail(String loanId) {
		// An empty or "0" id means there is no loan to load. No request is sent, so ptrFrame.refreshComplete()
		// is called here as hideLoading would.
		if (TextUtils.isEmpty(loanId) || TextUtils.equals("0", loanId)) {
			ptrFrame.refreshComplete();
			return;
		}
		((LoanDetailPresenter) presenter).loadLoanDetail(loanId);
	}

    
    /**
     * Grows the popup to 1.3 times over 200 ms when a drag starts; scaleDown reverses it at
     * release.
     */
    private void scaleUp(TextView view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f,
                1.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f,
                1.3f);
        AnimatorSet animator = new AnimatorSet();
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.playTogether(scaleX, scaleY);
        animator.start();
    }

    private void scaleDown(TextView view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.3f,
                1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.3f,
                1.0f);
        AnimatorSet animator = new AnimatorSet();
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.playTogether(scaleX, scaleY);
        animator.start();
    }


    @OnClick({R.id.tv_interest_title,R.id.ib_kefu, R.id.ib_notice, R.id.ll_total_amount, R.id.rl_wallet_bg, R.id.tv_fee_title})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_interest_title:
                new CommonDialog(getActivity()).setPositiveButton("确定", new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onClick(CommonDialog commonDialog) {
                        commonDialog.dismiss();
                    }
                }).setTitle("提示").setMessage(AppConfigManager.loadLayout(getActivity()).getYear_apr_title()).setCancelable(false).setCanceledOnTouchOutside(false)
                        .create().show();
                break;
            case R.id.ib_kefu:
                DeviceUtils.openCustomerService(getContext());
                break;
            case R.id.ib_notice:
                String url = AppConfigManager.loadLayout(getContext()).getActivity_center().getUrl();
                if (!TextUtils.isEmpty(url)) {
                    WebViewLauncher.startWebView(getContext(), url);
                }
                break;
            case R.id.ll_total_amount:
                showTotalAmountDialog();
                break;
            case R.id.rl_wallet_bg:
                Intent intent = new Intent();
                // A logged-in user who is frozen only gets the disable tip; otherwise the
                // certification center opens. A guest goes to AuthActivity with the
                // "certification" flag that handleFlag acts on.
                if (AppPrefs.getBoolean(getActivity(), "isLogin")) {
                    // 微借当前被冻结
                    if (llFreezingTime.getVisibility() == View.VISIBLE) {
                        ToastUtils.show(getActivity(), appLayout.getDisable_tips());
                        return;
                    }
                    intent.setClass(getActivity(), CertificationCenterActivity.class);
                } else {
                    intent.putExtra("flag", "certification");
                    intent.setClass(getActivity(), AuthActivity.class);
                }
                getActivity().startActivity(intent);
                break;
            case R.id.tv_fee_title:
                new CommonDialog(getActivity()).setPositiveButton("确定", new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onClick(CommonDialog commonDialog) {
                        commonDialog.dismiss();
                    }
                }).setTitle("提示").setMessage(AppConfigManager.loadLayout(getActivity()).getCalc_rule_title()).setCancelable(false).setCanceledOnTouchOutside(false)
                        .create().show();
                break;
        }
    }


    private void showTotalAmountDialog() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_total_amount, null);
        // Builder.show() creates the dialog, then setContentView replaces its content with the
        // inflated layout.
        Dialog dialog = new AlertDialog.Builder(getContext(), R.style.AlipayFastDialogStyle).show();
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        TextView tv_fee = (TextView) ButterKnife.findById(dialogView, R.id.tv_fee);
        TextView tv_total_paid_amount = (TextView) ButterKnife.findById(dialogView, R.id.tv_total_paid_amount);
        TextView tv_interest = (TextView) ButterKnife.findById(dialogView, R.id.tv_interest);
        TextView tv_fee_tips = (TextView) ButterKnife.findById(dialogView, R.id.tv_fee_tips);
        TextView tv_interest_tips = (TextView) ButterKnife.findById(dialogView, R.id.tv_interest_tips);
        TextView tv_confirm = (TextView) ButterKnife.findById(dialogView, R.id.tv_confirm);

        // The dialog copies whatever updateFee last wrote to the panel, so it always matches the
        // visible figures.
        tv_fee.setText(tvFee.getText().toString());
        tv_total_paid_amount.setText(tvTotalPaidAmount.getText().toString());
        tv_interest.setText(tvInterest.getText().toString());
        tv_fee_tips.setText(AppConfigManager.loadLayout(getActivity()).getCalc_rule_title());
        tv_interest_tips.setText(AppConfigManager.loadLayout(getActivity()).getYear_apr_title());
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    public static int dp2px(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 51 dp at density 3.0 gives
        // 153.5, cast to 153.
        return (int) (value * scale + 0.5f);
    }


    @Override
    public void showLoading() {
        //no-op
    }

    @Override
    public void hideLoading() {
        // Ending the refresh also hides the click mask through onUIRefreshComplete.
        ptrFrame.refreshComplete();
    }

    @Override
    public void showError(boolean useMessage, String msg) {
        // A failed request ends the refresh too, so the mask never stays up.
        ptrFrame.refreshComplete();
        // Only the server's own messages (flag true) are toasted. Other failures only end the
        // refresh.
        if (useMessage) {
            ToastUtils.show(getActivity(), msg);
        }
    }

    @Override
    public void showLoanDetails(LoanDetailListModel data) {
        List<LoanStepModel> steps = data.getStep();
        // 更新顶部状态描述
        tvBorrowingStatus.setText(data.getStatus_title());

        // No steps means nothing to track, so the application panel is shown; otherwise a fresh
        // adapter is built for each result.
        if (steps.isEmpty()) { // 如果steps的item长度为0，则设置view为可借款界面
            llBorrowingRepaying.setVisibility(View.GONE);
            llBorrowingAvailable.setVisibility(View.VISIBLE);
        } else {
            //设置显示可用借款流程
            llBorrowingRepaying.setVisibility(View.VISIBLE);
            llBorrowingAvailable.setVisibility(View.GONE);
            borrowingStatusAdapter = new BorrowingStatusAdapter(getActivity());
            lvBorrowingStatus.setAdapter(borrowingStatusAdapter);
            borrowingStatusAdapter.setSteps(steps);
        }
    }

    @Override
    public void showUserInfo(UserInfoResultModel userInfoResultModel) {
        UserInfoApiModel userInfoApiModel = userInfoResultModel.getData().getList();
        UserInfoModel userInfo = userInfoApiModel.getUser();
        // The server time is copied onto the user so showLoggedInInfo counts the freeze down from
        // the server clock, not the device's.
        userInfo.setTime(userInfoResultModel.getTime()); //记录下服务器的时间
        this.userInfo = userInfo;
        UserSession.saveUserInfo(getContext(), userInfo); // a card bound since login is kept too
        showLoggedInInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread so it posts no further ticks after the fragment is destroyed.
        if (freezeTimer != null) {
            freezeTimer.cancel();
            freezeTimer = null;
        }
    }
}
