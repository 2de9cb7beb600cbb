/*
 * Grid view that keeps its selected item in step with touch scrolling and mouse-wheel input. A
 * touch sets touchActive. When scrolling settles, either at lift or through onScrollStateChanged,
 * the selection is recomputed with d_2.a0 and the flag is cleared. Pointer wheel events become
 * whole-item selection steps, with fractions carried in scrollRemainder, and a listener runs when
 * the wheel pushes down past the last item.
 */
package com.tornerix.android.tv.ui.custom;

import widget.SelectableGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.bumptech.glide.d_2;

/** 滚轮/触摸换选的网格列表 */
public class MouseVodGridView extends SelectableGridView {

    /**
     * Set on touch down and cleared once the selection is realigned, or when the wheel takes over.
     */
    public boolean touchActive;
    public Runnable wheelBottomListener;
    /**
     * Wheel travel not yet spent on a whole step; it is reset on touch down and whenever the wheel
     * changes direction.
     */
    public float scrollRemainder;

    public MouseVodGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setMoveTop(true);
    }

    public void setWheelBottomListener(Runnable wheelBottomListener) {
        this.wheelBottomListener = wheelBottomListener;
    }

    /**
     * 触摸抬起或取消且列表静止时，重新对齐选中项。
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchActive = true;
            scrollRemainder = 0f;
        }
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // If the list is still moving, onScrollStateChanged does the realignment once the
            // state reaches 0.
            if (touchActive && getScrollState() == 0) {
                updateSelection(d_2.a0(this, true));
                touchActive = false;
            }
        }
        return handled;
    }

    @Override
    public final void onScrollStateChanged(int state) {
        if (touchActive && state == 0) {
            updateSelection(d_2.a0(this, true));
            touchActive = false;
        }
    }

    @Override
    public final void onScrollStateUpdated(int state) {
        if (touchActive && state != 0) {
            updateSelection(d_2.a0(this, false));
        }
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_SCROLL
                || (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) == 0
                || event.getAxisValue(MotionEvent.AXIS_VSCROLL) == 0f
                || getAdapter() == null) {
            return super.dispatchGenericMotionEvent(event);
        }
        if ((layoutManager.flags & 0x20000) == 0) {
            return super.dispatchGenericMotionEvent(event);
        }
        // 滚轮向下选中更大的位置；累计满 1 格才换一项
        float delta = -event.getAxisValue(MotionEvent.AXIS_VSCROLL);
        if (Float.isNaN(delta) || Float.isInfinite(delta)) return false;
        touchActive = false;
        // Example: deltas of 0.4, 0.4 and 0.4 give a remainder of 1.2, so one step is taken and
        // 0.2 is kept; a reversal drops any leftover first.
        if (scrollRemainder * delta < 0f) scrollRemainder = 0f;
        scrollRemainder += delta;
        int stepCount = (int) scrollRemainder;
        if (stepCount != 0) {
            scrollRemainder -= stepCount;
            int current = getSelectedPosition();
            int curAnchor = Math.max(0, current);
            int count = getAdapter().getItemCount();
            // Long arithmetic avoids int overflow; with 10 items, anchor 8 and 3 steps, the result
            // is clamped to 9.
            int newPosition = count > 0 ? (int) Math.max(0, Math.min((long) count - 1L, (long) curAnchor + (long) stepCount)) : 0;
            if (newPosition != curAnchor) {
                updateSelection(newPosition);
                setSelectedPositionSmooth(newPosition);
            } else if (stepCount > 0 && curAnchor == getAdapter().getItemCount() - 1 && wheelBottomListener != null) {
                wheelBottomListener.run();
            }
        }
        return true;
    }
}
