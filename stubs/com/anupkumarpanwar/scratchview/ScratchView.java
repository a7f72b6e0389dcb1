// Stand-in for the scratch card view of com.anupkumarpanwar:scratchview (not served by any registry): a cover
// kept as a grid of cells that the finger wears away where it moves; the revealed share goes to the b_2 listener.
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchView extends View {

    /** Told of the revealed share of the card. */
    public interface b_2 {
        /** The whole card is revealed. */
        void a(ScratchView scratchView);

        /** The revealed share (0 to 1) changed. */
        void b(ScratchView scratchView, float revealedShare);
    }

    private static final int CELLS = 20;

    private final boolean[] scratched = new boolean[CELLS * CELLS];
    private final Paint coverPaint = new Paint();
    private final float brushRadius;
    private int scratchedCount;
    private boolean scratchEnabled = true;
    private float lastX, lastY;
    private b_2 revealListener;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cover here is always this flat grey, whatever the layout sets. The library's view
        // draws its cover from the image named by its overlay_image attribute.
        coverPaint.setColor(0xFFB8B8C0);
        brushRadius = 14 * context.getResources().getDisplayMetrics().density;
    }

    public void setRevealListener(b_2 listener) {
        this.revealListener = listener;
    }

    public void setScratchEnabled(boolean enabled) {
        this.scratchEnabled = enabled;
    }

    /** Covers the whole card again. */
    public void d() {
        java.util.Arrays.fill(scratched, false);
        scratchedCount = 0;
        invalidate();
        if (revealListener != null) {
            revealListener.b(this, 0f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scratchEnabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scratch(lastX, lastY, event.getX(), event.getY());
            lastX = event.getX();
            lastY = event.getY();
        }
        return true;
    }

    /** Wears away every cell whose centre lies within the brush of the stroke from (x0,y0) to (x1,y1). */
    private void scratch(float x0, float y0, float x1, float y1) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int before = scratchedCount;
        float dx = x1 - x0, dy = y1 - y0;
        float lengthSquared = dx * dx + dy * dy;
        for (int row = 0; row < CELLS; row++) {
            for (int col = 0; col < CELLS; col++) {
                int cell = row * CELLS + col;
                if (scratched[cell]) {
                    continue;
                }
                float cx = (col + 0.5f) * getWidth() / CELLS, cy = (row + 0.5f) * getHeight() / CELLS;
                // nearest point of the stroke to the cell centre
                float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((cx - x0) * dx + (cy - y0) * dy) / lengthSquared));
                float px = x0 + t * dx - cx, py = y0 + t * dy - cy;
                if (px * px + py * py <= brushRadius * brushRadius) {
                    scratched[cell] = true;
                    scratchedCount++;
                }
            }
        }
        if (scratchedCount == before) {
            return;
        }
        invalidate();
        if (revealListener != null) {
            revealListener.b(this, scratchedCount / (float) scratched.length);
            if (scratchedCount == scratched.length) {
                revealListener.a(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) CELLS, cellHeight = getHeight() / (float) CELLS;
        for (int cell = 0; cell < scratched.length; cell++) {
            if (!scratched[cell]) {
                float left = (cell % CELLS) * cellWidth, top = (cell / CELLS) * cellHeight;
                canvas.drawRect(left, top, left + cellWidth, top + cellHeight, coverPaint);
            }
        }
    }
}
