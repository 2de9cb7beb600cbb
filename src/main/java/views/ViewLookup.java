/*
 * Searches only below the given view: each child's findViewById covers that child and its
 * descendants, so the view itself never matches, and a view that is not a group gives null.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

public final class ViewLookup {
    /** Returns a descendant of view with the given id, or null. */
    public static View findChildViewById(View view, int id) {
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) return found;
        }
        return null;
    }
}
