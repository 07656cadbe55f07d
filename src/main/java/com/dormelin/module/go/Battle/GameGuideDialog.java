package com.dormelin.module.go.Battle;

import android.content.Context;

import com.dormelin.ble.R;

/**
 * The game's guide, one round at a time (1 to 8): each round tells one thing about the game. Next
 * ends the round and the host opens the next one; Skip ends the guide. The end listener hears when
 * the guide is over.
 */
public class GameGuideDialog extends GameConfirmDialog {

    /** What the host does when a round is done or the guide is skipped. */
    public interface BattleCallback {
        void onRoundFinished();

        void onRoundAborted();
    }

    public static final int ROUNDS = 8;
    private int round;
    private BattleCallback roundListener;
    public BattleEndCallback endListener;

    public GameGuideDialog(Context context, int round) {
        super(context);
        this.round = round;
    }

    public void setRoundListener(BattleCallback roundListener) {
        this.roundListener = roundListener;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        String[] texts = getContext().getResources().getStringArray(R.array.game_guide_rounds);
        setTitleText(getContext().getString(R.string.game_guide) + " " + round + "/" + ROUNDS);
        setMessageText(texts[Math.max(0, Math.min(round, texts.length) - 1)]);
        setConfirmText(round < ROUNDS ? R.string.game_next : android.R.string.ok);
        setCancelText(R.string.game_skip);
    }

    @Override
    protected void onConfirm() {
        if (round >= ROUNDS && endListener != null) {
            endListener.onBattleDone();
        }
        if (roundListener != null) {
            roundListener.onRoundFinished();
        } else {
            dismiss();
        }
    }

    @Override
    protected void onCancel() {
        if (roundListener != null) {
            roundListener.onRoundAborted();
        }
        if (endListener != null) {
            endListener.onBattleDone();
        }
        dismiss();
    }
}
