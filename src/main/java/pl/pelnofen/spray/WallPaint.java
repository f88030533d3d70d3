/*
 * Lets the user spray paint with a finger on a SurfaceView. Touch events record the previous and
 * current finger points and call paintCanvas. paintCanvas stamps the current brush frame and drip
 * along the line between those points onto an off-screen ARGB bitmap, or in circle mode clears a
 * disc through the DST_IN mask paint. It then composes the overlay or fill colour, that bitmap,
 * the stamps and the background pattern onto the surface. Most drawing state is static, so menus
 * and the save screen reach it through static methods, and renderImage repeats the same layering
 * into a new bitmap. The touch handler, paintCanvas and undo all lock on the surface holder.
 */
package pl.pelnofen.spray;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Vector;

/**
 * Klasa WallPaint renderuje kadr rysunku i przekazuje go do SurfaceView
 *
 */
public class WallPaint extends SurfaceView implements SurfaceHolder.Callback
{

    /**
     * Exists only between surfaceCreated, which starts it with this view, and surfaceDestroyed,
     * which stops and joins it.
     */
    private WallPaintRefreshThread paintThread;
    /**
     * A new player is made on each surfaceCreated; surfaceDestroyed releases it and sets this
     * field to null.
     */
    private AudioPlayer audio;
    /**
     * True from finger down until up or cancel; while it is true and no move is pending,
     * paintCanvas keeps spraying at prevX/prevY.
     */
    private boolean touching = false;
    /**
     * Set by each move event and cleared by paintCanvas once it has drawn the segment from prev to
     * cur.
     */
    private boolean moving = false;
    private boolean playing = false;
    /**
     * Alpha 0 with DST_IN scales the destination by the source alpha, so each shape drawn with
     * this paint clears the painted pixels under it.
     */
    private static Paint maskPaint;
    /**
     * When true, strokes clear discs instead of stamping brush frames and drips.
     */
    private static boolean circleMode = false;
    /**
     * Colour drawn beneath the paint whenever no overlay is set; selectColor takes it from
     * MenuGrafika.colors.
     */
    private static int fillColor = 0;
    /**
     * When set, it is drawn centred instead of the fill colour, and the pattern is not drawn.
     * setOverlay recycles the previous image; selectColor and selectBackground only clear the
     * reference.
     */
    private static Bitmap overlay = null;
    /**
     * Static, so the context of the most recently constructed view is the one that static methods
     * use to decode resources.
     */
    private static Context context;

    /**
     * Always draws into canvasBitmap, so it is replaced together with that bitmap in createCanvas,
     * reset and undo.
     */
    private static Canvas drawCanvas;
    /**
     * The persistent painted layer; null until surfaceChanged or the first touch creates it.
     */
    private static Bitmap canvasBitmap = null;
    private Paint bitmapPaint;
    /**
     * Tiled pattern; null when background index 0 is chosen.
     */
    private static Bitmap background;
    /**
     * Copy of the painted layer taken at each finger down or reset; undo swaps it with the current
     * layer.
     */
    private static Bitmap undoBitmap;
    /**
     * prev is the start and cur the end of the segment still to be drawn; a move shifts cur into
     * prev before storing the new point.
     */
    private float prevX, prevY, curX, curY;
    public static int stampIndex = 0;
    /**
     * Both stay 1 until surfaceChanged records the real size, so a canvas created by an earlier
     * touch is 1x1.
     */
    private static int surfaceWidth = 1;
    private static int surfaceHeight = 1;

    /**
     * toolMode 1 makes a finger down start the spray sound.
     */
    public static int colorIndex,  backgroundIndex, toolMode;
    /**
     * BitmapRectPair entries, drawn in insertion order above the paint by paintCanvas, renderImage
     * and Zoom.onDraw, so later stamps cover earlier ones.
     */
    public final static Vector stamps = new Vector();
    private SurfaceHolder surfaceHolder;

    private static MAIN mainActivity;

