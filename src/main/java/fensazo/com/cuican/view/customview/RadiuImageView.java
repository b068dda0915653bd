/*
 * Clips whatever the ImageView draws to a rectangle with 8dp corners, for instance 24 px at
 * density 3.
 */
package fensazo.com.cuican.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to a rectangle with rounded corners.
 */
public class RadiuImageView extends ImageView {
    private final float radius = 8 * getResources().getDisplayMetrics().density;
    private final Path path = new Path();

    public RadiuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so the clip follows the current size; clipping before
        // super.onDraw makes the picture keep to it.
        path.reset();
        path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
