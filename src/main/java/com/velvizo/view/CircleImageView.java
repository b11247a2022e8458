/*
 * Draws the image centre-cropped and clipped to the largest circle that fits the view, then may
 * stroke a white ring inside that circle. The ring is drawn only once setBorderWidth has set a
 * positive width.
 */
package com.velvizo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像，可带白色边框
 *
 */
public class CircleImageView extends ImageView {

	private final Path path = new Path();
	private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
		border.setStyle(Paint.Style.STROKE);
		border.setColor(Color.WHITE);
	}

	public void setBorderWidth(int width) {
		border.setStrokeWidth(width);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the shorter side: a 100×80 view gives 40, centred at (50, 40).
		float r = Math.min(getWidth(), getHeight()) / 2f;
		path.reset();
		path.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
		// Saving and restoring the canvas confines the clip to the image, so the ring drawn
		// afterwards is not clipped.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
		if (border.getStrokeWidth() > 0) {
			// The stroke is centred on its path, so it is inset by half its width to keep the
			// whole ring inside the circle. For example, width 4 with r 40 strokes at 38 and
			// covers 36 to 40.
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - border.getStrokeWidth() / 2, border);
		}
	}
}
