package com.dormelin.MyCars;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.dormelin.ble.StyleableAttrs;

/**
 * Draws a circular progress ring whose colours, text size, stroke width, maximum, text flag and
 * style come from the RoundProgressBar styleable attributes, with defaults when unset. setProgress
 * stores a value clamped to the maximum and schedules a redraw; onDraw paints a full base circle,
 * the centred percentage for style 0, then the progress arc or wedge starting at 150 degrees.
 */
public class RoundProgressBar extends View {

	
	//进度条颜色
	private int baseColor;
	//完成进度条颜色
	private int progressColor;
	//中间文字颜色
	private int textColor;
	//中间文字字号
	private float textSize;
	//进度条宽度
	private float strokeWidth;
	//最大值
	private int maxValue;
	//当前进度
	private float progress;
	//是否画文字
	private boolean showText;

	/**
	 * 0 draws an outlined arc with the percentage text, 1 a filled wedge without text; other
	 * values draw neither.
	 */
	private int barStyle;
	
	//画笔
	private Paint paint = new Paint ( );
	
	public RoundProgressBar ( Context context , AttributeSet attrs )
	{
		// Delegates to the private constructor because a this(...) call must come first, then
		// reads attributes 0 to 7 in order with defaults.
		this ( context , attrs , ( byte ) 0 );
		TypedArray t = context.obtainStyledAttributes ( attrs , StyleableAttrs.RoundProgressBar );
		this.baseColor = t.getColor ( 0 , 0xFFFFFFFF );
		this.progressColor = t.getColor ( 1 , 0xFF00FF00 );
		this.textColor = t.getColor ( 3 , 0xFF00FF00 );
		this.textSize = t.getDimension ( 4 , 15 );
		this.strokeWidth = t.getDimension ( 2 , 5 );
		this.maxValue = t.getInteger ( 5 , 100 );
		this.showText = t.getBoolean ( 6 , true );
		this.barStyle = t.getInt ( 7 , 0 );
		
		t.recycle ( );
	}
	
	private RoundProgressBar ( Context context , AttributeSet attrs , byte unused )
	{
		super ( context , attrs , 0 );
	}
	
	/**
	 * Does not clamp progress or redraw; the new maximum takes effect on the next draw.
	 */
	public synchronized void setMax ( int max )
	{
		this.maxValue = max;
	}

	/** Callable from any thread: the ring is redrawn on the UI thread. */
	public synchronized void setProgress ( float progress )
	{
		this.progress = Math.min ( progress , maxValue );
		postInvalidate ( );
	}

	/**
	 * No redraw is requested; the colour shows on the next draw.
	 */
	public void setProgressColor ( int color )
	{
		this.progressColor = color;
	}

	@Override
	protected void onDraw ( Canvas canvas )
	{
		super.onDraw ( canvas );
		
		// The centre uses width for both axes, so the ring fits a square view; width 200 and
		// stroke 10 give radius 100 and barRadius 95, keeping the stroke inside the view.
		int radius = getWidth ( ) / 2;  //半径
		int barRadius = ( int ) ( radius - strokeWidth / 2 );  //圆弧进度条的半径
		/**
		 * 画底部环
		 */
		paint.setColor ( baseColor );
		paint.setStyle ( Paint.Style.STROKE );
		paint.setStrokeWidth ( strokeWidth );  //设置圆环的宽度
		paint.setAntiAlias ( true );  //消除锯齿
		canvas.drawCircle ( radius , radius , barRadius , paint ); //画出圆环
		

		// The paint is shared between passes, so stroke width, colour and size are reset before
		// each one.
		paint.setStrokeWidth ( 0 );
		paint.setColor( textColor );
		paint.setTextSize ( textSize );
		paint.setTypeface ( Typeface.DEFAULT_BOLD );  //设置字体
		// Truncated percentage: progress 37.5 of 100 gives 37; at 0 the text is skipped.
		int percent = (int) ( ( progress / maxValue ) * 100 );  //算出进度的百分比  
		float textWidth = paint.measureText ( percent + "%" );  //测量字体宽度，居中之用
		
		//画进度百分比
		if ( showText && percent != 0 && barStyle == 0 )
		{
			canvas.drawText ( percent + "%" , radius - textWidth / 2 , radius + textSize / 2 , paint );
		}
		
		/**
		 * 画进度
		 */
		paint.setStrokeWidth ( strokeWidth );
		paint.setColor ( progressColor );
		//rectF用来确定圆弧所在的圆的范围
		RectF oval = new RectF ( radius - barRadius , radius - barRadius , 
                radius + barRadius , radius + barRadius );
		
		switch( barStyle )
		{
		//空心模式
		case 0:
			paint.setStyle ( Paint.Style.STROKE );
			/**
			 * canvas.drawArc(RectF oval , float startAngle , float sweepAngle , boolean useCenter , Paint paint)
			 * oval:扇形所在圆的范围  startAngle:起始角度  sweepAngle:扫过的角度  useCenter:是否连接圆心
			 */
			canvas.drawArc ( oval , 150 , 360 * progress / maxValue , false , paint );
			break;
			
		case 1:
			paint.setStyle ( Paint.Style.FILL_AND_STROKE );
			canvas.drawArc ( oval , 150 , 360 * progress / maxValue , true , paint );
			break;
		}
	}
}
