/*
 * Draws starCount copies of a star bitmap fanned along an arc around the view's center, 30 degrees
 * apart and centered on the point straight below it. The bitmap is decoded once at construction,
 * and onSizeChanged derives the orbit radius from the smaller side. setStarCount stores the count
 * along with its parity and half, which onDraw uses to pick the first angle before redrawing.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dormelin.ble.R;

public class BuildingStarView extends View {

    private Context context;

    private int viewWidth;
    private int viewHeight;
    /**
     * Number of stars drawn; zero or a negative value draws nothing because the loop never runs.
     */
    private int starCount = 0;
    private int starHalfSize;
    private Bitmap starBitmap;
    private Paint paint;
    private int orbitRadius;
    /**
     * Holds starCount % 2 and is set together with ringIndex in setStarCount; onDraw reads both to
     * choose the first angle.
     */
    private int oddFlag;
    private int startAngle;
    private int ringIndex;

    public BuildingStarView(Context context) {
        super(context);
        initResources(context);
    }

    public BuildingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public BuildingStarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources(context);
    }

    private void initResources(Context context) {
        this.context = context;
        this.paint = new Paint();

        //加载建筑物星星图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half width and height, and all later geometry uses the decoded size.
        options.inSampleSize = 2;
        this.starBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.game_buiding_star, options);

        // Takes half of the longer side, so the star's whole extent lies within starHalfSize of
        // its middle.
        if (this.starBitmap.getWidth() > this.starBitmap.getHeight()) {
            this.starHalfSize = this.starBitmap.getWidth() / 2;
        } else {
            this.starHalfSize = this.starBitmap.getHeight() / 2;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        this.viewWidth = w;
        this.viewHeight = h;

        if (this.viewWidth > this.viewHeight) {
            // Half the shorter side minus two thirds of the star size; for example, a 200 by 300
            // view with starHalfSize 24 gives 100 - 48/3 = 84.
            this.orbitRadius = this.viewHeight / 2 - ((this.starHalfSize << 1) / 3);
        } else {
            this.orbitRadius = this.viewWidth / 2 - ((this.starHalfSize << 1) / 3);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //设置绘制位置的基准点
        canvas.translate(this.viewWidth / 2 - this.starHalfSize, this.viewHeight / 2 - this.starHalfSize);

        // Angles grow clockwise because the canvas y axis points down, so 90 is straight below the
        // center, and the first angle is chosen to make the fan symmetric about 90. With 3 stars,
        // ringIndex is 1 and the angles are 60, 90 and 120; with 4, the start is 45 and the angles
        // are 45, 75, 105 and 135.
        if (this.oddFlag == 1) {
            this.startAngle = 90 - this.ringIndex * 30;
        } else {
            this.startAngle = 90 - this.ringIndex * 30 + 15;
        }

        int orbitAngel = 0;
        float x, y;
        for (int i = 0; i < this.starCount; i++) {
            orbitAngel = this.startAngle + i * 30;

            //计算正余弦函数
            x = (float)(this.orbitRadius * Math.cos(Math.toRadians(orbitAngel)));
            y = (float)(this.orbitRadius * Math.sin(Math.toRadians(orbitAngel)));

            //绘制星星
            canvas.drawBitmap(this.starBitmap, x, y, this.paint);
        }
    }

    /**
     * 设置要绘制的星星数目
     * @param n 星星数目
     */
    public final void setStarCount(int n) {
        this.starCount = n;

        oddFlag = this.starCount % 2;
        ringIndex = this.starCount / 2;

        // Requests a redraw so the new count appears on the next frame.
        this.invalidate();
    }

}
