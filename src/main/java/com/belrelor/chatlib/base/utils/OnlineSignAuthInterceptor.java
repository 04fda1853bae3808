/*
 * OkHttp Authenticator that returns null for every challenge, so OkHttp makes no authenticated
 * retry and the challenge response goes to the caller.
 */
package com.belrelor.chatlib.base.utils;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class OnlineSignAuthInterceptor implements Authenticator {

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
       return null;
    }
}
