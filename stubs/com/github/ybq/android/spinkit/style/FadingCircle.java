/*
 * Draws twelve dots in a ring, each dimmer the further it trails the dot that the level selects.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Stand-in for Android-SpinKit's FadingCircle: twelve dots in a ring, the brightest going round. */
public class FadingCircle extends Sprite {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float dot = radius / 6;
        int lead = getLevel() * 12 / 10001;
        for (int i = 0; i < 12; i++) {
            double angle = Math.PI * i / 6;
            paint.setARGB(255 - (lead - i + 12) % 12 * 20, 0xFF, 0x6F, 0x6F);
            canvas.drawCircle(bounds.exactCenterX() + (float) (Math.sin(angle) * (radius - dot)),
                    bounds.exactCenterY() - (float) (Math.cos(angle) * (radius - dot)), dot, paint);
        }
    }
}
