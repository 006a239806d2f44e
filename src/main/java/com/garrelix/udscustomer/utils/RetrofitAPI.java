/*
 * Declares the customer app's HTTP endpoints as a Retrofit interface and builds one shared client
 * for them. Factory.getInstance creates an OkHttp client on first use, with timeouts, a disk cache
 * and HttpInterceptor, then has Retrofit generate the implementation with Gson conversion. Every
 * call goes through the interceptor. On a 401 it reads the body's "status" field and then either
 * refreshes the token through the refreshToken endpoint and replays the request with new headers,
 * or clears the saved session and opens EasyLogin. The static mContext set by getInstance is
 * shared with the interceptor as its lock, its preference source and its launcher, so getInstance
 * must run before any request.
 */
package com.garrelix.udscustomer.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garrelix.udscustomer.EasyLogin;
import com.garrelix.udscustomer.datamember.AddressListResponse;
import com.garrelix.udscustomer.datamember.AlternativeMobileNoResponse;
import com.garrelix.udscustomer.datamember.AppVersionCodeResponse;
import com.garrelix.udscustomer.datamember.ApplayCouponResponse;
import com.garrelix.udscustomer.datamember.CallProviderResponse;
import com.garrelix.udscustomer.datamember.CancelBookingResponse;
import com.garrelix.udscustomer.datamember.CartSaveOrUpdateResponse;
import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;
import com.garrelix.udscustomer.datamember.CommercialResponse;
import com.garrelix.udscustomer.datamember.CreatePaymentOrderResponse;
import com.garrelix.udscustomer.datamember.DeleteAddressResponse;
import com.garrelix.udscustomer.datamember.Distance;
import com.garrelix.udscustomer.datamember.EasyLoginOtpResponse;
import com.garrelix.udscustomer.datamember.EasyLoginResponse;
import com.garrelix.udscustomer.datamember.EnableSOSResponse;
import com.garrelix.udscustomer.datamember.EstimateApprovalResponse;
import com.garrelix.udscustomer.datamember.EstimateResponse;
import com.garrelix.udscustomer.datamember.GetAMCScheduleResponse;
import com.garrelix.udscustomer.datamember.GetAllCartItems;
import com.garrelix.udscustomer.datamember.GetAvailableTimeSlotResponse;
import com.garrelix.udscustomer.datamember.GetBannerResponse;
import com.garrelix.udscustomer.datamember.GetBookingListResponse;
import com.garrelix.udscustomer.datamember.GetCityResponse;
import com.garrelix.udscustomer.datamember.GetTimeSlotDatesResponse;
import com.garrelix.udscustomer.datamember.HelpResponse;
import com.garrelix.udscustomer.datamember.ImageResponse;
import com.garrelix.udscustomer.datamember.LoginResponse;
import com.garrelix.udscustomer.datamember.LoginResponseNew;
import com.garrelix.udscustomer.datamember.PendingRatingResponse;
import com.garrelix.udscustomer.datamember.ReportIssueResponse;
import com.garrelix.udscustomer.datamember.ServiceBookingResponse;
import com.garrelix.udscustomer.datamember.TaxCalculationResponse;
import com.garrelix.udscustomer.datamember.TrackingResponse;
import com.garrelix.udscustomer.datamember.UpdateRatingResponse;
import com.garrelix.udscustomer.datamember.WalletResponse;
import com.garrelix.udscustomer.datamember.WeekendNightTimeCheckResponse;
import com.garrelix.udscustomer.model.Reason;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RetrofitAPI {

    String BASE_URL = Constants.CURRENT_URL;
    /**
     * Interface fields are implicitly static final constants, which lets this prefix be joined
     * into the annotation paths at compile time.
     */
    String BASE_APPEND = "/api";

    /**
     * Holds the single RetrofitAPI implementation in static fields, so all callers share one
     * client, one cache and one interceptor.
     */
    class Factory {

        /**
         * Built on the first getInstance call and returned unchanged afterwards.
         */
        private static RetrofitAPI service;
        /**
         * Application context from the latest getInstance call; the interceptor locks on it, reads
         * SharedPreferences through it and starts EasyLogin with it, so it must be set before any
         * request runs.
         */
        private static Context mContext;

        /**
         * Any Context may be passed; only its application context is kept, so the static field
         * never holds an Activity.
         */
        public static RetrofitAPI getInstance(Context context) {
            // Reassigned on every call, even when service already exists.
            mContext = context.getApplicationContext();
            // Only the first call builds the client; later calls go straight to the return, and
            // the Context they pass does not change the timeouts, cache or base URL.
            if (service == null) {
                OkHttpClient.Builder client = new OkHttpClient().newBuilder();
                // Bounds the wait for data while reading the response, so a stalled server fails
                // after 30 s.
                client.readTimeout(30, TimeUnit.SECONDS);//SocketTimeOutException
                // 8 s, shorter than the 30 s read and write limits, so an unreachable host fails
                // sooner than a slow response does.
                client.connectTimeout(8, TimeUnit.SECONDS);//ConnectException
                client.writeTimeout(30, TimeUnit.SECONDS);//SocketTimeOutException
                // Added as an application interceptor, so it sees each call once, ahead of the
                // cache, and may call chain.proceed a second time to replay the request.
                client.addInterceptor(new HttpInterceptor());
                // 10 × 1024 × 1024 = 10,485,760 bytes.
                int cacheSize = 10 * 1024 * 1024; // 10 MiB
                // Stored in the app's cache directory; OkHttp keeps only the responses whose HTTP
                // caching headers allow it.
                Cache cache = new Cache(context.getCacheDir(), cacheSize);
                client.cache(cache);

                // Gson turns the JSON bodies into the datamember response types; create() then
                // generates the implementation of this interface.
                service = new Retrofit.Builder()
                        .client(client.build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(RetrofitAPI.BASE_URL)
                        .build()
                        .create(RetrofitAPI.class);
            }
            return service;
        }




        /**
         * Interceptor
         */


        private static class HttpInterceptor implements Interceptor {

            /**
             * Runs for every request on the client. Only 401 responses get special handling; all
             * other responses pass straight back.
             */
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The lock also covers chain.proceed, so requests through this client pass through
                // here one at a time, and concurrent 401s refresh the token one after another. The
                // nested refresh call re-enters this method on the same thread, which Java's
                // reentrant monitors allow.
                synchronized (mContext) {
                    Request request = chain.request();
                    // First attempt, sent with whatever headers the caller supplied.
                    Response response = chain.proceed(request);
                    // Handle global request/response here

                    if (response.code() == 401) {
                        // The builder is taken from the original request, so the replay keeps its
                        // URL, method, body and other headers; only the auth headers are replaced.
                        Request.Builder requestBuilder = request.newBuilder();
                        // string() reads the whole body and consumes it, so the response gets a new
                        // body with the same text for the caller.
                        String responseString = response.body().string();
                        // Rebuilt before any branch, so the 401 returned on the "false" path, on
                        // an unexpected status and on exceptions still carries a readable body.
                        response = response.newBuilder().body(ResponseBody.create(response.body().contentType(), responseString)).build();
                        // Same preference file that AuthToken reads the stored login id and token
                        // from; logout edits it as well.
                        SharedPreferences preferences = mContext.getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
                        try {
                            // A body that is not a JSON object, or that lacks a "status" key,
                            // throws JSONException and ends in the logout below.
                            JSONObject json = new JSONObject(responseString);
                            // Case-insensitive. "true" leads to refresh and replay, "false" leads
                            // to logout, and any other value returns the 401 response unchanged.
                            if (json.getString("status").equalsIgnoreCase("true")) {

                                // Blocks this thread on a second HTTP call. The list comes back
                                // empty when the refresh failed and logout has already run.
                                ArrayList<String> token = refreshToken();/*[0]->Token, [1]->LoginKey, [2]->LoginID*/
                                // With an empty list, token.get(0) throws
                                // IndexOutOfBoundsException, which the catch below turns into
                                // another logout while the 401 is returned.
                                setAuthHeader(requestBuilder, token);
                                request = requestBuilder.build();
                                // The replayed response replaces the 401 and is returned even if
                                // it is another 401, because the chain does not pass back through
                                // this check.
                                response = chain.proceed(request);
                            } else if (json.getString("status").equalsIgnoreCase("false")) {
                                // Clears the stored session and opens EasyLogin; the 401 response
                                // is still returned to the caller afterwards.
                                logout(preferences);
                            }
                        } catch (NullPointerException | JSONException | IllegalArgumentException | IllegalStateException | IOException | IndexOutOfBoundsException ex) {
                            // Any failure while parsing, refreshing or replaying, including a
                            // network IOException, is treated like a rejected session.
                            logout(preferences);
                            ex.printStackTrace();
                        }
                    }
                    // Either the original response (non-401, or a 401 with a rebuilt body) or the
                    // replayed one.
                    return response;
                }
            }

            /**
             * header() overwrites rather than adds, so values of the same names from the caller's
             * header map are replaced on the replay.
             */
            private void setAuthHeader(Request.Builder builder, ArrayList<String> token) {
                if (token != null) {
                    // Index 0 is the new login token, in the order refreshToken fills the list.
                    builder.header("X-Auth-Token", token.get(0)); // Add authorization header with updated authorization value to prevent 401
                    // The header name is the server-issued login key and its value is the login
                    // id, so the name depends on what the refresh endpoint returns.
                    builder.header(token.get(1), token.get(2));
                }
            }

            /**
             * After saving them, returns [token, key, id] in that order. If the server sends no
             * credentials, it logs out and returns an empty list. Network failures propagate as
             * IOException.
             */
            private ArrayList<String> refreshToken() throws IOException {
                // Returns the existing shared service, because this interceptor only runs inside a
                // client that getInstance already built.
                RetrofitAPI retrofitAPI = Factory.getInstance(mContext);
                SharedPreferences preferences = mContext.getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
                ArrayList<String> result = new ArrayList<>();

                // Refresh token synchronously, save it and return the new credentials
                Call<ArrayList<LoginResponse>> call = retrofitAPI.refreshToken("[{\"loginId\":\"" + AuthToken.getLoginIDRequest(preferences) + "\",\"token\":\"" + AuthToken.getLoginTokenRequest(preferences) + "\"}]");
                // execute() runs synchronously on this interceptor thread, and the refresh request
                // also passes through HttpInterceptor. Its body is a one-element JSON array
                // holding the stored loginId and token.
                retrofit2.Response<ArrayList<LoginResponse>> authResponse = call.execute();
                // body() is null for non-2xx responses, which falls to the logout branch.
                ArrayList<LoginResponse> userResponse = authResponse.body();

                if (userResponse != null && !userResponse.isEmpty()) {
                    // Only the first element of the returned array is used.
                    result.add(userResponse.get(0).getLoginToken());/*[0]->LoginToken*/
                    result.add(userResponse.get(0).getLoginKey());/*[1]->LoginKey*/
                    result.add(userResponse.get(0).getLoginId());/*[2]->LoginID*/
                    // Saved before returning, so later requests that build headers from AuthToken
                    // use the new values. The arguments go in the order id, key, token, the
                    // reverse of the list order.
                    AuthToken.saveAllRequest(preferences, result.get(2), result.get(1), result.get(0));
                }else {
                    // The empty result returned after this makes setAuthHeader throw, and the
                    // caller's catch logs out once more.
                    logout(preferences);
                }
                return result;
            }

            /**
             * Resets session markers in preferences and restarts the app at EasyLogin in a new,
             * cleared task.
             */
            private void logout(SharedPreferences preferences) {
                SharedPreferences.Editor editor = preferences.edit();
                Intent intent = new Intent(mContext, EasyLogin.class);
                // userId becomes "1" while status and userMobile become empty; other keys in the
                // file are not touched here.
                editor.putString("userId", "1");
                editor.putString("status", "");
                editor.putString("userMobile", "");
                // apply() changes the in-memory values at once and writes to disk asynchronously,
                // so the write may finish after EasyLogin starts.
                editor.apply();
                // NEW_TASK is required to start an activity from the application context. Combined
                // with CLEAR_TASK, it removes the task's existing activities, so pressing back
                // does not return to the logged-out screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            }
        }

    }

    /**
     * Http Methods
     */

    @Multipart
    @POST(BASE_APPEND + "/Customer/profile/upload.htm")
    Call<ImageResponse> uploadImage(@Part("userId") Long userId, @Part MultipartBody.Part file);


    /*--------------------------------------------------------------------*/

    @GET(BASE_APPEND + "/Common/getHelpContent.htm")
    Call<ArrayList<HelpResponse>> getHelp();

    /*--------------------------------------------------------------------*/

    @GET("/getCancellationReasons.htm")
    Call<List<Reason>> getCancellationReasons(@Query(value = "json",encoded = true) String request);

    /*--------------------------------------------------------------------*/

    @GET
    Call<Distance> getDistance(@Url String getUrl);

    /*--------------------------------------------------------------------*/
    //Get Address List
    @GET(BASE_APPEND + "/Customer/addressList.htm")
    Call<ArrayList<AddressListResponse>> getAddressList(@HeaderMap Map<String, String> httpHeader,
                                                        @Query(value = "json",encoded = true) String request);
    /*--------------------------------------------------------------------*/
    //User Auth Registration
    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/registerCustomer.htm")
    Call<ArrayList<EasyLoginResponse>> easyLoginRegister(@HeaderMap Map<String, String> httpHeader,
                                                         @Field("json") String request);
    /*--------------------------------------------------------------------*/

    @FormUrlEncoded
    @POST("/Customer/signUp.htm")
    Call<ArrayList<LoginResponse>> signUp(@Field("json") String request);

    /*--------------------------------------------------------------------*/
    //Easy Login Key
    @FormUrlEncoded
    @POST("/Customer/easyLogin.htm")
    Call<ArrayList<EasyLoginResponse>> easyLogin(@Field("json") String request);

    /*--------------------------------------------------------------------*/

    //Easy Login Verify OTP
    @FormUrlEncoded
    @POST("/Customer/verifyEasyLoginOTP.htm")
    Call<ArrayList<EasyLoginOtpResponse>> easyLoginOtp(@Field("json") String request);
    /*--------------------------------------------------------------------*/

    //Forgot Password
    @FormUrlEncoded
    @POST("/Customer/forgetPassword.htm")
    Call<ArrayList<LoginResponse>> forgotPassword(@Field("json") String request);

    /*--------------------------------------------------------------------*/


    //Login
    @POST("/Customer/login.htm")
    Call<ArrayList<LoginResponseNew>> login(@Query(value = "json", encoded = true) String request);

    /*--------------------------------------------------------------------*/

    @GET(BASE_APPEND + "/Customer/getWalletTransactionsHistory.htm")
    Call<WalletResponse> getWallet(@HeaderMap Map<String, String> httpHeader,
                                   @Query(value = "json",encoded = true) String request);
    /*--------------------------------------------------------------------*/

    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/commercial.htm")
    Call<CommercialResponse> commercial(@Field("json") String request);


    /*--------------------------------------------------------------------*/

    //Verify OTP
    @FormUrlEncoded
    @POST(BASE_APPEND + "/Common/verifyOtp.htm")
    Call<ArrayList<LoginResponse>> verifyOtp(@Field("json") String request);

    /*--------------------------------------------------------------------*/

    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/getDataForUpdateProfile.htm")
    Call<ArrayList<LoginResponse>> getUpdatedProfile(@HeaderMap Map<String, String> httpHeader,
                                                     @Field("json") String request);

    /*--------------------------------------------------------------------*/

    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/updateProfile.htm")
    Call<ArrayList<LoginResponse>> updatedProfile(@HeaderMap Map<String, String> httpHeader,
                                                  @Field("json") String request);

    /*--------------------------------------------------------------------*/
    //Resend OTP
    @FormUrlEncoded
    @POST(BASE_APPEND + "/Common/resendOtp.htm")
    Call<ArrayList<LoginResponse>> resendOtp(@Field("json") String request);
    /*--------------------------------------------------------------------*/
    //City List
    @GET(BASE_APPEND + "/Common/getCityList.htm")
    Call<ArrayList<GetCityResponse>> getCityList();
    /*--------------------------------------------------------------------*/
    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/addAddress.htm")
    Call<ArrayList<LoginResponse>> addAddress(@HeaderMap Map<String, String> httpHeader,
                                              @Field("json") String request);
    /*--------------------------------------------------------------------*/

    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/createFriendReferralCoupon.htm")
    Call<CartSaveOrUpdateResponse> friendReferral(@HeaderMap Map<String, String> httpHeader,
                                                  @Field("json") String request);

    /*--------------------------------------------------------------------*/
    //App Version Code
    @GET(BASE_APPEND + "/Common/CustomerAppVersionAndroid.htm")
    Call<AppVersionCodeResponse> appVersionCode(@Query(value = "json",encoded = true) String request);
    /*--------------------------------------------------------------------*/

    @GET(BASE_APPEND + "/Customer/getBanners.htm")
    Call<ArrayList<GetBannerResponse>> getBanners(@Query(value = "json",encoded = true) String request);

    /*--------------------------------------------------------------------*/

    //Call Provider
    @GET(BASE_APPEND + "/Common/auth/app/call.htm")
    Call<ArrayList<CallProviderResponse>> callProvider(@HeaderMap Map<String, String> httpHeader,
                                                       @Query(value = "json",encoded = true) String request);

    /*--------------------------------------------------------------------*/
    //Get Pending Rating
    @GET(BASE_APPEND + "/Common/auth/getPendingRatings.htm")
    Call<ArrayList<PendingRatingResponse>> getPendingRating(@HeaderMap Map<String, String> httpHeader,
                                                            @Query(value = "json",encoded = true) String request);

    /*--------------------------------------------------------------------*/
    //UpdateRating
    @POST(BASE_APPEND + "/Common/auth/providerRating.htm")
    Call<ArrayList<UpdateRatingResponse>> updateRating(@HeaderMap Map<String, String> httpHeader,
                                                       @Query(value = "json",encoded = true) String request);

    /*--------------------------------------------------------------------*/

    @GET(BASE_APPEND + "/Customer/checkCouponAvailablity.htm")
    Call<ArrayList<ApplayCouponResponse>> applyCoupon(@HeaderMap Map<String, String> httpHeader,
                                                      @Query(value = "json",encoded = true) String request);

    /*--------------------------------------------------------------------*/

    @GET(BASE_APPEND + "/Customer/getBookingTrackingLastRecord.htm")
    Call<ArrayList<TrackingResponse>> getTracking(@HeaderMap Map<String, String> httpHeader,
                                                  @Query(value = "json",encoded = true) String request);
    /*--------------------------------------------------------------------*/

    @GET(BASE_APPEND + "/Customer/getAllCategorySubCategoryList.htm")
    Call<List<CategoryAndSubcategoryResponse>> getCategoryAndSubCategory(@Query(value = "json",encoded = true) String request);


    /*--------------------------------------------------------------------*/

    @FormUrlEncoded
    @POST(BASE_APPEND + "/tokenRefresh.htm")
    Call<ArrayList<LoginResponse>> refreshToken(@Field("json") String request);

    /*--------------------------------------------------------------------*/
    @GET(BASE_APPEND + "/Customer/getAvailableTimeSlots.htm")
    Call<List<GetAvailableTimeSlotResponse>> getAvailableTimeSlots(@HeaderMap Map<String, String> httpHeader,
                                                                   @Query(value = "json",encoded = true) String request);
    /*--------------------------------------------------------------------*/
    @GET(BASE_APPEND + "/Customer/getTimeSlotDates.htm")
    Call<List<GetTimeSlotDatesResponse>> getTimeSlotDates(@HeaderMap Map<String, String> httpHeader,
                                                          @Query(value = "json",encoded = true) String request);
    /*--------------------------------------------------------------------*/
    @GET(BASE_APPEND + "/Customer/costBreakup.htm")
    Call<ArrayList<TaxCalculationResponse>> getTaxCalculation(@HeaderMap Map<String, String> httpHeader,
                                                              @Query(value = "json",encoded = true) String request);
    /*--------------------------------------------------------------------*/
    //Alternative Mobile No
    @GET(BASE_APPEND + "/Customer/getAlternativeMobileNumber.htm")
    Call<AlternativeMobileNoResponse> getAlternativeMobile(@HeaderMap Map<String, String> httpHeader,
                                                           @Query(value = "json",encoded = true) String request);
    /*--------------------------------------------------------------------*/
    //Service Booking
    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/addServiceBooking.htm")
    Call<List<ServiceBookingResponse>> ServiceBooking(@HeaderMap Map<String, String> httpHeader,
                                                      @Field("json") String request);
    /*--------------------------------------------------------------------*/
    //Initiate New Payment
    @FormUrlEncoded
    @POST(BASE_APPEND + "/payment/initiateNewPayment.htm")
    Call<CreatePaymentOrderResponse> initiateInstaMojoPayment(@HeaderMap Map<String, String> httpHeader,
                                                              @Field("json") String request);
    /*--------------------------------------------------------------------*/
    @GET(BASE_APPEND + "/Customer/getSchedule.htm")
    Call<ArrayList<String>> getSchedule(@HeaderMap Map<String, String> httpHeader,
                                       @Query(value = "json",encoded = true) String request);
    /*--------------------------------------------------------------------*/
    @GET(BASE_APPEND + "/Customer/getAMCJobHistory.htm")
    Call<ArrayList<GetAMCScheduleResponse>> getAMCSchedule(@HeaderMap Map<String, String> httpHeader,
                                                           @Query(value = "json",encoded = true) String request);
    /*--------------------------------------------------------------------*/
    //Report Issue
    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/reportIssue.htm")
    Call<ReportIssueResponse> reportIssue(@HeaderMap Map<String, String> httpHeader,
                                          @Field("json") String request);

    /*--------------------------------------------------------------------*/
    //Save Or Update
    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/SaveOrUpdate.htm")
    Call<CartSaveOrUpdateResponse> saveOrUpdate(@HeaderMap Map<String, String> httpHeader,
                                                @Field("json") String request);

    /*--------------------------------------------------------------------*/
    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/DeleteAll.htm")
    Call<CartSaveOrUpdateResponse> deleteAll(@HeaderMap Map<String, String> httpHeader,
                                             @Field("json") String request);

    /*--------------------------------------------------------------------*/
    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/Delete.htm")
    Call<CartSaveOrUpdateResponse> delete(@HeaderMap Map<String, String> httpHeader,
                                          @Field("json") String request);

    /*--------------------------------------------------------------------*/
    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/GetAll.htm")
    Call<GetAllCartItems> getAll(@HeaderMap Map<String, String> httpHeader,
                                 @Field("json") String request);

    /*--------------------------------------------------------------------*/
    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/addUserSos.htm")
    Call<LoginResponseNew> addSOS(@HeaderMap Map<String, String> httpHeader,
                                  @Field("json") String request);
    /*--------------------------------------------------------------------*/

    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/checkWeekendNightTime.htm")
    Call<WeekendNightTimeCheckResponse> checkWeekendNightTime(@HeaderMap Map<String, String> httpHeader,
                                                              @Field("json") String request);

    /*--------------------------------------------------------------------*/

    @GET(BASE_APPEND + "/Customer/verifySos.htm")
    Call<LoginResponseNew> verifySOSStatus(@HeaderMap Map<String, String> httpHeader,
                                           @Query(value = "json",encoded = true) String request);

    /*--------------------------------------------------------------------*/

    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/sosOtpVerify.htm")
    Call<LoginResponseNew> verifySOSOtp(@HeaderMap Map<String, String> httpHeader,
                                        @Field("json") String request);

    /*--------------------------------------------------------------------*/

    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/resendSosOtp.htm")
    Call<LoginResponseNew> resendSosOtp(@HeaderMap Map<String, String> httpHeader,
                                        @Field("json") String request);

    /*--------------------------------------------------------------------*/
    @POST("/api/Customer/getBookingListByCustomerId.htm")
    Call<List<GetBookingListResponse>> getBookingListByCustomerId(@HeaderMap Map<String, String> httpHeader,
                                                                  @Query(value = "json",encoded = true) String request);

    /*--------------------------------------------------------------------*/

    @GET(BASE_APPEND + "/Customer/getSingleJob.htm")
    Call<List<GetBookingListResponse>> getBookingItem(@HeaderMap Map<String, String> httpHeader,
                                                      @Query(value = "json",encoded = true) String request);

    /*--------------------------------------------------------------------*/

    @POST(BASE_APPEND + "/Customer/cancelBooking.htm")
    Call<List<CancelBookingResponse>> cancelBooking(@HeaderMap Map<String, String> httpHeader,
                                                    @Query(value = "json",encoded = true) String request);


    /*--------------------------------------------------------------------*/
    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/deleteSosNo.htm")
    Call<LoginResponseNew> deleteSOSNo(@HeaderMap Map<String, String> httpHeader,
                                       @Field("json") String request);

    /*--------------------------------------------------------------------*/
    @FormUrlEncoded
    @POST(BASE_APPEND + "/Customer/isSosEnabled.htm")
    Call<EnableSOSResponse> isSOSEnable(@HeaderMap Map<String, String> httpHeader,
                                        @Field("json") String request);
    /*--------------------------------------------------------------------*/
    @GET(BASE_APPEND + "/Customer/deleteAddress.htm")
    Call<ArrayList<DeleteAddressResponse>> deleteAddress(@HeaderMap Map<String, String> httpHeader,
                                                         @Query(value = "json",encoded = true) String request);

    /*--------------------------------------------------------------------*/
    @FormUrlEncoded
    @POST("Provider/getEstimate.htm")
    Call<ArrayList<EstimateResponse>> getAllEstimate(@HeaderMap Map<String, String> headers,
                                                     @Field("json") String request);

    /*--------------------------------------------------------------------*/
    @FormUrlEncoded
    @POST("Provider/estimateApproval.htm")
    Call<EstimateApprovalResponse> estimateApproval(@HeaderMap Map<String, String> headers,
                                                    @Field("json") String request);

    /*--------------------------------------------------------------------*/
    @FormUrlEncoded
    @POST("/Provider/reschedule.htm")
    Call<LoginResponseNew> reschedule(@HeaderMap Map<String, String> httpHeader,
                                      @Field("json") String request);
    /*--------------------------------------------------------------------*/
    @FormUrlEncoded
    @POST("/Provider/rescheduleVerify.htm")
    Call<LoginResponseNew> verifyReschedule(@HeaderMap Map<String, String> httpHeader,
                                            @Field("json") String request);
    /**
     * Posts the json form field with the caller's headers. Unlike the reschedule calls above,
     * which start from the host root, this path carries the /api prefix.
     */
    @FormUrlEncoded
    @POST(BASE_APPEND + "/Common/auth/app/sosCall.htm")
    Call<LoginResponseNew> callSOS(@HeaderMap Map<String, String> header,
                                   @Field("json") String request);


}
