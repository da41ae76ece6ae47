package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.speedview.SpeedView;

/**
 * Stands in for SpeedView's PointerSpeedometer: a plain gauge, an arc from minSpeed to maxSpeed
 * filled up to the current speed, with a pointer dot, the speed as text and the two end labels.
 */
public class PointerSpeedometer extends SpeedView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public PointerSpeedometer(Context context) {
        super(context);
    }

    public PointerSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = getWidth() / 12f;
        arc.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The colours are fixed in this stub, unlike the library's PointerSpeedometer, which takes
        // its speedometer, pointer and text colours from its settings and attributes.
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(arc, 135, 270, false, paint);
        float sweep = 270 * getSpeedFraction();
        paint.setColor(Color.rgb(0x15, 0x65, 0xC0));
        canvas.drawArc(arc, 135, sweep, false, paint);
        double angle = Math.toRadians(135 + sweep);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0xFF, 0x8F, 0x00));
        canvas.drawCircle(arc.centerX() + (float) Math.cos(angle) * arc.width() / 2,
                arc.centerY() + (float) Math.sin(angle) * arc.height() / 2, stroke / 2, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(getHeight() / 6f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getSpeedText(), arc.centerX(), arc.centerY(), paint);
        paint.setTextSize(getHeight() / 12f);
        canvas.drawText(getTickTextListener().invoke(getMinSpeed()), arc.left + stroke, arc.bottom, paint);
        canvas.drawText(getTickTextListener().invoke(getMaxSpeed()), arc.right - stroke, arc.bottom, paint);
    }
}
