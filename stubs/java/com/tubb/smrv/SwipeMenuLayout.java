// STAND-IN: the swipe-menu library com.tubb.smrv (SwipeMenuLayout) is served by no registry here.
// A row whose first child is its content and whose second child is a menu laid out past the content's
// right edge: a horizontal drag slides the content left to show the menu (it stays open when dragged past
// half the menu's width), a tap outside or a drag back closes it. Only the members the app calls
// (MyReservationsBinderNewDesign, SettingsBinder) plus open/close.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeMenuLayout extends FrameLayout {
    private final int touchSlop;
    private boolean swipeEnable = true;
    private float downX;
    private float downY;
    private int downScroll;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            smoothCloseMenu();
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public boolean isMenuOpen() {
        return getScrollX() > 0;
    }

    public void smoothOpenMenu() {
        // Both smoothOpenMenu and smoothCloseMenu jump straight to their position with scrollTo in
        // this stub; the library's versions animate the scroll over time.
        scrollTo(menuWidth(), 0);
    }

    public void smoothCloseMenu() {
        scrollTo(0, 0);
    }

    private View menuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int menuWidth() {
        View menu = menuView();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = menuView();
        if (menu != null) {
            int width = right - left;
            menu.layout(width, menu.getTop(), width + menu.getMeasuredWidth(), menu.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable || menuView() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScroll = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable || menuView() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScroll = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int scroll = downScroll - (int) (ev.getX() - downX);
                scrollTo(Math.max(0, Math.min(menuWidth(), scroll)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (getScrollX() > menuWidth() / 2) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
