/*
 * Picasso transformation that centre-crops an image to a square and returns it drawn as an
 * anti-aliased circle on a new bitmap, releasing the intermediate bitmaps.
 */
package com.normevo.larchmont.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        final int minSize= Math.min(source.getWidth(), source.getHeight());
        // A 200 x 100 source gives minSize 100, x 50 and y 0, so the middle 100 x 100 square is
        // kept and drawn as a circle of radius 50 centred at (50, 50).
        int x=(source.getWidth() - minSize) / 2;
        int y=(source.getHeight() - minSize) / 2;

        Bitmap squaredBitmap= Bitmap.createBitmap(source, x, y, minSize, minSize);
        Bitmap output= null;
        // createBitmap can hand back the source itself when the crop spans the whole image, so the
        // source is recycled only when a separate square was made.
        if (squaredBitmap!=source) {
            source.recycle();
        }

        output= Bitmap.createBitmap(minSize, minSize, source.getConfig());

        Canvas canvas= new Canvas(output);
        final Paint paint= new Paint();
        final BitmapShader shader= new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r=  minSize/2f;
        canvas.drawCircle(r, r, r, paint);

        squaredBitmap.recycle();
        return output;
    }

    /**
     * Picasso caches transformed images under this key, so every instance shares the "circle"
     * cache entry.
     */
    @Override
    public String key() {
        return "circle";
    }
}
