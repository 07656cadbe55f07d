package com.dormelin.Widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Preview of a V8 light effect: the V6 preview's grid and loop, played by its own
 * BrightLightsV8FrameHandler.
 */
public class BrightLightsPreViewForV8 extends BrightLightsPreViewForV6 {

    public BrightLightsPreViewForV8(Context context) {
        super(context);
        frameHandler = new BrightLightsV8FrameHandler(this);
    }

    public BrightLightsPreViewForV8(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameHandler = new BrightLightsV8FrameHandler(this);
    }
}
