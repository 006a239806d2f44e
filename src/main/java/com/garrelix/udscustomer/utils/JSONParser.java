package com.garrelix.udscustomer.utils;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Network calls block, so this must run off the main thread; Android rejects network I/O there.
 */
public class JSONParser {
    /**
     * This field is static and shared by all instances. After an IOException the method returns
     * null.
     */
    static String responseBody;

    public String makeServiceCall(String url, String method) {
        // Without params the URL is used exactly as given.
        return makeServiceCall(url, method, null);
    }

    //function help to get the response from service
    public String makeServiceCall(String url, String method, List<NameValuePair> params) {
        try {

            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpEntity httpEntity = null;
            HttpResponse httpResponse = null;

            //if method is get its come in this block
            if ("GET".equals(method)) {

                if (params != null) {
                    // Params are UTF-8 URL-encoded and appended as a query string. For example,
                    // id=5 and name=x give url?id=5&name=x.
                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    url += "?" + paramString;
                }
                System.out.println("this url :  " + url);
                HttpGet httpGet = new HttpGet(url);
                httpResponse = httpClient.execute(httpGet);

            }

            httpEntity = httpResponse.getEntity();

            //getting the response in to string
            responseBody = EntityUtils.toString(httpEntity);

        } catch (IOException e) {
            e.printStackTrace();
            responseBody = null;
        }

        return responseBody;
    }
}
