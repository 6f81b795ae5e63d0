/*
 * Freehand drawing view. A touch-down starts a Path, moves extend it with quadratic curves through
 * midpoints, and onDraw previews it over cacheBitmap. Lifting the finger shifts the path by the
 * current vertical offset, paints it into cacheBitmap through canvas, and records it in strokes.
 * onDraw centres cacheBitmap vertically in the view, and that offset links screen and bitmap
 * coordinates. onSizeChanged must run before reset, a touch-up or drawing, because it creates
 * cacheBitmap and canvas. saveBitmap writes cacheBitmap as a PNG named by the MD5 hex of a key.
 */
package com.lanlador.framework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lanlador.framework.util.AppUtil;
import com.lanlador.framework.util.Md5Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyView extends View {
    /**
     * Minimum movement in pixels before a move extends the path; smaller jitters only trigger a
     * redraw.
     */
    private final float touchTolerance = 4;
    float lastX;
    float lastY;
    Paint paint = null;
    Paint bitmapPaint = null;
    Path path = null;
    Bitmap baseBitmap = null;
    /**
     * Holds every finished stroke; replaced by a blank bitmap in onSizeChanged and rebuilt by
     * reset.
     */
    Bitmap cacheBitmap = null;
    private PathPaintHolder currentStroke = null;
    /**
     * Draws into cacheBitmap; it is null until onSizeChanged has run.
     */
    Canvas canvas = null;
    /**
     * Finished strokes, each holding its path and a copy of the paint taken at touch-down.
     */
    private List strokes = null;
    private List redoStrokes = null;
    // 文件存储的临时路径
    private String storageDir = null;
    
	private String imagePath;

    // 画布的像素
    private int width = 480;
    private int height = 800;
    
    /**
     * Vertical shift that centres cacheBitmap in onDraw; it is subtracted from a finished path so
     * the stroke lands where it was seen.
     */
    private int offsetY = 0;

    public MyView(Context context) {
        super(context);
        initView();
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xFFCCCCCC);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(12);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        strokes = new ArrayList();
        redoStrokes = new ArrayList();
        

        storageDir = createStorageDir();
    }

	/**
	 * Returns the path of a ddxxtuya folder under external storage and creates that folder when it
	 * is absent.
	 */
	private String createStorageDir() {
		String state = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (null == state) {
            return null;
        }

        String tmp = (state + "/ddxxtuya");
        File file = new File(tmp);
        if (!file.exists()) {
            file.mkdir();
        }
        return tmp;
	}
	
	private boolean modified = false;
	/**
	 * Needs canvas from onSizeChanged. With a base bitmap, the cache restarts as a copy of it at
	 * its size; otherwise it restarts blank at the current cache's size.
	 */
	public void reset(){
    	strokes.clear();
    	redoStrokes.clear();
    	modified = false;
    	if (this.baseBitmap != null) {
    		this.cacheBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    		this.canvas.setBitmap(cacheBitmap);
    		this.canvas.drawBitmap(baseBitmap, 0, 0, bitmapPaint);
    	} else {	
            this.cacheBitmap = Bitmap.createBitmap(this.canvas.getWidth(), this.canvas.getHeight(), Bitmap.Config.ARGB_8888);
            this.canvas.setBitmap(cacheBitmap);	
    	}
    	postInvalidate();
    }

	/**
	 * Affects the stroke preview at once, and new strokes copy it at touch-down; strokes already
	 * on the bitmap keep their look.
	 */
	public void setPaint(Paint paint) {
		this.paint = paint;
		postInvalidate();
	}
	
	public void setImagePath(String path) {
		this.imagePath = path;
	}
	
	/**
	 * Keys shorter than 8 characters, or null, are ignored; the file name is the MD5 hex of the
	 * key's bytes under imagePath. Nothing is written when no SD card is mounted or imagePath is
	 * null, and exceptions are only printed.
	 */
	public void saveBitmap(String ronghezi) {
        if(ronghezi !=null && ronghezi.length() >= 8) {
        	String bankfilename = Md5Util.md5Hex(ronghezi.getBytes());
            try {
            	if(AppUtil.isSdCardMounted()) {
    				ByteArrayOutputStream baos = new ByteArrayOutputStream();
    				this.cacheBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
    				ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
    				if(imagePath!=null){
    					AppUtil.saveStreamToFile(imagePath, bankfilename, bais);
    				}else{
    					Log.e("MyView", "default_data_imagepath is null.");
    				}
    			}
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }

    public boolean isModified(){
    	return modified;
    }
    
	@Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFFFFFFF);
        final int dw = canvas.getWidth();
        final int dh = canvas.getHeight();
        
        final int bw = this.cacheBitmap.getWidth();
        final int bh = this.cacheBitmap.getHeight();
        
        // Example: a view 800 tall with a 600-tall bitmap gives offsetY 100; equal heights give 0.
        offsetY = (dh - bh) / 2;
        canvas.drawBitmap(cacheBitmap, 0, offsetY, bitmapPaint);
        if (path != null) {
            // The stroke still in progress is drawn in view coordinates, not yet shifted by
            // offsetY.
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any drawing made before the size change is dropped; the new cache is blank at w by h.
        this.cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(cacheBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Any touch, even a tap with no movement, marks the drawing as modified.
    	modified = true;
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                currentStroke = new PathPaintHolder(this);
                path.moveTo(x, y);
                currentStroke.paint = new Paint(paint);
                currentStroke.path = path;
                this.lastX = x;
                this.lastY = y;
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = Math.abs(x - this.lastX);
                final float dy = Math.abs(y - this.lastY);
                // x uses >= and y uses >, so a 4 px move along x alone extends the path but a 4 px
                // move along y alone does not.
                if ((dx >= touchTolerance) || (dy > touchTolerance)) {
                    // The last point is the control point and the midpoint is the end point, which
                    // smooths the line. Example: last (0,0), now (10,0) gives a curve to (5,0).
                    path.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2, (this.lastY + y) / 2);
                    this.lastX = x;
                    this.lastY = y;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(this.lastX, this.lastY);
                // Moves the path from view into bitmap coordinates: with offsetY 100, a touch at y
                // 150 lands at bitmap y 50. The same Path object is held by currentStroke, so the
                // stored stroke is shifted too.
                path.offset(0, -offsetY);
                canvas.drawPath(path, paint);
                strokes.add(currentStroke);
                // Clearing path stops the preview; the stroke now shows through cacheBitmap.
                path = null;
                postInvalidate();
                break;
        }
        return true;
    }
}
