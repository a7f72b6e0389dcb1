/*
 * Draws text with an outline: when the layout sets a stroke color, each frame paints the normal
 * filled text first and then paints the same text again as a stroke in that color on top. The
 * constructor reads the stroke settings once from XML attributes. onDraw switches the view's own
 * TextPaint to stroke mode only for the second pass and then restores the fill style and the
 * original text color.
 */
package com.zenleren.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.unoworld.R;

public class CoustomTextView extends AppCompatTextView {

    public float strokeWidth;
    /**
     * Boxed so that null can mean no outline; it stays null unless the strokeColor attribute is
     * present.
     */
    public Integer strokeColor;
    public Paint.Join strokeJoin;
    public float strokeMiter;

    public CoustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CoustomTextView);
            if (a.hasValue(R.styleable.CoustomTextView_strokeColor)) {
                // Width, miter and join are read only when a stroke color is given; width defaults
                // to 1 pixel and miter to 10.
                strokeWidth = a.getDimensionPixelSize(R.styleable.CoustomTextView_strokeWidth, 1);
                strokeColor = a.getColor(R.styleable.CoustomTextView_strokeColor, Color.BLACK);
                strokeMiter = a.getDimensionPixelSize(R.styleable.CoustomTextView_strokeMiter, 10);

                // Join style 0 gives MITER, 1 gives BEVEL and 2 gives ROUND; any other value
                // leaves strokeJoin null.
                switch (a.getInt(R.styleable.CoustomTextView_strokeJoinStyle, 0)) {
                    case 0: strokeJoin = Paint.Join.MITER;
                        break;
                    case 1: strokeJoin = Paint.Join.BEVEL;
                        break;
                    case 2:
                        strokeJoin = Paint.Join.ROUND;
                        break;
                }
            }
            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int textColor = getCurrentTextColor();

        if (strokeColor != null) {

            TextPaint paint = getPaint();
            // The paint belongs to the view, so its style must go back to FILL after the stroke
            // pass or later frames would draw only outlines.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(strokeJoin);
            paint.setStrokeMiter(strokeMiter);
            // textColor was saved before this call so that it can be restored once the outline is
            // drawn.
            setTextColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);

            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
        }
    }
}