    /**
     * nextFrame cycles indices 0 to 2 through both arrays, so each must hold at least three
     * bitmaps; setFrames supplies them.
     */
    private Bitmap[] frames = null;
    private Bitmap currentFrame = null;
    private int frameIndex = 0;
    private Bitmap[] dripFrames = null;
    private Bitmap drip = null;

    public WallPaint(Context context) {
        super(context);
        // The constructor writes the static field, so a second view would replace the context that
        // the first one's static methods use.
        this.context = context;
        setup();
    }

    public WallPaint(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setup();
    }

    public WallPaint(Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setup();
    }

    public static Bitmap getCanvasBitmap()
    {
        // Returns the live layer rather than a copy; reset and undo replace it with a new bitmap.
        return canvasBitmap;
    }

    /**
     * Layers from bottom to top: backgroundImage if given, else overlay, else the fill colour;
     * then the paint and the stamps; then the pattern only when neither image is given; and, when
     * address is true, the wtm drawable 2 px from the bottom-right corner. Returns null before the
     * painted layer exists.
     */
    public static Bitmap renderImage(boolean address,
            Bitmap backgroundImage)
    {

        Bitmap b = null;

        if (canvasBitmap == null)
        {
            return null;
        }
        int w = canvasBitmap.getWidth();
        int h = canvasBitmap.getHeight();

        // Same size and pixel config as the painted layer, so the result matches the screen
        // layout.
        b = Bitmap.createBitmap(w, h, canvasBitmap.getConfig());

        Canvas c = new Canvas(b);
        int x, y;

        if (backgroundImage == null)
        {
            if (overlay == null)
            {
                c.drawColor(fillColor);
            } else
            {
                x = c.getWidth() / 2 - overlay.getWidth() / 2;
                y = c.getHeight() / 2 - overlay.getHeight() / 2;
                c.drawBitmap(overlay, x, y, null);
            }
        } else
        {
            x = c.getWidth() / 2 - backgroundImage.getWidth() / 2;
            y = c.getHeight() / 2 - backgroundImage.getHeight() / 2;
            c.drawBitmap(backgroundImage, x, y, null);
        }

        // Both offsets are zero because b has exactly the painted layer's size, so the paint lands
        // at 0,0 as it does in paintCanvas.
        x = w / 2 - canvasBitmap.getWidth() / 2;
        y = h / 2 - canvasBitmap.getHeight() / 2;
        c.drawBitmap(canvasBitmap, x, y, null);

        for (int i = 0; i < stamps.size(); i++)
        {
            BitmapRectPair brp = (BitmapRectPair) stamps.elementAt(i);
            if (brp.bitmap == null)
            {
                continue;
            }
            // A stamp with a rect is scaled into it; without one it is centred at its natural
            // size, so a 100x60 stamp on a 480x800 layer is drawn at 190,370.
            if (brp.rect != null)
            {
                c.drawBitmap(brp.bitmap, null, brp.rect, null);
            } else
            {
                x = w / 2 - brp.bitmap.getWidth() / 2;
                y = h / 2 - brp.bitmap.getHeight() / 2;
                c.drawBitmap(brp.bitmap, x, y, null);
            }
        }
        // As in paintCanvas, the pattern goes on last and only when no overlay is set; here a
        // passed backgroundImage suppresses it as well.
        if (overlay == null && backgroundImage == null)
        {
            BitmapUtils.tileBitmap(c, background);
        }

        if (address)
        {
            Bitmap wtm = BitmapFactory.decodeResource(
                    context.getResources(),
                    R.drawable.wtm);
            c.drawBitmap(wtm, c.getWidth() - wtm.getWidth() - 2,
                    c.getHeight() - wtm.getHeight() - 2, null);
            // Decoded on each call and recycled at once, because its pixels are already copied
            // into b.
            wtm.recycle();
        }
        return b;
    }
    private float dripOffset;

