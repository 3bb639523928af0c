/*
 * Declares server endpoints as a Retrofit interface that RetrofitClient turns into a working
 * implementation. Each method is a POST whose relative path is resolved against
 * RetrofitClient.getBaseUrl(). Each returns an RxJava Observable that runs the request on the
 * subscribing thread when subscribed, because the call adapter has no scheduler, and emits the
 * Gson-parsed result. @Body arguments are written as JSON by the same Gson, @Field and @FieldMap
 * arguments as a form-encoded body, and @PartMap arguments as multipart parts. Each request also
 * passes through CommonParamsInterceptor, which adds query parameters.
 */
package com.melletec.app.net;

import com.melletec.app.model.AddBankCardResultModel;
import com.melletec.app.model.AlipayStatusResultModel;
import com.melletec.app.model.AppConfigResultModel;
import com.melletec.app.model.BankBranchResultModel;
import com.melletec.app.model.BankCardManageResultModel;
import com.melletec.app.model.BankCardResultModel;
import com.melletec.app.model.BannerResultModel;
import com.melletec.app.model.FaceOcrResultModel;
import com.melletec.app.model.HttpBaseModel;
import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.LoanDetail.LoanDetailRequestModel;
import com.melletec.app.model.LoanRecord.LoanRecordApiModel;
import com.melletec.app.model.LoanRecord.LoanRecordListResultModel;
import com.melletec.app.model.MessageConter.AlipayModelResultModel;
import com.melletec.app.model.MessageConter.MsgConterApiModel;
import com.melletec.app.model.MessageConter.MsgConterListResultModel;
import com.melletec.app.model.SplashBannerResultModel;
import com.melletec.app.model.TestUrlResutlModel;
import com.melletec.app.model.UpLoadPictureResultModel;
import com.melletec.app.model.UserInfoResultModel;
import com.melletec.app.model.api.ApiAddressBookModel;
import com.melletec.app.model.api.ApiBankSearchModel;
import com.melletec.app.model.api.ApiFaceOcrModel;
import com.melletec.app.model.api.ApiIdModel;
import com.melletec.app.model.api.ApiIdentityCertificationModel;
import com.melletec.app.model.api.ApiLoanModel;
import com.melletec.app.model.api.ApiPersonalInfoCertificationModel;
import com.melletec.app.model.api.ApiSmsCodeModel;
import com.melletec.app.model.api.ApiUpdateModel;
import com.melletec.app.model.api.ApiUserBankModel;
import com.melletec.app.model.api.ApiUserFeedModel;
import com.melletec.app.model.api.ApiUserFeedbackModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.model.api.ApiUserVCreditModel;
import com.melletec.app.model.api.ApiUserWorkInfoModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * With a body-typed Observable like these, a non-2xx HTTP status arrives in onError as
 * retrofit2.HttpException, which ExceptionHandle.handleException classes as NETWORK_ERROR.
 */
public interface ApiService {


    /**
     * Paths have no leading slash, so they are appended to the base URL's own path; a leading
     * slash would make Retrofit resolve them from the host root instead.
     */
    @POST("api/user/login")
    Observable<UserInfoResultModel> loginUser(@Body ApiUserLoginModel body);

    @POST("api/user/reg")
    Observable<UserInfoResultModel> registerUser(@Body ApiUserLoginModel body);

    /**
     * Shares ApiUserLoginModel with login and registration but parses only the generic
     * HttpResultModel reply.
     */
    @POST("api/user/getloginpwd")
    Observable<HttpResultModel> getLoginPassword(@Body ApiUserLoginModel body);

    @POST("api/user/check")
    Observable<UserInfoResultModel> checkUser(@Body ApiUserLoginModel body);
    @POST("api/api/banner")
    Observable<BannerResultModel> getBanners();

    @POST("api/api/startbanner")
    Observable<SplashBannerResultModel> getSplashBanners();

    @POST("api/api/update")
    Observable<ApiUpdateModel> checkAppUpdate();

    /**
     * Methods without parameters send nothing beyond the query parameters CommonParamsInterceptor
     * adds, so any session they rely on comes from the stored ssid.
     */
    @POST("api/user/info")
    Observable<UserInfoResultModel> getUserInfo();

    @POST("user/user/forgetpay")
    Observable<HttpResultModel> forgetPayPassword(@Body ApiUserLoginModel body);



    @POST("user/loan/create")
    Observable<HttpResultModel> createLoan(@Body ApiLoanModel body);

    /**
     * Takes the same body type as editWorkInfo, just as createPersonalInfo pairs with
     * editPersonalInfo; only the path distinguishes the create request from the edit.
     */
    @POST("user/work/create")
    Observable<HttpResultModel> createWorkInfo(@Body ApiUserWorkInfoModel body);


    @POST("user/face/zmface")
    Observable<TestUrlResutlModel> getZmFaceUrl();


    @POST("user/info/edit")
    Observable<HttpResultModel> editPersonalInfo(@Body ApiPersonalInfoCertificationModel body);


