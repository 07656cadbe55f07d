/*
 * Sleeps 1500 ms on a background thread, then calls requestCarFeatures on CarFunctionFragmentOld
 * from the main thread. It skips that call when the fragment has no activity or the activity is
 * finishing.
 */
package com.dormelin.module.Cars;

import android.os.AsyncTask;

final class OldFragmentLoadTask extends AsyncTask<Void, Void, Void> {
    private CarFunctionFragmentOld fragment;

    OldFragmentLoadTask(CarFunctionFragmentOld fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return pause();
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        // 每个框架都有声明周期，如果Activity已经销毁，就不要再执行接下来的请求了
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;

        fragment.getActivity();
        fragment.requestCarFeatures();
    }

    private static Void pause() {
        try {
            // An interrupt ends the sleep early and is only logged, so the request still follows.
            Thread.sleep(1500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
