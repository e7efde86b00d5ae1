package com.android.business.adapter;

import com.android.business.exception.BusinessException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the video platform SDK's data adapter (a server that commands other machines; not to be had here).
 * A run registers the users of a platform server with addUser(ip, port, user, password). initServer chooses the
 * server, login checks the user there and opens a session whose handle getDPSDKEntityHandle gives until logout.
 */
public class DataAdapterImpl implements DataAdapterInterface {
    /** Error codes: 1 no server at that address, 2 no session, 2003 wrong user name or password. */
    public static final int ERROR_CONNECT = 1;
    public static final int ERROR_NOT_LOGGED_IN = 2;
    public static final int ERROR_USER_PASSWORD = 2003;

    private static final DataAdapterImpl INSTANCE = new DataAdapterImpl();
    private static final Map<String, Map<String, String>> SERVERS = new HashMap<>();
    private static long lastHandle;

    private String server;
    private long handle;

    public static DataAdapterImpl getInstance() {
        return INSTANCE;
    }

    public static void addUser(String ip, int port, String userName, String password) {
        synchronized (INSTANCE) {
            Map<String, String> users = SERVERS.get(ip + ":" + port);
            if (users == null) {
                users = new HashMap<>();
                SERVERS.put(ip + ":" + port, users);
            }
            users.put(userName, password);
        }
    }

    @Override
    public synchronized void initServer(String ip, int port) {
        server = ip + ":" + port;
    }

    @Override
    public synchronized void login(String userName, String password, String reserved1, String reserved2, int loginType)
            throws BusinessException {
        Map<String, String> users = SERVERS.get(server);
        if (users == null) {
            throw new BusinessException(ERROR_CONNECT, "no platform server at " + server);
        }
        if (password == null || !password.equals(users.get(userName))) {
            throw new BusinessException(ERROR_USER_PASSWORD, "wrong user name or password");
        }
        handle = ++lastHandle;
    }

    @Override
    public synchronized void logout() throws BusinessException {
        getDPSDKEntityHandle();
        handle = 0;
    }

    @Override
    public synchronized long getDPSDKEntityHandle() throws BusinessException {
        if (handle == 0) {
            throw new BusinessException(ERROR_NOT_LOGGED_IN, "not logged in");
        }
        return handle;
    }
}
