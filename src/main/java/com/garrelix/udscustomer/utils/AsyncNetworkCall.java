/*
 * Fires background Retrofit calls and a Glide image prefetch whose results land in static fields
 * of Constants rather than being returned to the caller. Each instance builds its Retrofit client
 * and opens the Constants.PREF preferences in the constructor. The referral and SOS requests read
 * their auth headers from those preferences through AuthToken.getAllHeader. The one-argument
 * constructor also starts the help request at once. Callbacks run asynchronously, so
 * Constants.helpResponses, Constants.sosResponse and Constants.memCache are filled only after the
 * matching response arrives.
 */
package com.garrelix.udscustomer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garrelix.udscustomer.datamember.CartSaveOrUpdateResponse;
import com.garrelix.udscustomer.datamember.EnableSOSResponse;
import com.garrelix.udscustomer.datamember.GetBannerResponse;
import com.garrelix.udscustomer.datamember.HelpResponse;
import com.garrelix.udscustomer.datamember.SosAllRequest;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AsyncNetworkCall {

    private RetrofitAPI retrofitAPI;
    private Context context;
    private SharedPreferences preferences;

    /**
     * Sets up the client and preferences without queuing any request.
     */
    public AsyncNetworkCall(Context context,String msg){
        this.context=context;
        retrofitAPI = RetrofitAPI.Factory.getInstance(context);
        preferences = context.getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
    }
    /**
     * Same setup, then immediately queues the help request, so building an instance this way has a
     * network side effect.
     */
    public AsyncNetworkCall(Context context){
        this.context=context;
        retrofitAPI = RetrofitAPI.Factory.getInstance(context);
        preferences = context.getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        callApi();

    }
    /**
     * Starts one Glide bitmap load per banner and caches each result in Constants.memCache under
     * that banner's image name. Loads finish asynchronously and in no fixed order, and an empty
     * list queues nothing.
     */
    public void store_image(final ArrayList<GetBannerResponse> banners){

        for(int i=0;i<banners.size();i++){
            // Final copy of the index so the anonymous target can find its banner when the load
            // finishes after the loop has moved on.
            final int position=i;
            Glide.with(context).load(Constants.SERVER_IMAGEURL_PATH+banners.get(i).getBannerImageName())
                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Constants.memCache.put(banners.get(position).getBannerImageName(), resource);
                        }
                    });
        }

    }
    private void callApi(){
        Call<ArrayList<HelpResponse>> call = retrofitAPI.getHelp();
        call.enqueue(new Callback<ArrayList<HelpResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<HelpResponse>> call, Response<ArrayList<HelpResponse>> response) {
                // Replaces Constants.helpResponses only for a successful, non-empty list; an empty
                // list or an error response leaves any earlier value in place.
                if(response.isSuccessful()){
                    if(!response.body().isEmpty()){
                        Constants.helpResponses=response.body();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HelpResponse>> call, Throwable t) {

            }
        });
    }

    public void call(String ref_code){
        // Removes every '#' before sending, so "#AB12" goes out as "AB12".
        ref_code=ref_code.replace("#","");
        Call<CartSaveOrUpdateResponse> call=retrofitAPI.friendReferral(AuthToken.getAllHeader(preferences),ref_code);
        call.enqueue(new Callback<CartSaveOrUpdateResponse>() {
            @Override
            public void onResponse(Call<CartSaveOrUpdateResponse> call, Response<CartSaveOrUpdateResponse> response) {
                if (response.isSuccessful()){
                    // Shows the server's message as a long toast; unsuccessful responses and
                    // failures show nothing.
                    Toast.makeText(context,response.body().getMessage(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CartSaveOrUpdateResponse> call, Throwable t) {

            }
        });
    }
    /**
     * Sends the stored userId as the only element of a list, serialized by Gson into a JSON array
     * string that is passed to the call.
     */
    public void enableSOS(){
        SosAllRequest mRequest = new SosAllRequest();
        mRequest.setUmId(preferences.getString("userId", ""));
        ArrayList<SosAllRequest> list = new ArrayList<>();
        list.add(mRequest);
        String str = new Gson().toJson(list);
        Call<EnableSOSResponse> enableSOSResponseCall = retrofitAPI.isSOSEnable(AuthToken.getAllHeader(preferences), str);
        enableSOSResponseCall.enqueue(new Callback<EnableSOSResponse>() {
            @Override
            public void onResponse(Call<EnableSOSResponse> call, Response<EnableSOSResponse> response) {
                if (response.isSuccessful()) {
                    // Publishes the body in Constants.sosResponse for other code to read;
                    // unsuccessful or failed calls leave the earlier value untouched.
                    Constants.sosResponse=response.body();
                }
            }

            @Override
            public void onFailure(Call<EnableSOSResponse> call, Throwable t) {
            }


        });
    }


}
