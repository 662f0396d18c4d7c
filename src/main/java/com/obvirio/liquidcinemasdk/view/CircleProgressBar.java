/*
 * Draws a circular progress ring: a faint full circle, an arc whose length is progress out of max,
 * and two optional short arcs that spin around the rim at different speeds. onMeasure fixes a
 * square size and the ring bounds, the setters only store a value and invalidate, and onDraw reads
 * both. animateProgress and startAnimations drive those setters through ObjectAnimator; the
 * spinning arcs are drawn only after startAnimations runs while progress is not 100.
 */
package com.obvirio.liquidcinemasdk.view;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;

import com.obvirio.resources.attrs.Styleable;

public class CircleProgressBar extends View {
    private int animatedStartAngle1;
    private int animatedStartAngle2;
    private int animationDuration;
    private int arcColor;
    private boolean arcsEnabled;
    private RectF arcBounds;
    private Paint backgroundPaint;
    private int lineCap;
    private Paint progressPaint;
    private float progress;
    private int progressColor;
    private RectF ovalBounds = new RectF();
    private float strokeWidth = 4.0f;
    private int max = 100;
    private int startAngle = -90;
    private Paint startArcPaint;
    private Paint endArcPaint;
    private ObjectAnimator startAngleAnimator1;
    private ObjectAnimator startAngleAnimator2;

