/*
 * Draws a circle of the given radius below each line, centred between left and right with its top
 * at the line's bottom; for example, left 0, right 100, bottom 40 and radius 5 give a centre of
 * (50, 45). A color of 0 keeps the paint's current colour.
 */
package ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class CircleSpan implements LineBackgroundSpan {

    private final float radius;
    private final int color;

    public CircleSpan(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right,
                               int top, int baseline, int bottom, CharSequence text,
                               int start, int end, int lnum) {
        final int paintColor = p.getColor();

        if (color != 0) {
            p.setColor(color);
        }

        c.drawCircle((left + right) / 2, bottom + radius, radius, p);

        // Restores the shared paint so that later text drawing keeps its original colour.
        p.setColor(paintColor);
    }
}
