/*
 * Draws the source into a new bitmap of the same size as a rounded rectangle filled through a
 * bitmap shader, strokes an optional rounded border on top, then releases the source. key()
 * carries all three settings into Picasso's cache key.
 */
package com.normevo.larchmont.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds a picture's corners by radius and draws a border of
 * borderWidth pixels in borderColor (a "#AARRGGBB" or "#RRGGBB" code) around it.
 */
public class RoundedTransform implements Transformation {

    private final int radius;
    private final int borderWidth;
    private final String borderColor;

    public RoundedTransform(int radius, int borderWidth, String borderColor) {
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The picture is inset by the border width, so the border drawn next covers the edge
        // rather than the picture.
        RectF rect = new RectF(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
        canvas.drawRoundRect(rect, radius, radius, paint);

        if (borderWidth > 0) {
            Paint border = new Paint();
            border.setAntiAlias(true);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(Color.parseColor(borderColor));
            // A stroke is centred on its path, so insetting by half the width keeps it inside the
            // bitmap: width 100 and border 4 put the path at 2 and 98, painting 0 to 4 and 96 to
            // 100.
            RectF borderRect = new RectF(borderWidth / 2f, borderWidth / 2f, width - borderWidth / 2f, height - borderWidth / 2f);
            canvas.drawRoundRect(borderRect, radius, radius, border);
        }
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // Pictures with a different radius, width or colour must not share a cached result, so all
        // three go into the key.
        return "rounded(" + radius + "," + borderWidth + "," + borderColor + ")";
    }
}