    /**
     * Rysuje spływającą kroplę
     *
     * @param x współrzędna x osi rysowania kropli
     * @param y współrzędna y osi rysowania kropli
     */
    private void drawDrip(float x, float y)
    {

        // lastTouchTime is set on every down and move, so drips appear only after the finger has
        // stayed still for more than 500 ms, and only with a fully opaque paint.
        if (bitmapPaint.getAlpha() == 255 && System.currentTimeMillis() - lastTouchTime > 500)
        {
            // The drip is centred horizontally on x and hangs dripOffset px below y; every touch
            // event resets the offset to 0.
            drawCanvas.drawBitmap(drip, x- drip.getWidth()/2, dripOffset + y, null);
            // The drip moves down 2 px per drawn frame and stops moving once dripOffset reaches the
            // view height.
            if (dripOffset < getHeight()) dripOffset += 2;
        }
    }

    /**
     * x and y are the brush frame's top-left. Adding half the frame width centres the disc back on
     * the finger: for a 40 px frame at finger 100,100, callers pass 80,80 and the disc has centre
     * 100,100 and radius 20. The width is used for both axes.
     */
    private void drawDot(int x, int y)
    {
        int halfX = currentFrame.getWidth() / 2;

        drawCanvas.drawCircle(x + halfX, y + halfX, halfX, maskPaint);
    }

    /**
     * Decodes MenuSzablon.templateImages[index] and appends it. A null destination makes every
     * renderer centre the stamp at its natural size.
     */
    public static void addStamp(int index, Rect destination)
    {
        stampIndex = index;
        Bitmap stamp = BitmapFactory.decodeResource(
                context.getResources(),
                MenuSzablon.templateImages[index]);
        BitmapRectPair brp = new BitmapRectPair(stamp, destination);
        stamps.addElement(brp);
    }

    public static void setOverlay(Bitmap image)
    {
        // Recycles the old overlay before taking the new one; the caller must not pass the same
        // bitmap again.
        if (overlay != null)
        {           
            overlay.recycle();
            overlay = null;
        }
        overlay = image;
    }

    private void drawFrame(Canvas c, int x, int y, Paint paint)
    {
        c.drawBitmap(currentFrame, x, y, paint);
    }

    public static void setMainActivity(MAIN ma)
    {
        mainActivity = ma;
    }

    public static void setCircleMode(boolean mode)
    {
        circleMode = mode;
    }

    public static Bitmap getBackgroundBitmap()
    {
        return background;
    }

    public static void selectBackground(int index)
    {
        overlay = null;
        backgroundIndex = index;
        // Index 0 means no pattern; any other index decodes MenuTlo.backgroundPatterns[index].
        if (index == 0)
        {
            background = null;
        } else
        {
            background = BitmapFactory.decodeResource(
                    context.getResources(),
                    MenuTlo.backgroundPatterns[index]);
        }
        // Persists the choice after the static fields have been updated.
        MAIN.saveState();
    }

    /**
     * Builds a new layer and a drawing canvas for it, plus an undo buffer of the same size and
     * config.
     */
    private static void createCanvas(int width, int height)
    {
        canvasBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);

