/*
 * Checks the hostname verifier that NetworkingModuleCreateUtil.initCustomOkHttpClient leaves on an
 * OkHttpClient builder. The test issues a self-signed RSA certificate for video.example.com and
 * wraps it in a proxy SSLSession as that server's peer chain. It then asserts the verifier accepts
 * the certificate's name and rejects another.
 */
package com.facebook.react.modules.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.Certificate;
import java.util.Date;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class NetworkingModuleCreateUtilTest {

    @Test
    @SuppressWarnings("deprecation")
    public void clientAcceptsTheHostItsServerCertificateNamesAndNoOther() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X509V3CertificateGenerator generator = new X509V3CertificateGenerator();
        generator.setSerialNumber(BigInteger.ONE);
        generator.setIssuerDN(new X500Principal("CN=video.example.com"));
        generator.setSubjectDN(new X500Principal("CN=video.example.com"));
        // 86_400_000 ms is one day, so the certificate is valid from a day before the test until a
        // day after it.
        generator.setNotBefore(new Date(System.currentTimeMillis() - 86_400_000L));
        generator.setNotAfter(new Date(System.currentTimeMillis() + 86_400_000L));
        generator.setPublicKey(keys.getPublic());
        generator.setSignatureAlgorithm("SHA256WithRSA");
        // The DNS name is also given as a non-critical subject alternative name, the field that
        // hostname matching checks.
        generator.addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName(GeneralName.dNSName, "video.example.com")));
        Certificate[] chain = {generator.generate(keys.getPrivate())};
        // the TLS session with that server, as the handshake leaves it
        SSLSession session = (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(),
                new Class<?>[] {SSLSession.class}, (proxy, method, args) ->
                        "getPeerCertificates".equals(method.getName()) ? chain : null);

        // The builder's hostnameVerifier() returns whichever verifier initCustomOkHttpClient set
        // on it.
        HostnameVerifier verifier = NetworkingModuleCreateUtil.initCustomOkHttpClient(RuntimeEnvironment.getApplication(),
                new OkHttpClient.Builder()).hostnameVerifier();
        assertTrue(verifier.verify("video.example.com", session));
        assertFalse(verifier.verify("other.example.com", session));
    }
}
