/*
 * Translucent, untitled dialog announcing a ranking reward in RankActivity. onCreate inflates the
 * layout and fills the reward line and icon from the two reward amounts, where -1 marks an amount
 * as absent. It fills the rank line from rewardType and rankValue. Confirm hands the amount to the
 * activity's handler through RewardConfirmListener, while cancel only dismisses.
 */
package com.dormelin.MyInformation.useralbum;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.ble.R;

/** 排名奖励对话框 */
public final class RankRewardDialog extends AlertDialog {
    /**
     * Read by RewardConfirmListener to reach the activity's handler.
     */
    final RankActivity activity;
    private TextView confirmView;
    private TextView cancelView;
    private TextView rankText;
    private TextView rewardText;
    private ImageView rewardImage;

    private int activeReward;
    private int coinReward;

    private int rankValue;
    /**
     * Package-visible, like rewardType, so RewardConfirmListener can forward them in its message.
     */
    String message;
    int rewardType;

    public RankRewardDialog(RankActivity activity, Context context, int coinReward, int activeReward, int rankValue, String message, int rewardType) {
        super(context, R.style.Translucent_NoTitle);
        this.activity = activity;
        this.coinReward = coinReward;
        this.activeReward = activeReward;
        this.rankValue = rankValue;
        this.message = message;
        this.rewardType = rewardType;
    }

    @Override protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_rank_reward);

        View view = getWindow().getDecorView();

        rankText = (TextView) view.findViewById(R.id.rankTx);
        rewardText = (TextView) view.findViewById(R.id.rewardTx);
        rewardImage = (ImageView) view.findViewById(R.id.image);

        confirmView = (TextView) view.findViewById(R.id.confirmTv);
        cancelView = (TextView) view.findViewById(R.id.cancleTv);

        // When both amounts are -1 nothing is filled in and neither button gets a listener, so the
        // layout's defaults stay shown.
        if (coinReward != -1 || activeReward != -1) {
            // Three branches: both amounts present, only coinReward, only activeReward; e.g.
            // coinReward 5 with activeReward -1 shows the active label with +5 and the vitality
            // icon.
            if (-1 != coinReward && -1 != activeReward) {
                rewardText.setText(activity.getString(R.string.layout_lecoin) + "+" + activeReward + " " + activity.getString(R.string.layout_active) + "+" + coinReward);
                rewardImage.setImageResource(R.drawable.coin_up);
            } else if (-1 != coinReward && -1 == activeReward) {
                rewardText.setText(activity.getString(R.string.layout_active) + "+" + coinReward);
                rewardImage.setImageResource(R.drawable.vitality);
            } else if (-1 == coinReward && -1 != activeReward) {
                rewardText.setText(activity.getString(R.string.layout_lecoin) + "+" + activeReward);
                rewardImage.setImageResource(R.drawable.coin_up);
            }

            // rewardType 1, 2 or 3 picks the string pair placed around rankValue; any other value
            // leaves the rank text as laid out.
            if (rewardType == 1) {
                rankText.setText(activity.getString(R.string.src_reward1) + rankValue + activity.getString(R.string.src_reward2));
            } else if (rewardType == 2) {
                rankText.setText(activity.getString(R.string.src_reward3) + rankValue + activity.getString(R.string.src_reward4));
            } else if (rewardType == 3) {
                rankText.setText(activity.getString(R.string.src_reward5) + rankValue + activity.getString(R.string.src_reward6));
            }

            // The confirm listener gets activeReward; RewardConfirmListener sends 0 in its place
            // when it is -1.
            int coinAmount = activeReward;

            confirmView.setOnClickListener(new RewardConfirmListener(this, coinAmount));

            cancelView.setOnClickListener(new RewardCancelListener(this));
        }
    }
}
