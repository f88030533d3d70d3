/*
 * Shows one bitmap inside a dashed grey border above the current WallPaint stamps. The user can
 * drag it with a finger and resize it in 10 percent steps. Its rectangle, bounds, is created on
 * the first draw after setBitmap, centred in the view at the current scale. After that it is only
 * moved by drags or resized around its centre by zoomIn and zoomOut. Those three read bounds, so
 * they expect setBitmap and one onDraw to have happened first; getDrawableBounds returns the
 * rectangle last set on the drawable.
 */
package pl.pelnofen.spray;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Widok umożliwiający podgląd, przesuwanie i skalowanie obrazka
 */
public class Zoom extends View implements View.OnTouchListener
{

    private Context context;
    private Bitmap bitmap = null;
    private Drawable drawable = null;
    private Paint borderPaint;
    private Rect bounds;
    private float lastX, lastY;
    /**
     * Percent of the bitmap's own size, starting at 100; zoomOut stops at 10 and zoomIn at 200, so
     * it stays a multiple of 10 within 10 to 200.
     */
    private int scalePercent = 100;

    
    public Zoom(Context context)
    {
        super(context);

        setup(context);

    }
    

    public Zoom(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setup(context);

    }

    public Zoom(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setup(context);

    }

    private void setup(Context c)
    {
        context = c;
        setFocusable(true);

        borderPaint = new Paint();
        borderPaint.setColor(0xFF707070);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 7 px dashes with 3 px gaps, 2 px wide.
        borderPaint.setPathEffect(new DashPathEffect(new float[]
                {
                    7, 3
                }, 0));

        borderPaint.setStrokeWidth(2);

        setOnTouchListener(this);
    }

    public final void zoomOut()
    {
        // Example: going from 100 to 90 percent turns a 300x200 bitmap into 270x180, re-centred on
        // the old centre. Halving by integer division can lose a pixel on odd sizes, so 135
        // becomes 67 on each side, giving 134.
        if (scalePercent > 10)
        {
            scalePercent -= 10;
            
            float scale = scalePercent / 100f;
            int w = (int) (bitmap.getWidth() * scale);
            int h = (int) (bitmap.getHeight() * scale);

            bounds.set(bounds.centerX() - w / 2,
                    bounds.centerY() - h / 2,
                    bounds.centerX() + w / 2,
                    bounds.centerY() + h / 2);

            invalidate();
        }
    }

    public final void setBitmap(Bitmap b)
    {
        // A null bitmap is ignored and the previous one kept. bounds is not reset, so a new bitmap
        // is drawn into the rectangle left from the earlier one.
        if (b != null)
        {
            bitmap = b;
            drawable = new BitmapDrawable(getResources(), bitmap);
        }
    }

    public final void zoomIn()
    {
        if (scalePercent < 200)
        {
            scalePercent += 10;
            float scale = scalePercent / 100f;
            int w = (int) (bitmap.getWidth() * scale);
            int h = (int) (bitmap.getHeight() * scale);


            bounds.set(bounds.centerX() - w / 2,
                    bounds.centerY() - h / 2,
                    bounds.centerX() + w / 2,
                    bounds.centerY() + h / 2);

            invalidate();
        }
    }

    public final Rect getDrawableBounds()
    {
        // drawable is null until setBitmap receives a bitmap.
        return drawable.getBounds();
    }

    
    @Override
    protected void onDraw(Canvas c)
    {
        super.onDraw(c);

        int x, y;
        // Stamps are drawn first, so the bitmap and its border sit above them.
        for (int i = 0; i < WallPaint.stamps.size(); i++)
        {
            BitmapRectPair brp = (BitmapRectPair) WallPaint.stamps.elementAt(i);
            if (brp.bitmap == null)
            {
                continue;
            }
            if (brp.rect != null)
            {
                c.drawBitmap(brp.bitmap, null, brp.rect, null);
            } else
            {
                x = getWidth() / 2 - brp.bitmap.getWidth() / 2;
                y = getHeight() / 2 - brp.bitmap.getHeight() / 2;
                c.drawBitmap(brp.bitmap, x, y, null);
            }
        }

        if (drawable != null)
        {
            // Created here because the view's size is known only once it has been laid out and
            // drawn.
            if (bounds == null)
            {
                float scale = scalePercent / 100f;
                int w = (int) (bitmap.getWidth() * scale);
                int h = (int) (bitmap.getHeight() * scale);

                bounds = new Rect(getWidth() / 2 - w / 2,
                        getHeight() / 2 - h / 2,
                        getWidth() / 2 + w / 2,
                        getHeight() / 2 + h / 2);
            }
            drawable.setBounds(bounds);
            drawable.draw(c);
            // The border uses the same rectangle the drawable was just given.
            c.drawRect(drawable.getBounds(), borderPaint);
        }
    }

    
    /**
     * Obsługuje zdarzenia dotyku do przesuwania obrazka
     * @param v View
     * @param e MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouch(View v, MotionEvent e)
    {
        float x = e.getX();
        float y = e.getY();
        // Only down and move change anything. Returning true for every event keeps the gesture, so
        // move events keep arriving.
        switch (e.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:                
                // Each move shifts the rectangle by the finger's change, truncated to whole
                // pixels, so fractional movement is lost: steps of 0.6 px move nothing.
                bounds.offset((int)(x - lastX), (int)(y - lastY));
                lastX = x;
                lastY = y;
                invalidate();
                break;
        }

        return true;
    }
}
