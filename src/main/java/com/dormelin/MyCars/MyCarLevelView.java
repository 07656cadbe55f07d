/*
 * Draws a single path with a paint, both supplied from outside through setDrawing. Until
 * setDrawing is called, it draws the empty default path.
 */
package com.dormelin.MyCars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class MyCarLevelView extends View
{
	//画笔
	private Paint paint = new Paint();
	private Path path = new Path();
	
	public MyCarLevelView ( Context context )
	{
		super ( context );
	}
	public MyCarLevelView ( Context context , AttributeSet attrs )
	{
		super ( context , attrs );
	}
	public MyCarLevelView ( Context context , AttributeSet attrs , int defStyle )
	{
		super ( context , attrs , defStyle );
	}
	
	@Override
	protected void onDraw ( Canvas canvas )
	{
		super.onDraw ( canvas );
		canvas.drawPath ( path , paint );
	}
	
	/**
	 * Replaces the paint and path and schedules a redraw with postInvalidate.
	 */
	public final void setDrawing ( Paint p, Path path )
	{
		this.paint = p;
		this.path = path;
		postInvalidate ( );
	}
}
