/*
 * Removes the listener's animated icon view from the fragment's root layout once the animation has
 * ended.
 */
package com.dormelin.module.go;

final class RemoveViewRunnable implements Runnable {

    private MaterialAnimationListener listener;

    RemoveViewRunnable(MaterialAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.mapFragment.rootLayout.removeView(listener.iconView);
    }

}
