/*
 * Lets a base activity show a screen's root view.
 */
package binding;

import android.view.View;

/** The views of an inflated layout. */
public interface LayoutBinding {
    View getRoot();
}
