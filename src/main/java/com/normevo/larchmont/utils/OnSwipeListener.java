/*
 * Turns GestureDetector callbacks into one onSwipe call per fling or single tap. Subclasses
 * override onSwipe and return whether they took the gesture.
 */
package com.normevo.larchmont.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A gesture listener that names each fling by its direction (left, right, up, down by the angle of
 * the fling) and a single tap as single_click; onSwipe decides whether the gesture is consumed.
 */
public class OnSwipeListener extends GestureDetector.SimpleOnGestureListener {

    public enum Direction {
        up, down, left, right, single_click;

        /** The direction of an angle in degrees (0 is right, counter-clockwise). */
        static Direction fromAngle(double angle) {
            // Sectors of 90 degrees centred on each axis; what the three tests leave, 135 up to
            // 225, is left.
            if (angle >= 45 && angle < 135) {
                return up;
            } else if ((angle >= 0 && angle < 45) || (angle >= 315 && angle < 360)) {
                return right;
            } else if (angle >= 225 && angle < 315) {
                return down;
            }
            return left;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return onSwipe(Direction.single_click);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        // screen y grows downwards: flip it so that up is 90 degrees
        double angle = Math.toDegrees(Math.atan2(e1.getY() - e2.getY(), e2.getX() - e1.getX()));
        if (angle < 0) {
            angle += 360;
        }
        return onSwipe(Direction.fromAngle(angle));
    }

    /** Told the direction of each fling and each single tap; true consumes the gesture. */
    public boolean onSwipe(Direction direction) {
        return false;
    }
}
