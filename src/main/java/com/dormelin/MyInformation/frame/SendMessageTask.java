/*
 * Sends one message through the owner's session on an AsyncTask background thread, so the socket
 * write stays off the calling thread.
 */
package com.dormelin.MyInformation.frame;

import android.os.AsyncTask;

final class SendMessageTask extends AsyncTask<Void, Void, Void>
{
    private AbstractSocketClient owner;
    private String message;

    SendMessageTask(AbstractSocketClient owner, String message)
    {
        this.owner = owner;
        this.message = message;
    }

    protected final Void doInBackground(Void[] params)
    {
        // The state is checked again here because the connection may close between queuing the
        // task and running it.
        if ((this.owner.session != null) && (this.owner.connected))
            this.owner.session.send(this.message);
        return null;
    }
}
