/*
 * Draws a CircleSpan onto a 40 by 40 bitmap and reads pixels back, checking where the dot lands
 * and that the caller's paint keeps its colour.
 */
package ui.span;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
// A plain Application: the test needs none of what BaseApplication opens at the start (the device's club and member database).
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleSpanTest {

    @Test
    public void drawsADotUnderTheLineCentreAndRestoresThePaint() {
        // Native graphics mode makes the canvas really paint, so getPixel sees the dot.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);

        // A line from x 0 to 20 ending at y 10: the dot is centred at (10, 14).
        new CircleSpan(4, Color.RED).drawBackground(canvas, paint, 0, 20, 0, 8, 10, "a", 0, 1, 0);

        assertEquals(Color.RED, bitmap.getPixel(10, 14));
        // 0 is a transparent, untouched pixel: (10, 8) lies 6 above the centre and (30, 14) lies
        // 20 to its right, both off the dot.
        assertEquals(0, bitmap.getPixel(10, 8));
        assertEquals(0, bitmap.getPixel(30, 14));
        assertEquals(Color.BLUE, paint.getColor());
    }
}
