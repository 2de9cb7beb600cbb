/*
 * Shows the account and device-authorization status screen and lets the user log in, log out,
 * refresh or switch accounts. It combines two sources: a stored auth token in Prefs and the device
 * state from Session. getBinding inflates the layout and stores the binding. initView and
 * initEvent then use that binding, so it must be assigned before they run. updateLoginState reads
 * Prefs and Session again on each call, then sets each control's visibility, text, enabled state
 * and focus from the result.
 */
package com.tornerix.android.tv.ui.activity;

import model.DeviceInfo;
import model.DeviceState;
import model.User;

import databinding.ActivityLoginBinding;

import binding.LayoutBinding;

import views.ViewLookup;

import action.ClickAction;

import session.Session;

import base.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.catvod.utils.Prefs;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.utils.Device;

public class LoginActivity extends BaseActivity {
    /**
     * When true, an authorized device with no token no longer enters unbind mode (see showUnbind),
     * so the switch-login button stays hidden and the login form shows.
     */
    public boolean deviceAuthChecked;

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so blank server fields fall back to a
     * label; e.g. firstNonEmpty("", "x") returns "x".
     */
    public static String firstNonEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * The intent carries no extras; the screen takes all its state from Prefs and Session.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Assigned inside getBinding's return statement; every other method dereferences it.
     */
    public ActivityLoginBinding binding;

