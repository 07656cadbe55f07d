/*
 * Handler that restarts the app's socket clients when the message callbacks report a drop: 0x44E
 * targets the primary client and 0x44F the secondary one.
 */
package com.dormelin.util;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler {
    private MyApplication app;

    UpdateHandler(MyApplication app) {
        this.app = app;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 0x44E:
                if(MyApplication.getInstance().socketClient != null) {
                    // connect to the configured host and port runs only when the client exists and
                    // start2() returns false; other what-codes are ignored.
                    if(!MyApplication.getInstance().socketClient.start2()) {
                        app.socketClient.connect(ServerConfig.socketHost, ServerConfig.socketPort);
                    }
                }
                break;
            case 0x44F:
                if(app.secondarySocketClient != null) {
                    if(!app.secondarySocketClient.start2()) {
                        app.secondarySocketClient.connect(ServerConfig.secondarySocketHost, ServerConfig.secondarySocketPort);
                    }
                }
                break;
        }
    }
}
