/*
 * Tests the native module registered as "DSSSDKManager" by calling it directly inside a launched
 * app host. setUp starts the host, takes the module from the running React context and registers
 * one user with DataAdapterImpl. Each call gets a promise from promise(), whose callbacks append
 * to resolved or rejected. settle() then pumps the host until one of those lists has an entry. The
 * tests cover the login and logout results, three rejected logins, and an RSA round trip of the
 * password encryption.
 */
package com.dalrevel.dpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.android.business.adapter.DataAdapterImpl;
import com.dalrevel.MainApplication;
import com.dalrevel.host.AndroidHost;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class DSSSDKManagerModuleTest {
    private AndroidHost host;
    private DSSSDKManagerModule module;
    /**
     * Resolve values in arrival order; promise() appends args[0] here.
     */
    private final List<Object> resolved = new ArrayList<>();
    /**
     * Rejection messages in arrival order, read from the "message" key of the map given to the
     * reject callback.
     */
    private final List<String> rejected = new ArrayList<>();

    @Before
    public void setUp() {
        host = AndroidHost.launch(0);
        module = (DSSSDKManagerModule) ((MainApplication) host.top().getApplication()).getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance().getNativeModule("DSSSDKManager");
        // Registers the only credentials that log in: the tests expect a changed password or port
        // 9001 to be rejected.
        DataAdapterImpl.addUser("localhost", 9000, "admin", "secret");
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    private PromiseImpl promise() {
        return new PromiseImpl(args -> resolved.add(args[0]), args -> rejected.add(((ReadableMap) args[0]).getString("message")));
    }

    private void settle() {
        // Runs at most 100 rounds of host.run(20) and stops at the first result of either kind; if
        // none arrives, the later get(0) fails with an index error rather than hanging.
        for (int i = 0; i < 100 && resolved.isEmpty() && rejected.isEmpty(); i++) {
            host.run(20);
        }
    }

    @Test
    public void loginResolvesThePlatformHandleAndLogoutResolvesZero() throws Exception {
        module.login("admin", "secret", "localhost", "9000", promise());
        settle();
        // The cast to int makes the expected value a boxed Integer, so assertEquals(Object,
        // Object) can match the Integer handle the promise resolved with.
        assertEquals((int) DataAdapterImpl.getInstance().getDPSDKEntityHandle(), resolved.get(0));

        module.logout(promise());
        // Emptying the list makes settle() wait for the logout result; without this it would
        // return at once on the login handle.
        resolved.clear();
        settle();
        assertEquals(0, resolved.get(0));
    }

    @Test
    public void loginRejectsWithoutAServerOrWithAWrongPassword() {
        // With an empty server the toast and the rejection arrive before any host run, so no
        // settle() is needed here.
        module.login("admin", "secret", "", "9000", promise());
        assertEquals("没有配置监控视频", ShadowToast.getTextOfLatestToast());
        // remove(0) empties the list again, so each later settle() waits for a fresh rejection.
        assertEquals("login fail", rejected.remove(0));

        module.login("admin", "wrong", "localhost", "9000", promise());
        settle();
        assertEquals("login fail", rejected.remove(0));
        module.login("admin", "secret", "localhost", "9001", promise());
        settle();
        assertEquals("login fail", rejected.remove(0));
        assertTrue(resolved.isEmpty());
    }

    @Test
    public void passwordEncryptedWithThePublicKeyDecryptsWithThePrivateKey() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The public key goes in as its X.509 encoding, Base64 with DEFAULT flags; the resolved
        // value is read back as Base64 text.
        module.encryptPassWord("pa55word", Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT), promise());

        // Decrypting with the private key under RSA/ECB/PKCS1Padding recovers the plain text only
        // if the module encrypted with a compatible padding.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        byte[] plain = cipher.doFinal(Base64.decode((String) resolved.get(0), Base64.DEFAULT));
        assertEquals("pa55word", new String(plain, "UTF-8"));

        // "key" cannot be parsed as an encoded public key. The rejection is expected without a
        // settle(), and it is the first one, since rejected was still empty.
        module.encryptPassWord("", "key", promise());
        assertEquals("encrypt fail", rejected.get(0));
    }
}
