/*
 * Builds the OkHttpClient for React Native networking with a trust store holding one certificate
 * from the app's assets. initCustomOkHttpClient opens the asset certificates and hands them to
 * setCertificates. It then installs a hostname verifier that delegates to OkHttp's default and
 * builds the client. setCertificates loads the root certificate into an empty KeyStore of the
 * default type, initialises a TrustManagerFactory with it, builds a TLS SSLContext from those
 * trust managers and sets the context's socket factory on the builder.
 */
package com.facebook.react.modules.network;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

public class NetworkingModuleCreateUtil {
    public static OkHttpClient initCustomOkHttpClient(Context context, OkHttpClient.Builder builder) {
        try {
            InputStream rootCertificate = context.getAssets().open("dhrootca.cer");
            InputStream proxyCertificate = context.getAssets().open("charles-ssl-proxying-certificate.cer");
            setCertificates(builder, rootCertificate, proxyCertificate);
        } catch (IOException e) {
            // If an asset cannot be opened, the builder keeps its default trust settings and the
            // client is still built.
            e.printStackTrace();
        }
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
            }
        });
        return builder.build();
    }

    public static void setCertificates(OkHttpClient.Builder builder, InputStream rootCertificate, InputStream proxyCertificate) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty key store, so the certificate stored under alias
            // 0 is its only trusted entry.
            keyStore.load(null);
            keyStore.setCertificateEntry("0",cf.generateCertificate(rootCertificate));
            if(rootCertificate != null){
                try {
                    rootCertificate.close();
                } catch (IOException e) {
                }
            }
            // Create a TrustManager that trusts the CAs in our KeyStore
            SSLContext sslContext = SSLContext.getInstance("TLS");
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory());

        } catch (Exception e) {
            // Any failure leaves the builder's socket factory unchanged; the error is only
            // printed.
            e.printStackTrace();
        }

    }
}