        undoBitmap = Bitmap.createBitmap(width, height, canvasBitmap.getConfig());
        System.gc();
    }

    public static int getFillColor()
    {
        return fillColor;
    }

    public static void setToolMode(int mode)
    {
        toolMode = mode;
        MAIN.saveState();

    }

    public static void selectColor(int index)
    {
        // Clearing the overlay lets the new fill colour show under the paint.
        overlay = null;
        colorIndex = index;
        fillColor = MenuGrafika.colors[index];
        MAIN.saveState();
    }

    public static boolean isCircleMode()
    {
        return circleMode;
    }

    /**
     * Starts a new drawing: removes all stamps, keeps the current painting as the undo state and
     * replaces the layer with a new one at the surface size.
     */
    public static void reset()
    {
        stamps.removeAllElements();
        // Ensures a layer exists to copy from, for a reset before any surface or touch.
        if (canvasBitmap == null)
        {
            createCanvas(surfaceWidth, surfaceHeight);
        }
        undoBitmap = Bitmap.createBitmap(canvasBitmap);
        canvasBitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
        // The next undo press therefore restores the painting that was just cleared.
        MAIN.undoButton.setText(R.string.UNDO);
    }

    private void setup()
    {
        setFocusable(true);
        // Static paint rebuilt by each view's setup; see the maskPaint field for how it clears
        // pixels.
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        maskPaint.setAlpha(0x00);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        bitmapPaint = new Paint();

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * Advances both arrays together in the order 1, 2, 0, 1 and so on; since frameIndex starts at
     * 0, the first call, from setFrames, selects index 1.
     */
    private void nextFrame()
    {
        frameIndex++;
        if (frameIndex >= 3)
            frameIndex = 0;
        currentFrame = frames[frameIndex];
        drip = dripFrames[frameIndex];
    }

    /**
     * An alpha below 255 also stops drips, because drawDrip checks for a fully opaque paint.
     */
    public final void setPaintAlpha(int a)
    {
        bitmapPaint.setAlpha(a);
    }

    /**
     * Until this is called currentFrame is null, and paintCanvas only composes the layers without
     * spraying.
     */
    public final void setFrames(Bitmap[] f, Bitmap[] df)
    {
        frames = f;
        dripFrames = df;
        nextFrame();
    }

    /**
     * Renderuje canvas i rysuje go w obszarze SurfaceView
     */
    public final void paintCanvas()
    {

        // Same lock as onTouchEvent and undo, so the points, flags and layer cannot change while a
        // frame is being drawn.
        synchronized (surfaceHolder)
        {
            Canvas c = null;
            try
            {
                // When the surface is unavailable, lockCanvas returns null; the exception that
                // follows is swallowed by the empty catch, and the finally block posts nothing.
                c = surfaceHolder.lockCanvas(null);

                // Painting the whole surface first clears the previous frame.
                if (overlay != null)
                {
                    int x = c.getWidth() / 2 - overlay.getWidth() / 2;
                    int y = c.getHeight() / 2 - overlay.getHeight() / 2;
                    c.drawBitmap(overlay, x, y, null);
                } else
                {
                    c.drawColor(fillColor);
                }

                if (canvasBitmap != null)
                {
                    if (currentFrame != null)
                    {
                        int frameWidth = currentFrame.getWidth();
                        // Sprays at the segment start, then steps one pixel at a time along the
                        // longer axis, so a fast move leaves a continuous line rather than gaps.
                        if (moving)
                        {

                            int startX = (int) prevX;
                            int startY = (int) prevY;
                            int endX = (int) curX;
                            int endY = (int) curY;

                            float y;
                            float x;
                            int deltaY = endY - startY;
                            int deltaX = endX - startX;
                            

                            if (circleMode)
                            {
                                drawDot(startX - frameWidth / 2, startY - frameWidth / 2);
                            } else
                            {
                                drawFrame(drawCanvas, startX - frameWidth / 2,
                                        startY - frameWidth / 2, bitmapPaint);
                                drawDrip(startX, startY);
                                nextFrame();
                            }

                            // Worked example from 10,10 to 14,12: deltaX 4 beats deltaY 2, so dy
                            // is 0.5 and y starts at 10.5; the steps give x 11 to 14 with y 11.0,
                            // 11.5, 12.0 and 12.5, which truncate to rows 11, 11, 12 and 12, five
                            // points including the start.
                            if (Math.abs(deltaX) > Math.abs(deltaY))
                            {
                                
                                // deltaX cannot be 0 here, because its magnitude is strictly
                                // greater than that of deltaY.
                                float dy = (float) deltaY / deltaX;                               
                                // The 0.5 start makes the later truncation to int round to the
                                // nearest row.
                                y = startY + 0.5f;
                                int stepX = deltaX < 0 ? -1 : 1;
                                int pixelY = 0;
                                float stepY = dy * stepX;
                                while (startX != endX)
                                {                                    
                                    startX += stepX;
                                    y += stepY;
                                    pixelY = (int) (y);

                                    if (circleMode)
                                    {
                                        drawDot(startX - frameWidth / 2, pixelY - frameWidth / 2);
                                    } else
                                    {
                                        drawFrame(drawCanvas, startX - frameWidth / 2,
                                                pixelY - frameWidth / 2, bitmapPaint);
                                        drawDrip(startX, pixelY);
                                        nextFrame();
                                    }
                                }
                            } else
                            {
                                // When both deltas are 0, the float division gives NaN rather than
                                // throwing, and the loop runs zero times, so only the start point
                                // is drawn.
                                float dx = (float) deltaX / deltaY;                                
                                x = startX + 0.5f;
                                int stepY = deltaY < 0 ? -1 : 1;
                                int pixelX = 0;
                                float stepX = dx * stepY;
                                while (startY != endY)
                                {                                    
                                    startY += stepY;
                                    x += stepX;
                                    pixelX = (int) (x);
                                    if (circleMode)
                                    {
                                        drawDot(pixelX - frameWidth / 2, startY - frameWidth / 2);
                                    } else
                                    {
                                        drawFrame(drawCanvas, pixelX - frameWidth / 2,
                                                startY - frameWidth / 2, bitmapPaint);
                                        drawDrip(pixelX, startY);
                                        nextFrame();
                                    }
                                }
                            }
                            // Later refreshes with no new move event take the touching branch and
                            // keep drawing at the finger's point, which becomes prevX/prevY.
                            prevX = curX;
                            prevY = curY;
                            moving = false;
                        } else if (touching)
                        {
                            if (circleMode)
                            {
                                drawDot((int) (prevX - frameWidth / 2), (int) (prevY - frameWidth / 2));
                            } else
                            {
                                drawCanvas.drawBitmap(currentFrame,
                                        prevX - frameWidth / 2,
                                        prevY - frameWidth / 2,
                                        bitmapPaint);
                                drawDrip(prevX,prevY);
                                nextFrame();
                            }
                        }
                    }
                    // The layer is drawn unscaled at the origin, so touch coordinates map directly
                    // to layer pixels.
                    c.drawBitmap(canvasBitmap, 0, 0, null);

                    int x, y;
                    // Same stamp rules as in renderImage, but centred on the layer's size.
                    for (int i = 0; i < stamps.size(); i++)
                    {
                        BitmapRectPair brp = (BitmapRectPair) stamps.elementAt(i);
                        if (brp.bitmap == null)
                        {
                            continue;
                        }
                        if (brp.rect != null)
                        {
                            c.drawBitmap(brp.bitmap, null, brp.rect, null);
                        } else
                        {
                            x = canvasBitmap.getWidth() / 2 - brp.bitmap.getWidth() / 2;
                            y = canvasBitmap.getHeight() / 2 - brp.bitmap.getHeight() / 2;
                            c.drawBitmap(brp.bitmap, x, y, null);
                        }
                    }

                    // The pattern is drawn last, over the paint and stamps, and only when no
                    // overlay is set.
                    if (overlay == null)
                    {
                        BitmapUtils.tileBitmap(c, background);
                    }
                }

            } catch (Exception e)
            {
            } finally
            {
                // A canvas is posted only if it was locked, including when drawing failed part
                // way.
                if (c != null)
                {
                    surfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }


    /**
     * Swaps the current layer with the undo buffer, so a second press restores what the first one
     * removed. The button label toggles between UNDO and REDO accordingly.
     */
    public final void undo()
    {
        synchronized (surfaceHolder)
        {
            // The swap works on copies; tmp is recycled afterwards because the new layer is a
            // separate copy of it.
            Bitmap tmp = Bitmap.createBitmap(undoBitmap);
            undoBitmap = Bitmap.createBitmap(canvasBitmap);
            canvasBitmap = Bitmap.createBitmap(tmp);
            // drawCanvas must target the new layer, or strokes would go to the replaced bitmap.
            drawCanvas = new Canvas(canvasBitmap);
            tmp.recycle();
            // The next label is chosen by comparing the current text with the UNDO string.
            int undoTextId = MAIN.undoButton.getText().equals(
                    context.getResources().getString(R.string.UNDO)) ? R.string.REDO :
                    R.string.UNDO;
            MAIN.undoButton.setText(undoTextId);
        }
    }
    private long lastTouchTime = 0;
    private long timestamp = 0L;

    /**
     * Odbiera zdarzenia na ekranie i ustala typ
     *
     * @param e MotionEvent
     */
    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        // Holds the surface lock, so the paintCanvas calls below run inside the same lock.
        synchronized (surfaceHolder)
        {
            boolean consumed = true;

            // A touch before surfaceChanged creates a layer at the current surface size, 1x1 if no
            // size has been recorded yet.
            if (canvasBitmap == null)
            {
                createCanvas(surfaceWidth, surfaceHeight);
            }

            float x, y;
            x = e.getX();
            y = e.getY();
            switch (e.getAction())
            {
                case MotionEvent.ACTION_DOWN:

                    // Each down or move restarts the 500 ms stillness timer and lifts the drip
                    // back to the finger.
                    lastTouchTime = System.currentTimeMillis();
                    dripOffset = 0;

                    prevX = x;
                    curX = x;
                    curY = y;
                    prevY = y;
                    // The snapshot taken at the start of each stroke lets undo remove the whole
                    // last stroke.
                    undoBitmap = Bitmap.createBitmap(canvasBitmap);
                    MAIN.undoButton.setText(R.string.UNDO);
                    // With toolMode 1 the looping sound starts at finger down; it is paused on up
                    // or cancel.
                    if (toolMode == 1)
                    {
                        audio.play();
                        playing = true;
                    }
                    touching = true;
                    // moving is false here, so paintCanvas takes the touching branch and sprays
                    // once at the down point.
                    paintCanvas();
                    break;
                case MotionEvent.ACTION_MOVE:

                    lastTouchTime = System.currentTimeMillis();
                    dripOffset = 0;

                    // The previous end point becomes the start of the new segment.
                    prevX = curX;
                    prevY = curY;
                    curX = x;
                    curY = y;
                    moving = true;
                    paintCanvas();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Pauses the sound in every tool mode, also when a parent takes the touch
                    // over; pausing when nothing is playing is harmless.
                    audio.pause();
                    touching = false;
                    moving = false;

                    break;
                default:
                    // Returning false leaves any other action, such as a second pointer,
                    // unhandled.
                    consumed = false;
                    break;
            }
            return consumed;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param holder {@inheritDoc}
     * @param format {@inheritDoc}
     * @param w {@inheritDoc}
     * @param h {@inheritDoc}
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder,
            int format,
            int w,
            int h)
    {

        Log.d("WallPaint", "surfaceChanged x " + w + " y " + h);

        synchronized (surfaceHolder)
        {
            // Only the first size is used; later size changes keep the existing layer and
            // dimensions.
            if (canvasBitmap == null)
            {
                surfaceWidth = w;
                surfaceHeight = h;
                // On the manufacturer or model matched here, the layer is made 20 px shorter than
                // the surface.
                if ("Amazon".equals(Build.MANUFACTURER) ||
                        "Kindle Fire".equals(Build.MODEL))
                {
                    surfaceHeight -= 20;
                }
                createCanvas(surfaceWidth, surfaceHeight);
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param holder {@inheritDoc}
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // Runs on each surface creation, so a new player and a new refresh thread are made every
        // time the surface returns.
        playing = false;
        audio = new AudioPlayer(getContext());
        paintThread = new WallPaintRefreshThread(this);
        paintThread.start();
    }

    /**
     * {@inheritDoc}
     *
     * @param holder {@inheritDoc}
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Pauses and releases the player so the sound does not continue once the surface is gone.
        if (audio != null)
        {
            audio.pause();
            touching = false;
            audio.release();
        }
        audio = null;
        boolean retry = true;
        if (paintThread != null)
        {
            // The loop is asked to stop before joining, so the join can return.
            paintThread.stopLoop();

            // Interrupts are ignored, and the join is retried until the thread has ended, so no
            // thread outlives the surface.
            while (retry)
            {
                try
                {
                    paintThread.join();
                    retry = false;
                } catch (InterruptedException e)
                {
                }
            }
            paintThread = null;
        }
    }

}
