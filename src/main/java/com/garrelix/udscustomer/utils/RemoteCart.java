/*
 * Mirrors cart changes to the server through the Retrofit API, using auth headers from shared
 * preferences. SaveOrUpdate, delete and deleteAll send Gson JSON and ignore the reply. getAll
 * fetches the server cart and rebuilds local storage: it deletes "HomeRun.db", then inserts the
 * returned items through the shared Constants.dbSelectedService. When a DashBoardActivity was
 * supplied, it then asks that activity to reopen its pending-request popup and redisplay. The user
 * and city ids used by deleteAll and getAll are read as strings from preferences and parsed to
 * Long.
 */
package com.garrelix.udscustomer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrelix.udscustomer.DashBoardActivity;
import com.garrelix.udscustomer.database.DbSelectedService;
import com.garrelix.udscustomer.datamember.CartSaveOrUpdateRequest;
import com.garrelix.udscustomer.datamember.CartSaveOrUpdateResponse;
import com.garrelix.udscustomer.datamember.DbStorage;
import com.garrelix.udscustomer.datamember.GetAllAndDeleteAllRequest;
import com.garrelix.udscustomer.datamember.GetAllCartItems;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.Context.MODE_PRIVATE;
import static com.garrelix.udscustomer.utils.Constants.PREF;

public class RemoteCart {
    private Context context;
    /**
     * Stays null when the one-argument constructor is used. Every callback that touches it checks
     * for null first.
     */
    private DashBoardActivity dashBoardActivity;
    private RetrofitAPI retrofitAPI;
    private SharedPreferences preferences;

    /**
     * With this constructor, getAll still rewrites local storage but refreshes no screen.
     */
    public RemoteCart(Context context) {
        this.context = context;
        retrofitAPI = RetrofitAPI.Factory.getInstance(this.context);
        preferences = this.context.getSharedPreferences(PREF, MODE_PRIVATE);
    }

    public RemoteCart(Context context, DashBoardActivity activity) {
        this.context = context;
        retrofitAPI = RetrofitAPI.Factory.getInstance(this.context);
        preferences = this.context.getSharedPreferences(PREF, MODE_PRIVATE);
        dashBoardActivity = activity;
    }

    /**
     * The whole list goes out as one JSON array in a single request.
     */
    public void SaveOrUpdate(ArrayList<CartSaveOrUpdateRequest> list) {
        String s = new Gson().toJson(list);
        retrofitAPI.saveOrUpdate(AuthToken.getAllHeader(preferences), s).enqueue(new Callback<CartSaveOrUpdateResponse>() {
            @Override
            public void onResponse(Call<CartSaveOrUpdateResponse> call, Response<CartSaveOrUpdateResponse> response) {
            }

            @Override
            public void onFailure(Call<CartSaveOrUpdateResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Sends one cart entry as a single JSON object, not wrapped in an array.
     */
    public void delete(CartSaveOrUpdateRequest it) {
        String s = new Gson().toJson(it);
        retrofitAPI.delete(AuthToken.getAllHeader(preferences), s).enqueue(new Callback<CartSaveOrUpdateResponse>() {
            @Override
            public void onResponse(Call<CartSaveOrUpdateResponse> call, Response<CartSaveOrUpdateResponse> response) {
            }

            @Override
            public void onFailure(Call<CartSaveOrUpdateResponse> call, Throwable t) {

            }
        });
    }

    public void deleteAll() {
        // Long.valueOf("") throws NumberFormatException. If "userId" or "cityId" is missing, this
        // throws before any request is made. getAll behaves the same way.
        GetAllAndDeleteAllRequest request = new GetAllAndDeleteAllRequest(Long.valueOf(preferences.getString("userId", "")), Long.valueOf(preferences.getString("cityId", "")));
        String s = new Gson().toJson(request);
        retrofitAPI.deleteAll(AuthToken.getAllHeader(preferences), s).enqueue(new Callback<CartSaveOrUpdateResponse>() {
            @Override
            public void onResponse(Call<CartSaveOrUpdateResponse> call, Response<CartSaveOrUpdateResponse> response) {
            }

            @Override
            public void onFailure(Call<CartSaveOrUpdateResponse> call, Throwable t) {

            }
        });
    }

    public void getAll() {
        GetAllAndDeleteAllRequest request = new GetAllAndDeleteAllRequest(Long.valueOf(preferences.getString("userId", "")), Long.valueOf(preferences.getString("cityId", "")));
        String s = new Gson().toJson(request);
        retrofitAPI.getAll(AuthToken.getAllHeader(preferences), s).enqueue(new Callback<GetAllCartItems>() {
            @Override
            public void onResponse(Call<GetAllCartItems> call, Response<GetAllCartItems> response) {
                // A non-2xx reply leaves local storage and the screen unchanged.
                if (response.isSuccessful()) {
                    if (response.body().isStatus()) {
                        ArrayList<CartSaveOrUpdateRequest.Cart> list = response.body().getCartList();
                        // The old database file is removed before the insert, so no stale rows
                        // survive alongside the server's list.
                        context.deleteDatabase("HomeRun.db");
                        DbSelectedService dbSelectedService = Constants.dbSelectedService;
                        ArrayList<DbStorage> dbStorageList = new ArrayList<>();
                        for (CartSaveOrUpdateRequest.Cart rs : list) {
                            dbStorageList.add(new DbStorage(rs));
                        }
                        // Each server Cart has already been wrapped in a DbStorage above, so
                        // insertFromRemote receives the whole list in one call.
                        dbSelectedService.insertFromRemote(dbStorageList);
                        if (dashBoardActivity != null) {
                            dashBoardActivity.openPendingRequestPopup();
                            dashBoardActivity.display();
                        }
                    } else {
                        // When the server reports a false status, the local database is deleted
                        // and nothing is inserted, so the local cart ends up empty.
                        context.deleteDatabase("HomeRun.db");
                        if (dashBoardActivity != null) {
                            dashBoardActivity.openPendingRequestPopup();
                            dashBoardActivity.display();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllCartItems> call, Throwable t) {
                // The local cart is kept when the call fails. The dashboard is refreshed only when
                // a stored userId is present and differs from "1", the default read here.
                if (!preferences.getString("userId", "1").equalsIgnoreCase("1")) {
                    if (dashBoardActivity != null) {
                        dashBoardActivity.openPendingRequestPopup();
                        dashBoardActivity.display();
                    }
                }
            }
        });
    }

}
