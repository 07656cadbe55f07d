/*
 * Sleeps 1500 ms on a background thread, then calls loadFeatureList on CarFunctionFragment from
 * the main thread. It skips that call when the fragment has no activity or the activity is
 * finishing.
 */
package com.dormelin.module.Cars;

import android.os.AsyncTask;

final class CarFragmentLoadTask extends AsyncTask<Void, Void, Void> {
    private CarFunctionFragment pause;

    CarFragmentLoadTask(CarFunctionFragment fragment) {
        pause = fragment;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return pause();
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        // 每个框架都有声明周期，如果Activity已经销毁，就不要再执行接下来的请求了
        if (pause.getActivity() == null || pause.getActivity().isFinishing())
            return;

        pause.getActivity();
        pause.loadFeatureList();
    }

    /**
     * An interrupt only prints the trace, so onPostExecute still runs after a shorter wait.
     */
    private static Void pause() {
        try {
            Thread.sleep(1500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
