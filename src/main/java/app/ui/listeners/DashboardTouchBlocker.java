/*
 * Touch listener that consumes every touch event by returning true. The view's own touch handling
 * and click callbacks therefore never receive them.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.zenleren.uno.Dashboard;

public class DashboardTouchBlocker implements View.OnTouchListener {
    private final Dashboard dashboard;

    public DashboardTouchBlocker(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