    @POST("user/face/edit")
    Observable<HttpResultModel> editFaceCertification(@Body ApiIdentityCertificationModel body);

    @POST("user/work/edit")
    Observable<HttpResultModel> editWorkInfo(@Body ApiUserWorkInfoModel body);

    @POST("user/info/create")
    Observable<HttpResultModel> createPersonalInfo(@Body ApiPersonalInfoCertificationModel body);

    //上传图片
    @Multipart
    @POST("api/api/upload")
    Observable<UpLoadPictureResultModel> uploadPictures(@PartMap Map<String, RequestBody> params);
    //添加face_ocr 调用api

    @POST("user/face/create")
    Observable<FaceOcrResultModel> createFaceOcr(@Body ApiFaceOcrModel body);


    @POST("user/user/editpw")
    Observable<HttpResultModel> editLoginPassword(@Body ApiUserLoginModel body);


    //编辑银行卡
    @POST("user/bank/edit")
    Observable<HttpResultModel> editBankCard(@Body ApiUserBankModel body);


    @POST("user/loan/search")
    Observable<LoanRecordListResultModel> searchLoanRecords(@Body LoanRecordApiModel body);


    @POST("user/bank/search")
    Observable<BankCardManageResultModel> searchBankCards();

    @POST("user/bank/check")
    Observable<HttpResultModel> checkBankCard();


    /**
     * The loan is chosen by the id inside ApiIdModel, sent as JSON, whereas setDefaultBankCard
     * sends its id as a form field.
     */
    @POST("user/loan/view")
    Observable<LoanDetailRequestModel> getLoanDetail(@Body ApiIdModel body);

    @POST("user/message/search")
    Observable<MsgConterListResultModel> searchMessages(@Body MsgConterApiModel body);

    @POST("user/bank/list")
    Observable<BankCardResultModel> getBankCardList();

    @POST("user/addressbook/create")
    Observable<HttpResultModel> createAddressBook(@Body ApiAddressBookModel body);

    @POST("user/feed/create")
    Observable<HttpResultModel> createFeed(@Body ApiUserFeedModel body);

    @POST("user/idea/create")
    Observable<HttpResultModel> createFeedback(@Body ApiUserFeedbackModel body);

    //查询银行信息
    @POST("pay/bank/search")
    Observable<BankBranchResultModel> searchBankBranches(@Body ApiBankSearchModel body);


    @FormUrlEncoded
    @POST("api/api/config")
    Observable<AppConfigResultModel> getAppConfig(@Field("version") String version);


    /**
     * 发送短信验证码
     */
    @POST("api/send/smscode")
    Observable<HttpResultModel> sendSmsCode(@Body ApiSmsCodeModel body);


    /**
     * 添加银行卡
     */

    @POST("user/bank/create")
    Observable<AddBankCardResultModel> createBankCard(@Body ApiUserBankModel body);

    //设置默认卡

    @FormUrlEncoded
    @POST("user/bank/setdef")
    Observable<HttpResultModel> setDefaultBankCard(@Field("id") String id);


    /**
     * payByChannel and payWithPassword post to the same user/pay/do path; payWithPassword adds
     * paypwd and bank_id and reads the reply only as HttpBaseModel, while this one expects
     * AlipayModelResultModel.
     */
    @FormUrlEncoded
    @POST("user/pay/do")
    Observable<AlipayModelResultModel> payByChannel( @Field("channel")  String channel,@Field("type") String type, @Field("coupon_id") String couponId, @Field("id") String loanId);





    @FormUrlEncoded
    @POST("user/pay/do")
    Observable<HttpBaseModel> payWithPassword( @Field("channel")  String channel, @Field("type") String type, @Field("coupon_id") String couponId, @Field("id") String loanId, @Field("paypwd") String payPassword, @Field("bank_id") String bank_id);


    @FormUrlEncoded
    @POST("user/pay/getstatus")
    Observable<AlipayStatusResultModel> getAlipayPayStatus(@Field("rcode") String rcode);

    @FormUrlEncoded
    @POST("open/weixin/applogin")
    Observable<UserInfoResultModel> weixinLogin(@FieldMap Map<String, String> params);



    @POST("user/user/credit")
    Observable<ApiUserVCreditModel> getUserCredit();

    /**
     * Parses the same AlipayStatusResultModel as getAlipayPayStatus, so one handler type serves
     * both status checks, though this one is keyed by order_id instead of rcode.
     */
    @FormUrlEncoded
    @POST("pay/ebj/query")
    Observable<AlipayStatusResultModel> queryPayOrder(@Field("order_id") String orderId);

    @POST("user/user/editpay")
    Observable<HttpResultModel> editPayPassword(@Body ApiUserLoginModel LoginModel);


    /**
     * Sends the same MsgConterApiModel type that searchMessages uses for its query.
     */
    @POST("user/message/read")
    Observable<HttpResultModel> markMessageRead(@Body MsgConterApiModel body);



}
