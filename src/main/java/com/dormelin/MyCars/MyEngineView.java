/*
 * A view that draws its private path with its private paint in onDraw. Both are created with the
 * object and nothing shown here changes them, so it draws those defaults.
 */
package com.dormelin.MyCars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class MyEngineView extends View
{
	private Paint paint = new Paint();
	private Path path = new Path();
	
	public MyEngineView(Context context)
	{
		super(context);
	}
	
	public MyEngineView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}
	
	public MyEngineView(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}

}
