package com.android.vpnapp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws a GIF decoded with Movie, stretched to the view's size and looped by elapsed uptime.
 */
public class GIFView extends View {

    public Movie movie;
    public long startTime;

    public int gifResource;
    public GIFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Clear the canvas before drawing the frame
        canvas.drawColor(Color.TRANSPARENT);
        super.onDraw(canvas);

        // Nothing to draw until a GIF has been loaded
        if (movie == null) {
            return;
        }

        // Scale the canvas to fit the whole view
        float scaleWidth = ((float) getWidth()) / movie.width();
        float scaleHeight = ((float) getHeight()) / movie.height();
        canvas.scale(scaleWidth, scaleHeight);

        // Get the current time for the frame
        long currentTime = SystemClock.uptimeMillis();
        // A value of 0 means not started; the first drawn frame sets it.
        if (startTime == 0) {
            startTime = currentTime;
        }

        // Handle the GIF animation
        if (movie != null) {
            int duration = movie.duration();
            // Wraps elapsed time into the GIF's length: 2500 ms elapsed with a 1000 ms duration
            // gives frame time 500. A still GIF, of duration 0, stays at frame time 0.
            int relativeTime = duration == 0 ? 0 : (int)((currentTime - startTime) % duration);
            movie.setTime(relativeTime);
            movie.draw(canvas, 0, 0); // Draw the movie frame
            invalidate(); // Continue invalidating to keep animating
        }
    }
    public void setGIFResource(final int resId) {
        this.gifResource = resId;

        // Load the GIF from the raw resources
        try (InputStream in = getResources().openRawResource(getGIFResource())) {
            movie = Movie.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public int getGIFResource() { return this.gifResource; }

}
