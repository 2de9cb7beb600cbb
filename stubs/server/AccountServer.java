/*
 * Stand-in for the account and device-authorization server, a sign-in service and a device payment
 * check that are not rebuilt here. It keeps everything in memory: an account is made at its first
 * login with that password, and each login gets its own token. No account is a member (billing
 * answers unpaid). The device check is on and no device is authorized; only a test may change that,
 * through checkEnabled and devices.
 */
package server;

import model.DeviceInfo;
import model.DeviceState;
import model.User;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountServer {
    public static boolean checkEnabled = true;
    /** The answers for authorized devices, by device name. */
    public static final Map<String, DeviceInfo> devices = new HashMap<>();

    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();

    /** Returns a new token, or null when the password does not match the account's. */
    public static String login(String account, String password) {
        if (!passwords.computeIfAbsent(account, key -> password).equals(password)) return null;
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    /** Returns the user that the token was given to, or null for a token the server does not know. */
    public static User user(String token) {
        String account = tokens.get(token);
        return account == null ? null : new User(account);
    }

    public static DeviceState device(String name) {
        DeviceInfo info = devices.get(name);
        if (info == null) {
            info = new DeviceInfo();
            info.enabled = true;
        }
        return new DeviceState(checkEnabled, info);
    }

    public static void unbind(String name) {
        devices.remove(name);
    }
}
