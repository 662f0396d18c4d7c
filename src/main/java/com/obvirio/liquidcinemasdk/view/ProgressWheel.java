package com.obvirio.liquidcinemasdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate spinner shown while a video buffers: a 270 degree arc that turns while the view
 * is shown. Drawn like CircleProgressBar (square, stroke inset by half its width).
 */
public class ProgressWheel extends View {
    private final Paint arcPaint = new Paint(1);
    private final RectF arcBounds = new RectF();
    private final float strokeWidth;
    private float startAngle = -90.0f;

    public ProgressWheel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.strokeWidth = 4.0f * getResources().getDisplayMetrics().density;
        this.arcPaint.setColor(-1);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setStrokeCap(Paint.Cap.ROUND);
        this.arcPaint.setStrokeWidth(this.strokeWidth);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int min = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(min, min);
        float half = this.strokeWidth / 2.0f;
        this.arcBounds.set(half, half, min - half, min - half);
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(this.arcBounds, this.startAngle, 270.0f, false, this.arcPaint);
        // 6 degrees a frame: one turn a second at 60 frames a second.
        this.startAngle = (this.startAngle + 6.0f) % 360.0f;
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
