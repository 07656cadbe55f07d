/*
 * Waits on a background thread until the shaking dialog's shakeFinished flag is set. Then, back on
 * the main thread, it dismisses the dialog and stops the icon animation.
 */
package com.dormelin.module.go.view;

import android.os.AsyncTask;

/**
 * 摇一摇表示等待
 */
final class ShakeWaitTask extends AsyncTask<Void,Void,Void> {

    private ShakingDialog dialog;

    ShakeWaitTask(ShakingDialog dialog){
        super();
        this.dialog = dialog;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return waitForShake();
    }

    @Override
    protected final void onPostExecute(Void s) {
        super.onPostExecute(s);
        dialog.dismiss();
        dialog.shakeIcon.clearAnimation();
    }

    private Void waitForShake() {
        try {
            // A fixed 400 ms wait comes before polling every 200 ms, so the dialog stays for at
            // least about 400 ms even if stopShake was already called.
            Thread.sleep(400);
        } catch (InterruptedException e) {
            // An interrupt is only logged, and the wait goes on.
            e.printStackTrace();
        }
        while (!dialog.shakeFinished) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}
