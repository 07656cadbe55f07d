/*
 * Makes the owner popup's confirm button clickable again one second after starting, even if the
 * sleep is interrupted.
 */
package com.dormelin.MyCars.MusicSetting;

final class ClickDelayThread extends Thread {

    private RecordPopup owner;

    ClickDelayThread(RecordPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            sleep(1000);
        } catch (InterruptedException e) {
        }
        owner.confirmButton.setClickable(true);
    }
}
