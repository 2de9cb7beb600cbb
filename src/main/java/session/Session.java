/*
 * Caches the user and device state in static fields and fetches each from AccountServer on first
 * use, while the token lives in preferences so it outlasts the process. Login, logout and refresh
 * drop the cached user so the next getUser asks again; unbind and refresh drop the device state.
 */
package session;

import model.DeviceState;
import model.User;

import server.AccountServer;

import com.github.catvod.utils.Prefs;
import com.tornerix.android.tv.utils.Device;

/** The logged-in user and this device's state, as the account server last gave them. */
public class Session {
    private static final String TOKEN = "auth_token";

    private static User user;
    private static DeviceState deviceState;

    /**
     * Returns the logged-in user, or null without a token. A token the server no longer knows ends
     * the session, so the user is never null while the token is set.
     */
    public static User getUser() {
        String token = Prefs.getString(TOKEN, "");
        if (token.isEmpty()) return user = null;
        // Example: a saved token "unknown" gets null from AccountServer.user, the token is reset
        // to empty, and the next call returns null at the empty check without asking the server.
        if (user == null && (user = AccountServer.user(token)) == null) Prefs.put(TOKEN, "");
        return user;
    }

    public static DeviceState getDeviceState() {
        // Kept until refresh or unbind; login and logout leave it in place, so changing account
        // does not ask the server about the device again.
        if (deviceState == null) deviceState = AccountServer.device(Device.getName());
        return deviceState;
    }

    /** Returns false when the server refuses the account and password. */
    public static boolean login(String account, String password) {
        String token = AccountServer.login(account, password);
        if (token == null) return false;
        Prefs.put(TOKEN, token);
        // Drops any user of an earlier token so the next getUser loads the new account.
        user = null;
        return true;
    }

    public static void logout() {
        Prefs.put(TOKEN, "");
        user = null;
    }

    /** Has the server forget this device. */
    public static void unbind() {
        AccountServer.unbind(Device.getName());
        deviceState = null;
    }

    /** Forgets the server's answers, so that the next calls ask it again. */
    public static void refresh() {
        user = null;
        deviceState = null;
    }
}
