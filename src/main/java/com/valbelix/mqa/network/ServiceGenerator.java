package com.valbelix.mqa.network;

import com.valbelix.mqa.utils.AppUtils;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class ServiceGenerator {

    /**
     * A Retrofit client of serviceClass on baseUrl; every request carries the HTTP Basic
     * credentials when a user name is given.
     */
    public static <S> S createService(Class<S> serviceClass, String baseUrl, final String userName, final String password) {
        RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(baseUrl);
        if (userName != null) {
            builder.setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    request.addHeader("Authorization", AppUtils.getAuthorizationString(userName, password));
                }
            });
        }
        return builder.build().create(serviceClass);
    }
}
