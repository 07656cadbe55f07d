/*
 * Steps through the frames of BrightLightsPreViewForV6 on the looper of the thread that built this
 * handler. Each message 1 advances frameIndex, shows that entry of frameList, redraws, and queues
 * the next message 1, so a single message keeps the loop running. When the index passes the end of
 * the list, access$3600 is called on the view before the frame at frameIndex is read.
 */
package com.dormelin.Widget;

import android.os.Handler;
import android.os.Message;

final class BrightLightsV6FrameHandler extends Handler {
    private BrightLightsPreViewForV6 view;

    BrightLightsV6FrameHandler(final BrightLightsPreViewForV6 view) {
        super();
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.frameIndex++;
                if (view.frameIndex < view.frameList.size()) {
                    view.currentFrame = view.frameList.get(view.frameIndex);
                    view.invalidate();
                    // frameInterval is in seconds: 0.5 gives a 500 ms delay, and the long cast
                    // drops any fraction of a millisecond.
                    view.frameHandler.sendEmptyMessageDelayed(1, (long) (view.frameInterval * 1000));
                } else {
                    BrightLightsPreViewForV6.access$3600(view);
                    view.currentFrame = view.frameList.get(view.frameIndex);
                    view.invalidate();
                    view.frameHandler.sendEmptyMessageDelayed(1, (long) (view.frameInterval * 1000));
                }
                break;
        }
    }
}
