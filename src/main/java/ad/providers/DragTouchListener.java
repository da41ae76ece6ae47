/*
 * Touch listener that drags a floating window and opens the caller id screen on a quick tap. On
 * press it records the window's current x/y offsets, the raw pointer position and the time. On
 * each move it sets the new offsets from the total finger displacement since the press, clamping y
 * between bounds derived from the screen, status bar and container heights, and applies them to
 * the window. On release it launches the activity if under 100 ms passed, then stores the window's
 * offsets in the shared position config.
 */
package ad.providers;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.calldorado.util.DeviceUtil;

import java.util.Calendar;

public class DragTouchListener implements View.OnTouchListener {
    /**
     * Height of the window's default display in pixels, read once in the constructor and used for
     * both vertical clamp bounds.
     */
    private int screenHeight;
    public Configs configs;

    private int startX;
    private int startY;

    private float downRawX;
    private float downRawY;

    public DisplayMetrics displayMetrics = new DisplayMetrics();
    private long downTime;
    private Window window;
    private WindowManager.LayoutParams wm;
    private ViewGroup container;
    private Activity ctx;

    public DragTouchListener(Activity ctx, Window window, WindowManager.LayoutParams wm,
                             ViewGroup container) {
        this.ctx = ctx;
        this.window = window;
        this.wm = wm;
        this.container = container;

        Display dis = window.getWindowManager().getDefaultDisplay();

        configs = CalldoradoApplication.getInstance(ctx).configs;

        screenHeight = dis.getHeight();

        ctx.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Saves the starting offsets and raw pointer position so later move events compute
            // positions from the total displacement since the press, not from per-event deltas.
            case MotionEvent.ACTION_DOWN:
                this.startX = wm.x;
                this.startY = wm.y;

                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();

                this.downTime = Calendar.getInstance().getTimeInMillis();
                return true;

            // The tap test measures from the press timestamp, so a press held 100 ms or longer
            // skips the launch; any exception from starting the activity is printed, not rethrown.
            case MotionEvent.ACTION_UP:
                // A short press opens the caller id screen
                if (Calendar.getInstance().getTimeInMillis() - downTime < 100) {
                    try {
                        Intent intent =
                                new Intent(ctx, CallerIdActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        ctx.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after every release, tap or drag alike, so the stored position always
                // matches the window's final offsets.
                configs.getPositionConfig().positionY = wm.y;
                configs.getPositionConfig().positionX = wm.x;
                return true;

            case MotionEvent.ACTION_MOVE:
                // Example: with a screen height of 2000, a container height of 400 and a status
                // bar of 50, the lower bound is 50 + 200 - 1000 = -750 and the upper bound is 1000
                // - 200 = 800, so y stays within -750 to 800.
                if (startY + (int) (event.getRawY() - downRawY) < DeviceUtil.getStatusBarHeight(ctx)
                        + container.getHeight() / 2 - screenHeight / 2) {
                    wm.y = DeviceUtil.getStatusBarHeight(ctx)
                            + container.getHeight() / 2 - screenHeight / 2;
                } else if (startY + (int) (event.getRawY() - downRawY) >
                        screenHeight / 2 - container.getHeight() / 2) {

                    wm.y = screenHeight / 2 - container.getHeight() / 2;
                } else {
                    wm.y = startY + (int) (event.getRawY() - downRawY);
                }

                // The x offset moves opposite to the finger: dragging right by 30 px lowers wm.x
                // by 30.
                wm.x = startX - (int) (event.getRawX() - downRawX);
                // Applies the updated offsets on every move event, so the window follows the
                // finger live.
                window.setAttributes(wm);

                return true;
            default:
                return false;
        }
    }
}