    @Override
    public final LayoutBinding getBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // Each required child view is looked up in turn; the id of the first missing one is reported.
        int id = R.id.account;
        TextView account = (TextView) ViewLookup.findChildViewById(view, R.id.account);
        if (account != null) {
            id = R.id.device_info;
            TextView deviceInfo = (TextView) ViewLookup.findChildViewById(view, R.id.device_info);
            if (deviceInfo != null) {
                id = R.id.device_name;
                TextView deviceName = (TextView) ViewLookup.findChildViewById(view, R.id.device_name);
                if (deviceName != null) {
                    id = R.id.expire;
                    TextView expire = (TextView) ViewLookup.findChildViewById(view, R.id.expire);
                    if (expire != null) {
                        id = R.id.level;
                        TextView level = (TextView) ViewLookup.findChildViewById(view, R.id.level);
                        if (level != null) {
                            id = R.id.login;
                            Button login = (Button) ViewLookup.findChildViewById(view, R.id.login);
                            if (login != null) {
                                id = R.id.login_layout;
                                LinearLayout loginLayout = (LinearLayout) ViewLookup.findChildViewById(view, R.id.login_layout);
                                if (loginLayout != null) {
                                    id = R.id.logout;
                                    Button logout = (Button) ViewLookup.findChildViewById(view, R.id.logout);
                                    if (logout != null) {
                                        id = R.id.password;
                                        EditText password = (EditText) ViewLookup.findChildViewById(view, R.id.password);
                                        if (password != null) {
                                            id = R.id.play_status;
                                            TextView playStatus = (TextView) ViewLookup.findChildViewById(view, R.id.play_status);
                                            if (playStatus != null) {
                                                id = R.id.refresh;
                                                Button refresh = (Button) ViewLookup.findChildViewById(view, R.id.refresh);
                                                if (refresh != null) {
                                                    id = R.id.switch_login;
                                                    Button switchLogin = (Button) ViewLookup.findChildViewById(view, R.id.switch_login);
                                                    if (switchLogin != null) {
                                                        id = R.id.status;
                                                        TextView status = (TextView) ViewLookup.findChildViewById(view, R.id.status);
                                                        if (status != null) {
                                                            id = R.id.username;
                                                            EditText username = (EditText) ViewLookup.findChildViewById(view, R.id.username);
                                                            if (username != null) {
                                                                // The root view is cast to LinearLayout, so the
                                                                // layout's root must be one; the binding is both
                                                                // stored in the field and returned.
                                                                return binding = new ActivityLoginBinding((LinearLayout) view, account, deviceInfo,
                                                                        deviceName, expire, level, login, loginLayout, logout,
                                                                        password, playStatus, refresh, switchLogin, status, username);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then names that view, and it is turned into
        // its resource name for the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean isCustomEnabled() {
        return false;
    }

    @Override
    public final void initEvent() {
        // Each button gets its own ClickAction bound to this activity, told apart by an index from
        // 0 to 3.
        binding.login.setOnClickListener(new ClickAction(this, 0));
        binding.logout.setOnClickListener(new ClickAction(this, 1));
        binding.refresh.setOnClickListener(new ClickAction(this, 2));
        binding.switchLogin.setOnClickListener(new ClickAction(this, 3));
    }

    @Override
    public final void initView() {
        // The field is plain text with the password variation, so input is masked.
        binding.password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Focus goes to login when the login form is visible, otherwise to refresh.
        updateLoginState(Session.getUser());
        (binding.login.getVisibility() == View.VISIBLE ? binding.login : binding.refresh).requestFocus();
    }

    public final void updateLoginState(User user) {
        // Any non-empty stored token counts as logged in; the token itself is not checked here.
        String token = Prefs.getString("auth_token", "");
        boolean loggedIn = !token.isEmpty();
        DeviceState deviceState = Session.getDeviceState();
        DeviceInfo deviceAuthResult = deviceState.getInfo();
        boolean deviceAuthorized = deviceState.isEnabled() && deviceState.isAuthorized();
        // Unbind mode example: token "", device enabled and authorized, deviceAuthChecked false
        // gives showUnbind true. That hides the form, shows switchLogin, gives logout the unbind
        // label and focuses logout.
        boolean showUnbind = deviceAuthorized && !loggedIn && !deviceAuthChecked;
        // When true, the username and password fields and the login button are hidden; they show
        // only with no token and no unbind mode.
        boolean showLogin = loggedIn || showUnbind;
        binding.loginLayout.setVisibility(View.VISIBLE);
        binding.username.setVisibility(showLogin ? View.GONE : View.VISIBLE);
        binding.password.setVisibility(showLogin ? View.GONE : View.VISIBLE);
        binding.login.setVisibility(showLogin ? View.GONE : View.VISIBLE);
        // Logout is always shown, but it is enabled and fully opaque only with a token or an
        // authorized device; otherwise it is disabled and dimmed to 0.45 alpha.
        binding.logout.setVisibility(View.VISIBLE);
        binding.switchLogin.setVisibility(showUnbind ? View.VISIBLE : View.GONE);
        binding.logout.setText(deviceAuthorized && !loggedIn ? "解绑设备" : "退出登录");
        binding.logout.setEnabled(loggedIn || deviceAuthorized);
        binding.logout.setAlpha((loggedIn || deviceAuthorized) ? 1f : 0.45f);
        binding.status.setText(loggedIn ? "已登录" : (deviceAuthorized ? "设备已授权" : "未登录"));
        // user is dereferenced only on the loggedIn branches, so a non-null Session user is needed
        // whenever a token exists.
        binding.account.setText(loggedIn ? firstNonEmpty(user.getAccount(), "会员账号") : (deviceAuthorized ? "本设备已授权" : "游客"));
        binding.level.setText(loggedIn ? firstNonEmpty(user.levelName, user.vip ? "VIP会员" : "普通用户") : (deviceAuthorized ? "无需账号登录即可播放" : "未登录账号"));
        // Without a token, the expiry comes from the device info's expireTime instead of the user.
        binding.expire.setText(loggedIn ? firstNonEmpty(user.expireDate, user.vip ? "长期有效" : "未开通") : firstNonEmpty(deviceAuthResult.expireTime, "未开通"));
        // When device checking is enabled, device authorization alone decides the play status.
        // Only when it is disabled does a logged-in member need both vip and playable.
        binding.playStatus.setText(deviceState.isEnabled() ? (deviceState.isAuthorized() ? "设备已授权播放" : "设备未授权播放") : (loggedIn ? ((user.vip && user.playable) ? "会员可播放" : "会员已过期或无播放权限") : "未登录会员账号"));
        binding.deviceName.setText(firstNonEmpty(deviceAuthResult.name, Device.getName()));
        // Checks run in order: device checking disabled, then device disabled (its message), then
        // valid (expiry, or a default when none is returned), else its message or a default.
        binding.deviceInfo.setText(!deviceState.isEnabled() ? "当前未启用设备付费校验"
                : (!deviceAuthResult.enabled ? firstNonEmpty(deviceAuthResult.message, "设备已停用")
                : (deviceAuthResult.valid ? "设备会员有效期：" + firstNonEmpty(deviceAuthResult.expireTime, "未返回") : firstNonEmpty(deviceAuthResult.message, "设备未开通或已过期"))));
        // When called from initView, that method's own requestFocus runs afterwards and moves
        // focus to refresh, because login is hidden in this mode.
        if (showUnbind) binding.logout.requestFocus();
    }
}
