/*
 * Draws a joystick ball on a SurfaceView and turns the ball's position into drive commands for the
 * car. The ball is moved either by touch through ControlTouchListener or by accelerometer tilt
 * through TiltSensorListener and updateFromTilt, and both paths clamp it to a circle around the
 * view centre. Each surface change starts two threads: this run loop redraws the ball every 50 ms,
 * and ControlUpdateTask calls sendDirection every 100 ms while touchActive is set. ballX and ballY
 * are written by the UI thread and read by both threads. Only running and touchActive are
 * volatile.
 */
package com.dormelin.MyCars;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dormelin.ble.R;

public final class CarControlView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
    /**
     * Inside the circle, the ball moves only when some reading goes beyond these limits. A move
     * that would reach the rim is clamped onto it whatever the reading.
     */
    private static int tiltLimitX = 1;
    private static int tiltLimitY = 1;
    /**
     * Pixels moved per unit of reading per sensor event. Example: an x reading of 2 moves the ball
     * 8 px left.
     */
    private static int tiltGain = 4;
    private int verticalSpeed;
    private short horizontalSpeed;
    private Thread drawThread;
    private Thread controlThread;
    private Canvas canvas;
    private SurfaceHolder surfaceHolder;
    private Paint paint;
    private ControlTouchListener touchListener;
    private Bitmap currentFrame;
    /**
     * Loop flag for both the draw thread and the control thread.
     */
    volatile boolean running = true;
    /**
     * While true, the control thread sends commands. Touch down or move and startSensing set it.
     * Release, resetPosition, stopSensing and surfaceDestroyed clear it.
     */
    volatile boolean touchActive = false;
    /**
     * Counts from 0 to 11. Even values switch to the next ring bitmap, so each of the six frames
     * is shown for two draws.
     */
    private int animationFrame = 0;
    /**
     * Rest position of the ball. It is set to the centre in the constructor and restored on
     * release or reset.
     */
    float defaultX;
    float defaultY;
    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorEventListener sensorListener;
    private Bitmap circleFrame1;
    private Bitmap circleFrame2;
    private Bitmap circleFrame3;
    private Bitmap circleFrame4;
    private Bitmap circleFrame5;
    private Bitmap circleFrame6;
    /**
     * Half the width of the first ring bitmap. The ball's distance from the centre is clamped to
     * this value, and speeds are scaled by it.
     */
    float radius;
    float centerX;
    float centerY;
    private float frameHalfSize;
    float ballX;
    float ballY;
    /**
     * 15 percent of the radius, truncated to an int. With radius 100, the dead box spans the
     * centre plus or minus 15 px on each axis.
     */
    private int deadZoneSize;
    private float deadZoneLeft;
    private float deadZoneRight;
    private float deadZoneTop;
    private float deadZoneBottom;
    ControlSender callback;


    /**
     * The ball is centred in the width and height given. The radius comes from the first ring
     * bitmap, so that bitmap must decode.
     */
    public CarControlView(Context context, int width, int height, ControlSender callback)
    {
        super(context);
        // These copies read ballX and ballY while both are still 0. They are assigned again below,
        // once the centre is known.
        this.defaultX = this.ballX;
        this.defaultY = this.ballY;
        this.sensorListener = new TiltSensorListener(this);
        this.circleFrame1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.mycar_control_circle_1);
        this.circleFrame2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.mycar_control_circle_2);
        this.circleFrame3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.mycar_control_circle_3);
        this.circleFrame4 = BitmapFactory.decodeResource(this.getResources(), R.drawable.mycar_control_circle_4);
        this.circleFrame5 = BitmapFactory.decodeResource(this.getResources(), R.drawable.mycar_control_circle_5);
        this.circleFrame6 = BitmapFactory.decodeResource(this.getResources(), R.drawable.mycar_control_circle_6);
        this.radius = (float)(this.circleFrame1.getWidth() / 2);
        this.centerX = (float)(width / 2);
        this.centerY = (float)(height / 2);
        this.frameHalfSize = (float)(this.circleFrame1.getWidth() / 2);
        this.ballX = this.centerX;
        this.ballY = this.centerY;
        this.defaultX = this.ballX;
        this.defaultY = this.ballY;
        this.deadZoneSize = (int)((double)this.radius * 0.15d);
        this.deadZoneLeft = this.centerX - (float)this.deadZoneSize;
        this.deadZoneRight = this.centerX + (float)this.deadZoneSize;
        this.deadZoneTop = this.centerY - (float)this.deadZoneSize;
        this.deadZoneBottom = this.centerY + (float)this.deadZoneSize;
        this.callback = callback;
        this.setKeepScreenOn(true);
        this.surfaceHolder = this.getHolder();
        this.surfaceHolder.addCallback(this);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.touchListener = new ControlTouchListener(this);
        this.setOnTouchListener(this.touchListener);
        this.sensorManager = (SensorManager)context.getSystemService("sensor");
        // Type 1 is the accelerometer. The listener is registered only later, by startSensing.
        this.sensor = this.sensorManager.getDefaultSensor(1);
    }

    /**
     * Threads start in surfaceChanged instead, which the platform calls at least once after
     * creation.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder)
    {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // A previous pair is stopped and joined first, so only one pair runs. running is set
        // before the new threads start so both loops enter.
        if(this.drawThread != null)
        {
            this.running = false;

            try
            {
                this.drawThread.join();
                this.controlThread.join();
            }
            catch(InterruptedException ignored)
            {
                // Restores the interrupt flag. The new threads are still started.
                Thread.currentThread().interrupt();
            }
        }

        this.running = true;
        this.drawThread = new Thread(this);
        this.controlThread = new Thread(new ControlUpdateTask(this));
        controlThread.start();
        this.drawThread.start();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder)
    {
        // Both loops stop after their current sleep, but they are not joined here. The zero
        // command stops the car at once.
        this.running = false;
        this.sensorManager.unregisterListener(this.sensorListener);
        this.touchActive = false;
        this.callback.sendDriveCommand(0, (short)0);
    }

    /**
     * Leaves tilt mode: it reattaches touch input, stops the sensor, puts the ball back at centre
     * and sends a stop command.
     */
    public final void resetPosition()
    {
        this.setOnTouchListener(this.touchListener);
        this.sensorManager.unregisterListener(this.sensorListener);
        this.touchActive = false;
        this.ballX = this.defaultX;
        this.ballY = this.defaultY;
        this.callback.sendDriveCommand(0, (short)0);
    }

    public final void startSensing()
    {
        this.setOnTouchListener(null);
        // Touch is detached so finger input cannot move the ball against tilt. Rate 1 is
        // SENSOR_DELAY_GAME.
        this.sensorManager.registerListener(this.sensorListener, this.sensor, 1);
        this.touchActive = true;
    }

    public final void stopSensing()
    {
        this.sensorManager.unregisterListener(this.sensorListener);
        this.touchActive = false;
        this.callback.sendDriveCommand(0, (short)0);
    }

    /**
     * Returns the angle of the point around the centre in radians, using screen coordinates where
     * y grows downward. acos of dx over distance gives a value from 0 to pi, and the sign is
     * flipped for points above the centre. Example: a point straight above gives -pi/2. A point on
     * the centre gives NaN, but both callers only pass points at or beyond the radius.
     */
    public static double angleBetween(float centerX, float centerY, float currentX, float currentY)
    {
        double adjacentDistance = Math.pow(centerX - currentX, 2.0d);
        double opposedDistance = Math.pow(centerY - currentY, 2.0d);
        float hypotenuseDistance = (float)Math.sqrt(adjacentDistance + opposedDistance);
        float angle = (float)Math.acos((double)((currentX - centerX) / hypotenuseDistance));

        if(currentY < centerY)
        {
            angle = -angle;
        }

        return angle;
    }

    /**
     * With an angle from angleBetween, this puts the ball on the rim along the line toward the
     * input point. Example: cos(-pi/2) is 0 and sin(-pi/2) is -1, which places the ball radius px
     * above the centre.
     */
    public final void setPositionPolar(float centerX, float centerY, float radius, double angle)
    {
        this.ballX = (float)((double)radius * Math.cos(angle)) + centerX;
        this.ballY = (float)((double)radius * Math.sin(angle)) + centerY;
    }

    /**
     * Moves the ball against the x reading and along the y reading, each times tiltGain. Holding
     * the device level gives readings within the limits, so the ball stays where it is and does
     * not drift back to the centre.
     */
    public final void updateFromTilt(float x, float y, float z)
    {
        System.out.println("x=" + x +  "---Y=" + y + "---Z=" + z);
        float newBallX = this.ballX - (float)tiltGain * x;
        float newBallY = this.ballY + (float)tiltGain * y;
        double adjacentDistance = Math.pow((double)(this.centerX - newBallX), 2.0d);
        double opposedDistance = Math.pow((double)(this.centerY - newBallY), 2.0d);
        double hypotenuseDistance = Math.sqrt(adjacentDistance + opposedDistance);

        // Example: with radius 100, a new point 120 px from the centre is pulled back to 100 px on
        // the same line.
        if(hypotenuseDistance >= this.radius)
        {
            double angle = angleBetween(this.centerX, this.centerY, newBallX, newBallY);
            this.setPositionPolar(this.centerX, this.centerY, this.radius, angle);
        }
        else if(x < -tiltLimitX || x > tiltLimitX || y < -tiltLimitY || y > tiltLimitY)
        {
            // Example: with the limits at 1, readings of 0.8 on x and 0.5 on y skip this branch
            // and leave the ball unmoved.
            this.ballX = newBallX;
            this.ballY = newBallY;
        }
    }

    /**
     * Each pass clears the surface to transparent and then paints a light grey background. The
     * ring frame is drawn centred on the ball, so it moves with the ball.
     */
    @Override
    public final void run()
    {
        while(this.running)
        {
            try
            {
                // lockCanvas can return null when the surface is not ready. The exception that
                // follows is swallowed, and that frame is skipped.
                this.canvas = this.surfaceHolder.lockCanvas();
                this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                this.canvas.drawRGB(248, 248, 248);

                // Odd frame counts keep the previous bitmap. Frame 0 comes first, so currentFrame
                // is set before it is first drawn.
                if(this.animationFrame == 0)
                {
                    this.currentFrame = this.circleFrame1;
                }
                else if(this.animationFrame == 2)
                {
                    this.currentFrame = this.circleFrame2;
                }
                else if(this.animationFrame == 4)
                {
                    this.currentFrame = this.circleFrame3;
                }
                else if(this.animationFrame == 6)
                {
                    this.currentFrame = this.circleFrame4;
                }
                else if(this.animationFrame == 8)
                {
                    this.currentFrame = this.circleFrame5;
                }
                else if(this.animationFrame == 10)
                {
                    this.currentFrame = this.circleFrame6;
                }

                this.canvas.drawBitmap(this.currentFrame, this.ballX - this.frameHalfSize, this.ballY - this.frameHalfSize, this.paint);
                ++this.animationFrame;

                if(this.animationFrame == 12)
                {
                    this.animationFrame = 0;
                }
            }
            catch(Exception e)
            {
            }
            finally
            {
                try
                {
                    // The canvas is unlocked and posted only when one was obtained.
                    if(this.canvas != null)
                    {
                        this.surfaceHolder.unlockCanvasAndPost(this.canvas);
                    }
                }
                catch(Exception ignored)
                {
                }
            }

            try
            {
                Thread.sleep(50L);
            }
            catch(Exception ignored)
            {
            }
        }
    }

    /**
     * The dead-zone box splits the plane into nine regions. The centre column sets only vertical
     * speed, the centre row only horizontal, corners set both, and the centre box sends 0/0.
     * Each axis is scaled by the ball's distance from the centre over the radius. Example: forward
     * speed 50, radius 100, ballY 80 above the centre gives 50 * 80 / 100 = 40.
     */
    public final void sendDirection()
    {
        this.verticalSpeed = 0;
        this.horizontalSpeed = 0;

        if(this.ballX >= this.deadZoneLeft && this.ballX <= this.deadZoneRight)
        {
            if(this.ballY < this.deadZoneTop)
            {
                // Forward uses getForwardSpeed, backward uses getBalanceOffset, left uses
                // getTurnMin and right uses getTurnMax. The corner branches below reuse the same
                // four formulas.
                this.verticalSpeed = (int)((float)this.callback.getForwardSpeed() * (this.centerY - this.ballY) / this.radius);
            }
            else if(this.ballY > this.deadZoneBottom)
            {
                // The distance below the centre is positive here, as it is above. Any difference
                // in direction must therefore come from the value returned by the callback.
                this.verticalSpeed = (int)((float)this.callback.getBalanceOffset() * (this.ballY - this.centerY) / this.radius);
            }
        }
        else if(this.ballY >= this.deadZoneTop && this.ballY <= this.deadZoneBottom)
        {
            if(this.ballX < this.deadZoneLeft)
            {
                // The result is truncated to an int and then to a short. Example: getTurnMax 30,
                // radius 100 and a ball 50 px right give a value of 15.
                this.horizontalSpeed = (short)((int)((float)this.callback.getTurnMin() * (this.centerX - this.ballX) / this.radius));
            }
            else if(this.ballX > this.deadZoneRight)
            {
                this.horizontalSpeed = (short)((int)((float)this.callback.getTurnMax() * (this.ballX - this.centerX) / this.radius));
            }
        }
        else if(this.ballX >= this.deadZoneLeft && this.ballX <= this.deadZoneRight && this.ballY >= this.deadZoneTop && this.ballY <= this.deadZoneBottom)
        {
            ;
        }
        else if(this.ballX < this.deadZoneLeft && this.ballY < this.deadZoneTop)
        {
            this.verticalSpeed = (int)((float)this.callback.getForwardSpeed() * (this.centerY - this.ballY) / this.radius);
            this.horizontalSpeed = (short)((int)((float)this.callback.getTurnMin() * (this.centerX - this.ballX) / this.radius));
        }
        else if(this.ballX > this.deadZoneRight && this.ballY < this.deadZoneTop)
        {
            this.verticalSpeed = (int)((float)this.callback.getForwardSpeed() * (this.centerY - this.ballY) / this.radius);
            this.horizontalSpeed = (short)((int)((float)this.callback.getTurnMax() * (this.ballX - this.centerX) / this.radius));
        }
        else if(this.ballX < this.deadZoneLeft && this.ballY > this.deadZoneBottom)
        {
            this.verticalSpeed = (int)((float)this.callback.getBalanceOffset() * (this.ballY - this.centerY) / this.radius);
            this.horizontalSpeed = (short)((int)((float)this.callback.getTurnMin() * (this.centerX - this.ballX) / this.radius));
        }
        else if(this.ballX > this.deadZoneRight && this.ballY > this.deadZoneBottom)
        {
            this.verticalSpeed = (int)((float)this.callback.getBalanceOffset() * (this.ballY - this.centerY) / this.radius);
            this.horizontalSpeed = (short)((int)((float)this.callback.getTurnMax() * (this.ballX - this.centerX) / this.radius));
        }

        // A command is sent even when both values are 0. A ball resting in the dead box keeps
        // sending stop every 100 ms.
        this.callback.sendDriveCommand(this.verticalSpeed, this.horizontalSpeed);
    }
}
