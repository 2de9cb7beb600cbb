/*
 * Drives the real login screen under Robolectric against the in-memory AccountServer, clicking its
 * buttons and checking the texts and visibility they leave. Each test starts from reset, and
 * helpers open the activity through the launcher intent, register this device's answer, and fill
 * the form before clicking login. A device registered before open is seen at the first draw; one
 * registered after open needs a refresh to drop the cached state.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.catvod.utils.Prefs;
import com.tornerix.android.tv.utils.Device;

import databinding.ActivityLoginBinding;
import model.DeviceInfo;
import model.User;
import server.AccountServer;
import session.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String DEVICE = Device.getName();

    @Before
    public void reset() {
        AccountServer.checkEnabled = true;
        AccountServer.devices.clear();
        Session.refresh();
    }

    /** Opens the screen that the launcher opens. */
    private static LoginActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Proves the launcher intent points at LoginActivity, so the entry screen is checked too;
        // setup then runs create through resume.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void device(boolean enabled, boolean valid, String expireTime) {
        DeviceInfo info = new DeviceInfo();
        info.enabled = enabled;
        info.valid = valid;
        info.expireTime = expireTime;
        // Keyed by this device's model name, the key Session passes to AccountServer.device.
        AccountServer.devices.put(DEVICE, info);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static void login(ActivityLoginBinding b, String account, String password) {
        b.username.setText(account);
        b.password.setText(password);
        b.login.performClick();
    }

    @Test
    public void opensLoggedOutWithNothingSaved() {
        ActivityLoginBinding b = open().binding;
        assertEquals("未登录", text(b.status));
        assertEquals("游客", text(b.account));
        assertEquals(View.VISIBLE, b.username.getVisibility());
        assertEquals(View.VISIBLE, b.login.getVisibility());
        assertFalse(b.logout.isEnabled());
        assertEquals(0.45f, b.logout.getAlpha(), 0f);
        // With the check on and no device registered, the server answers enabled but not valid, so
        // the device is not authorized.
        assertEquals("设备未授权播放", text(b.playStatus));
        assertEquals("设备未开通或已过期", text(b.deviceInfo));
        assertEquals(DEVICE, text(b.deviceName));
    }

    @Test
    public void startOpensTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.start(activity);
        // start only launches an intent; the caller's shadow shows which screen it points at.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownSavedTokenOpensLoggedOut() {
        // A token the server never issued makes getUser clear the saved token while the screen
        // draws.
        Prefs.put("auth_token", "unknown");
        assertEquals("未登录", text(open().binding.status));
        assertEquals("", Prefs.getString("auth_token", ""));
    }

    @Test
    public void loginButtonLogsInAndReopenedScreenShowsAccount() {
        ActivityLoginBinding b = open().binding;
        login(b, "alice", "secret");
        assertEquals("已登录", text(b.status));
        assertEquals("alice", text(b.account));
        assertEquals(View.GONE, b.username.getVisibility());
        assertEquals(View.GONE, b.login.getVisibility());
        // Dropping the cached user makes the reopened screen look the account up by the saved
        // token, showing that the token persisted.
        Session.refresh();
        assertEquals("alice", text(open().binding.account));
    }

    @Test
    public void loginButtonWithEmptyFieldShowsMessage() {
        ActivityLoginBinding b = open().binding;
        // The empty password stops before Session.login, so no account is created here.
        login(b, "alice", "");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertEquals("未登录", text(b.status));
    }

    @Test
    public void logoutButtonEndsSessionAndAnotherPasswordIsRefused() {
        ActivityLoginBinding b = open().binding;
        login(b, "bob", "one");
        b.logout.performClick();
        assertEquals("未登录", text(b.status));
        assertFalse(b.logout.isEnabled());
        // The first login fixed bob's password as "one", so "two" is refused even after logout.
        login(b, "bob", "two");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("未登录", text(b.status));
    }

    @Test
    public void refreshButtonShowsAuthorizedDevice() {
        ActivityLoginBinding b = open().binding;
        // Registered after open, so the cached unauthorized state is shown until the refresh click
        // clears it.
        device(true, true, null);
        b.refresh.performClick();
        assertEquals("设备已授权", text(b.status));
        assertEquals(View.VISIBLE, b.switchLogin.getVisibility());
        assertEquals(View.GONE, b.username.getVisibility());
        assertEquals("解绑设备", text(b.logout));
        assertTrue(b.logout.isEnabled());
    }

    @Test
    public void switchLoginButtonShowsForm() {
        device(true, true, null);
        ActivityLoginBinding b = open().binding;
        // Shows the form without logging in; with no user the logout button still reads as unbind.
        b.switchLogin.performClick();
        assertEquals(View.VISIBLE, b.username.getVisibility());
        assertEquals(View.GONE, b.switchLogin.getVisibility());
        assertEquals("解绑设备", text(b.logout));
    }

    @Test
    public void logoutButtonUnbindsAuthorizedDevice() {
        device(true, true, null);
        ActivityLoginBinding b = open().binding;
        // With no user, the button unbinds, removing this device from the server, and the screen
        // redraws as unauthorized.
        b.logout.performClick();
        assertFalse(AccountServer.devices.containsKey(DEVICE));
        assertEquals("未登录", text(b.status));
        assertEquals("设备未授权播放", text(b.playStatus));
    }

    @Test
    public void checkOffDecidesPlayStatusByMembership() {
        // With the check off, play status follows membership; a fresh login is no member, since
        // the server sets no membership fields.
        AccountServer.checkEnabled = false;
        LoginActivity activity = open();
        ActivityLoginBinding b = activity.binding;
        assertEquals("未登录会员账号", text(b.playStatus));
        assertEquals("当前未启用设备付费校验", text(b.deviceInfo));
        login(b, "carol", "pw");
        assertEquals("会员已过期或无播放权限", text(b.playStatus));
        User member = new User("carol");
        member.vip = true;
        member.playable = true;
        // Draws a hand-made member directly, without the server, to reach the playable branch.
        activity.updateLoginState(member);
        assertEquals("会员可播放", text(b.playStatus));
        assertEquals("VIP会员", text(b.level));
        assertEquals("长期有效", text(b.expire));
    }

    @Test
    public void disabledDeviceIsNotAuthorized() {
        // Valid but disabled: isAuthorized needs both flags.
        device(false, true, null);
        ActivityLoginBinding b = open().binding;
        assertEquals("设备已停用", text(b.deviceInfo));
        assertEquals("设备未授权播放", text(b.playStatus));
        assertEquals("未登录", text(b.status));
    }

    @Test
    public void validDeviceShowsExpiryAndLoginTakesPrecedence() {
        device(true, true, "2027-01-01");
        ActivityLoginBinding b = open().binding;
        assertEquals("设备会员有效期：2027-01-01", text(b.deviceInfo));
        assertEquals("2027-01-01", text(b.expire));
        assertEquals("本设备已授权", text(b.account));
        assertEquals("设备已授权播放", text(b.playStatus));
        // The form sits behind the switch button while the device is authorized; once a user logs
        // in, the user's empty expiry replaces the device's date.
        b.switchLogin.performClick();
        login(b, "dave", "pw");
        assertEquals("已登录", text(b.status));
        assertEquals("退出登录", text(b.logout));
        assertEquals(View.GONE, b.switchLogin.getVisibility());
        assertEquals("未开通", text(b.expire));
    }
}
