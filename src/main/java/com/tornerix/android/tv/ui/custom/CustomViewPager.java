/*
 * Replaces default D-pad paging with its own left and right focus handling. moveFocus first looks
 * for the next focusable view inside the pager and moves focus to it only if it lies further in
 * the pressed direction. Otherwise it flips one page without animation, and at the first or last
 * page it shakes the focused view. Horizontal positions are compared with getRelativeRect, which
 * fills the shared tempRect. Every page change clears populatePending and then calls
 * setCurrentItemInternal.
 */
package com.tornerix.android.tv.ui.custom;

import pager.PagerView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tornerix.android.tv.App;

public class CustomViewPager extends PagerView {

    /**
     * Scratch rect reused by both getRelativeRect calls in moveFocus; each left edge is copied out
     * before the next call overwrites it.
     */
    public final Rect tempRect;
    public final Animation shakeAnimation;
    /**
     * Starts at -1 and is replaced through setNoScrollItem.
     */
    public int noScrollItem;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tempRect = new Rect();
        shakeAnimation = AnimationUtils.loadAnimation(App.instance, 2130772017);
        noScrollItem = -1;
    }

    @Override
    public void setCurrentItem(int item) {
        // Clears populatePending before switching, the same two-step sequence moveFocus and
        // scrollToNextPage use.
        populatePending = false;
        setCurrentItemInternal(item, 0, false, false);
    }

    public final boolean moveFocus(int direction) {
        View currentFocused = findFocus();
        // Focus on the pager itself or on a view outside it counts as no focus, so FocusFinder
        // searches from the pager's own edge.
        if (currentFocused == this) currentFocused = null;
        else if (currentFocused != null) {
            boolean isChild = false;
            // Climbs the parent chain until it reaches this pager or a parent that is not a
            // ViewGroup, to test whether the focused view lies inside the pager.
            for (ViewParent parent = currentFocused.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
                if (parent == this) {
                    isChild = true;
                    break;
                }
            }
            if (!isChild) currentFocused = null;
        }
        View nextFocused = FocusFinder.getInstance().findNextFocus(this, currentFocused, direction);
        boolean handled = true;
        if (nextFocused != null && nextFocused != currentFocused) {
            if (direction == FOCUS_LEFT) {
                int nextLeft = getRelativeRect(tempRect, nextFocused).left;
                int currLeft = getRelativeRect(tempRect, currentFocused).left;
                // A candidate not strictly left of the current view is not treated as a left move;
                // e.g. both at left 300 means the pager goes back a page, or fails on page 0.
                if (currentFocused != null && nextLeft >= currLeft) {
                    if (getCurrentItem() > 0) {
                        populatePending = false;
                        setCurrentItemInternal(getCurrentItem() - 1, 0, false, false);
                    } else {
                        handled = false;
                    }
                } else {
                    handled = nextFocused.requestFocus();
                }
            } else if (direction == FOCUS_RIGHT) {
                int nextLeft = getRelativeRect(tempRect, nextFocused).left;
                int currLeft = getRelativeRect(tempRect, currentFocused).left;
                // With no current focus the candidate is focused directly. Otherwise it must be
                // strictly right of the current view, or the pager advances a page.
                if (currentFocused == null || nextLeft > currLeft) {
                    handled = nextFocused.requestFocus();
                } else {
                    handled = scrollToNextPage();
                }
            } else {
                handled = false;
            }
        } else if (direction == FOCUS_LEFT) {
            if (getCurrentItem() == 0) {
                // Already on the first page: shake the focused view.
                if (currentFocused != null) {
                    currentFocused.clearAnimation();
                    currentFocused.startAnimation(shakeAnimation);
                }
            } else if (getCurrentItem() > 0) {
                populatePending = false;
                setCurrentItemInternal(getCurrentItem() - 1, 0, false, false);
            } else {
                handled = false;
            }
        } else if (direction == FOCUS_RIGHT) {
            // With count 5, item 2 advances a page while item 4 shakes; with no adapter,
            // scrollToNextPage returns false.
            if (getAdapter() == null || getCurrentItem() != getAdapter().getCount() - 1) {
                handled = scrollToNextPage();
            } else if (currentFocused != null) {
                // Already on the last page: shake the focused view.
                currentFocused.clearAnimation();
                currentFocused.startAnimation(shakeAnimation);
            }
        } else {
            handled = false;
        }
        if (handled) {
            // Also plays after an end-of-list shake, since handled stays true there.
            playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
        }
        return handled;
    }

    /**
     * Adds each ancestor's offsets below this pager to the child's bounds; e.g. child left 10 in a
     * group at left 100 gives 110. A null child gives an all-zero rect.
     */
    public final Rect getRelativeRect(Rect r, View child) {
        if (r == null) r = new Rect();
        if (child == null) {
            r.set(0, 0, 0, 0);
            return r;
        }
        r.left = child.getLeft();
        r.right = child.getRight();
        r.top = child.getTop();
        r.bottom = child.getBottom();
        ViewParent parent = child.getParent();
        while (parent instanceof ViewGroup && parent != this) {
            ViewGroup group = (ViewGroup) parent;
            r.left += group.getLeft();
            r.right += group.getRight();
            r.top += group.getTop();
            r.bottom += group.getBottom();
            parent = parent.getParent();
        }
        return r;
    }

    public final boolean scrollToNextPage() {
        // E.g. count 3: item 1 moves to item 2 and returns true, while item 2 returns false
        // without moving.
        if (getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1) {
            populatePending = false;
            setCurrentItemInternal(getCurrentItem() + 1, 0, false, false);
            return true;
        }
        return false;
    }

    public void setNoScrollItem(int noScrollItem) {
        this.noScrollItem = noScrollItem;
    }
}