    public CircleProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Defaults; the stroke width, progress, colour, line cap and max reads below fall back to
        // these when a layout leaves them unset.
        this.animationDuration = 2000;
        this.progress = 0.0f;
        this.lineCap = 0;
        this.max = 100;
        this.startAngle = -90;
        this.animatedStartAngle1 = -90;
        this.animatedStartAngle2 = 90;
        this.progressColor = -12303292;
        this.arcColor = -1;
        this.arcsEnabled = false;
        this.arcBounds = new RectF();
        // Attributes are read by index into the Styleable.CircleProgressBar array, and the
        // TypedArray is recycled in finally even if a read throws.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, Styleable.CircleProgressBar, 0, 0);
        try {
            this.strokeWidth = attributes.getDimension(3, this.strokeWidth);
            this.progress = attributes.getFloat(2, this.progress);
            this.progressColor = attributes.getInt(4, this.progressColor);
            this.lineCap = attributes.getInt(1, this.lineCap);
            this.max = attributes.getInt(0, this.max);
        } finally {
            attributes.recycle();
        }
        this.backgroundPaint = new Paint(1);
        // The background ring uses the progress colour at 20% of its alpha; a fully opaque colour
        // gives alpha round(255 * 0.2) = 51.
        this.backgroundPaint.setColor(withAlpha(this.progressColor, 0.2f));
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint = new Paint(1);
        this.progressPaint.setColor(this.progressColor);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.startArcPaint = new Paint(1);
        this.startArcPaint.setColor(withAlpha(this.arcColor, 0.5f));
        this.startArcPaint.setStyle(Paint.Style.STROKE);
        this.startArcPaint.setStrokeWidth(this.strokeWidth / 2.0f);
        this.endArcPaint = new Paint(1);
        this.endArcPaint.setColor(withAlpha(this.arcColor, 0.5f));
        this.endArcPaint.setStyle(Paint.Style.STROKE);
        this.endArcPaint.setStrokeWidth(this.strokeWidth / 2.0f);
    }

    public final float getProgress() {
        return this.progress;
    }

    @Keep
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public final void setBackgroundPaintColor(int color) {
        this.backgroundPaint.setColor(color);
        invalidate();
        requestLayout();
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(this.ovalBounds, this.backgroundPaint);
        canvas.rotate(360.0f);
        // Sweep scales progress to a full turn: progress 50 with max 100 gives 180 degrees, drawn
        // clockwise from startAngle -90, the top of the circle; max must not be zero.
        float sweepAngle = (this.progress * 360.0f) / this.max;
        if (!this.arcsEnabled) {
            this.arcColor = 0;
        } else {
            // Each spinning arc covers 25 degrees on arcBounds, starting at its animated angle.
            canvas.drawArc(this.arcBounds, this.animatedStartAngle1, 25.0f, false, this.startArcPaint);
            canvas.drawArc(this.arcBounds, this.animatedStartAngle2, 25.0f, false, this.endArcPaint);
            this.arcColor = -1;
        }
        canvas.drawArc(this.ovalBounds, this.startAngle, sweepAngle, false, this.progressPaint);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is forced square at the smaller of the two measured sides.
        int defaultSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int min = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), defaultSize);
        setMeasuredDimension(min, min);
        float size = min;
        // Bounds are inset by half the stroke so the stroked ring stays inside the view: with size
        // 100 and stroke 4 the oval spans 2 to 98.
        this.ovalBounds.set(this.strokeWidth / 2.0f, this.strokeWidth / 2.0f, size - (this.strokeWidth / 2.0f), size - (this.strokeWidth / 2.0f));
        float halfStroke = this.strokeWidth / 2.0f;
        float arcInset = halfStroke / 2.0f;
        // The half-width spinning arcs are inset by a quarter stroke: size 100 and stroke 4 gives
        // 1 to 99, so each arc covers the outer half of the ring band.
        this.arcBounds.set(arcInset, arcInset, size - arcInset, size - arcInset);
    }

    public static int withAlpha(int color, float opacity) {
        // Keeps the RGB channels and scales only the existing alpha, rounded to the nearest
        // integer: alpha 255 at 0.5 gives 128.
        return Color.argb(Math.round(Color.alpha(color) * opacity), Color.red(color), Color.green(color), Color.blue(color));
    }

    public final void animateProgress(float srcProgress, float dstProgress) {
        // The animator finds setProgress through the property name "progress" and calls it each
        // frame, slowing as it nears dstProgress over 1.5 seconds.
        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(this, "progress", srcProgress, dstProgress);
        progressAnimator.setDuration(1500L);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * Setter behind the "startAngleAnimation1" property used by startAngleAnimator1.
     */
    @Keep
    private void setStartAngleAnimation1(int angle) {
        this.animatedStartAngle1 = angle;
        invalidate();
    }

    @Keep
    private void setStartAngleAnimation2(int angle) {
        // Stores the value shifted by half a turn, and the property getter shifts it back, so the
        // animator reads its start value as animatedStartAngle2 - 180.
        this.animatedStartAngle2 = angle + 180;
        invalidate();
    }

    // Starts the two rotating arcs; they are drawn only while progress has not reached 100.
    public final void startAnimations() {
        if (this.progress != 100.0f) {
            this.arcsEnabled = true;
        }
        // Each animator is created once; later calls only re-enable the arcs, since the existing
        // animators are neither rebuilt nor restarted.
        if (this.startAngleAnimator1 == null) {
            // Given only the end value 1800, the animator reads its start from the property
            // getter: from the initial -90 it climbs to 1800, 1890 degrees in 20 seconds, then
            // restarts from -90 indefinitely.
            this.startAngleAnimator1 = ObjectAnimator.ofInt(this, new Property<CircleProgressBar, Integer>(Integer.class, "startAngleAnimation1") {
                @Override
                public Integer get(CircleProgressBar view) {
                    return view.animatedStartAngle1;
                }

                @Override
                public void set(CircleProgressBar view, Integer value) {
                    view.setStartAngleAnimation1(value);
                }
            }, 1800);
            this.startAngleAnimator1.setDuration(20000L);
            this.startAngleAnimator1.setInterpolator(new LinearInterpolator());
            this.startAngleAnimator1.setRepeatCount(ValueAnimator.INFINITE);
            this.startAngleAnimator1.setRepeatMode(ValueAnimator.RESTART);
            this.startAngleAnimator1.setEvaluator(new FloatEvaluator());
            if (!this.startAngleAnimator1.isRunning()) {
                this.startAngleAnimator1.start();
            }
        }
        if (this.startAngleAnimator2 == null) {
            // Same scheme over 24 seconds: the getter returns 90 - 180 = -90, so the drawn angle
            // runs from 90 to 1980 and this arc turns slower than the first.
            this.startAngleAnimator2 = ObjectAnimator.ofInt(this, new Property<CircleProgressBar, Integer>(Integer.class, "startAngleAnimation2") {
                @Override
                public Integer get(CircleProgressBar view) {
                    return view.animatedStartAngle2 - 180;
                }

                @Override
                public void set(CircleProgressBar view, Integer value) {
                    view.setStartAngleAnimation2(value);
                }
            }, 1800);
            this.startAngleAnimator2.setDuration(24000L);
            this.startAngleAnimator2.setInterpolator(new LinearInterpolator());
            this.startAngleAnimator2.setRepeatCount(ValueAnimator.INFINITE);
            this.startAngleAnimator2.setRepeatMode(ValueAnimator.RESTART);
            this.startAngleAnimator2.setEvaluator(new FloatEvaluator());
            if (!this.startAngleAnimator2.isRunning()) {
                this.startAngleAnimator2.start();
            }
        }
    }
}
