/*
 * Turns a click on one of the login screen's buttons into a Session call chosen by the index fixed
 * at construction, then redraws the screen from whatever user Session now reports. An index
 * outside 0 to 3 only redraws.
 */
package action;

import com.tornerix.android.tv.ui.activity.LoginActivity;

import session.Session;

import android.view.View;
import android.widget.Toast;

/** The login screen's buttons: 0 login, 1 logout or unbind, 2 refresh, 3 switch login. */
public class ClickAction implements View.OnClickListener {
    private final LoginActivity activity;
    private final int index;

    public ClickAction(LoginActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                String account = activity.binding.username.getText().toString();
                String password = activity.binding.password.getText().toString();
                // An empty field shows a toast and returns before the redraw, so the screen is
                // left as it was and Session.login is never called.
                if (account.isEmpty() || password.isEmpty()) {
                    Toast.makeText(activity, "请输入账号和密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Session.login(account, password)) Toast.makeText(activity, "账号或密码错误", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // getUser reads the saved token, so with no token, or one the server drops, this
                // button unbinds the device instead of logging out.
                if (Session.getUser() != null) Session.logout();
                else Session.unbind();
                break;
            case 2:
                Session.refresh();
                break;
            case 3:
                activity.deviceAuthChecked = true;
                break;
        }
        activity.updateLoginState(Session.getUser());
    }
}
