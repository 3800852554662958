/*
 * A LinearLayout that paints a rounded white panel with a 2-pixel opaque blue border behind its
 * children; the setters can swap either paint.
 */
package com.briralia.neetu.priya.raji.rcl.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class Transparent extends LinearLayout {

    private Paint innerpaint , borderpaint ;


    public Transparent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Transparent(Context context) {
        super(context);
        init() ;
    }

    private void init() {
        innerpaint = new Paint() ;
        innerpaint.setARGB(255, 255, 255, 255);
        innerpaint.setAntiAlias(true) ;

        borderpaint = new Paint() ;
        borderpaint.setARGB(255, 3, 130, 213);
        borderpaint.setStyle(Paint.Style.STROKE);
        borderpaint.setStrokeWidth(2) ;

    }
    public void setInnerPaint(Paint innerPaint) {
        this.innerpaint = innerPaint ;
    }

    public void setBorderPaint(Paint borderPaint) {
        this.borderpaint = borderPaint ;
    }



    /**
     * Drawing before super.dispatchDraw puts the panel under the child views. The fill goes first
     * so the border stroke lies on top, both with corner radius 7 over the full measured size.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {

        RectF drawRect = new RectF();
        drawRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());

        canvas.drawRoundRect(drawRect , 7 , 7 , innerpaint);
        canvas.drawRoundRect(drawRect , 7 , 7 , borderpaint);
        super.dispatchDraw(canvas);

    }
}
