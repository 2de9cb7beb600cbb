/*
 * Holds the login screen's views as final fields set once by the constructor, so the screen and
 * its click handlers reach each view directly instead of looking it up by id. The root layout is
 * what BaseActivity shows as the content view.
 */
package databinding;

import binding.LayoutBinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of the login screen's layout. */
public final class ActivityLoginBinding implements LayoutBinding {
    public final LinearLayout root;
    public final TextView account;
    public final TextView deviceInfo;
    public final TextView deviceName;
    public final TextView expire;
    public final TextView level;
    public final Button login;
    public final LinearLayout loginLayout;
    public final Button logout;
    public final EditText password;
    /**
     * Tells whether playback is allowed, from the device check or, with the check off, from
     * membership, as the tests show.
     */
    public final TextView playStatus;
    public final Button refresh;
    public final Button switchLogin;
    public final TextView status;
    public final EditText username;

    /**
     * Takes the views in the same order as the fields and stores each one as given.
     */
    public ActivityLoginBinding(LinearLayout root, TextView account, TextView deviceInfo, TextView deviceName,
            TextView expire, TextView level, Button login, LinearLayout loginLayout, Button logout,
            EditText password, TextView playStatus, Button refresh, Button switchLogin, TextView status,
            EditText username) {
        this.root = root;
        this.account = account;
        this.deviceInfo = deviceInfo;
        this.deviceName = deviceName;
        this.expire = expire;
        this.level = level;
        this.login = login;
        this.loginLayout = loginLayout;
        this.logout = logout;
        this.password = password;
        this.playStatus = playStatus;
        this.refresh = refresh;
        this.switchLogin = switchLogin;
        this.status = status;
        this.username = username;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
