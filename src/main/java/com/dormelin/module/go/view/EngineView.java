/*
 * A View subclass whose measuring, sizing and drawing all defer to View itself. The constructor
 * keeps the context and builds an ImageView holding the game_my_engine drawable in a local
 * variable.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dormelin.ble.R;

public class EngineView extends View {
    private Context context;

    public EngineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.game_my_engine);
    }

    /**
     * Each override only calls the superclass, so this view measures, sizes and draws like a plain
     * View.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
