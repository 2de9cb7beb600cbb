/*
 * Gives every screen the same setup order on creation: the subclass's binding root becomes the
 * content view first, so initView and initEvent work on views already attached.
 */
package base;

import binding.LayoutBinding;

import android.app.Activity;
import android.os.Bundle;

/** Shows the screen's binding, then sets up its views and their events. */
public abstract class BaseActivity extends Activity {
    public abstract LayoutBinding getBinding();

    public abstract boolean isCustomEnabled();

    public abstract void initView();

    public abstract void initEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().getRoot());
        initView();
        initEvent();
    }
}
