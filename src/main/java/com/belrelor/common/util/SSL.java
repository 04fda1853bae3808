/*
 * Builds TLS settings that use the platform's default certificate checks. trustManager takes the
 * default TrustManagerFactory, initialised with no key store so the system's trusted CAs apply,
 * and returns its first X509TrustManager. sslSocketFactory wraps that manager in an SSLContext,
 * and hostnameVerifier returns the default verifier of HttpsURLConnection.
 */
package com.belrelor.common.util;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSL {
    /**
     * 使用系统默认的证书验证
     */
    public static SSLSocketFactory sslSocketFactory() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // A null key manager array means no client certificate is offered; trust decisions
            // come from the system trust manager only.
            sslContext.init(null, getTrustManager(), new SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslContext.getSocketFactory();
    }

    public static X509TrustManager trustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager found; if there is none, the
            // IllegalStateException below is thrown.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    private static TrustManager[] getTrustManager() {
        return new TrustManager[]{trustManager()};
    }


    public static HostnameVerifier hostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

}
