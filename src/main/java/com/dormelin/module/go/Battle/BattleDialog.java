/*
 * While shown, the dialog is registered on EventBus, asks the socket for the boss's health, and
 * redraws its message whenever a health event arrives. Confirm marks the dialog as joining and
 * sends the join packet; the next fighters event is parsed, handed to the finish listener, and the
 * dialog dismisses itself. setBossData must be called before the dialog draws, because
 * setUiBeforShow and showHealth read boss and bossBlood. Every send is skipped when there is no
 * secondary socket client.
 */
package com.dormelin.module.go.Battle;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.dormelin.JavaBean.game.GameBattleMemberData;
import com.dormelin.JavaBean.game.GameMonsterData;
import com.dormelin.JavaBean.game.GameSocketBossBloodData;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.eventbus.game.GameBattleUserResult;
import com.dormelin.eventbus.game.GameMonsterBossInfo;
import com.dormelin.util.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Before a boss (observatory) battle: asks the game socket for the boss's health at its position
 * (210007) and shows it; Join sends the player into the battle (210001), and when the socket
 * names the fighters (210004) the finish listener takes them on to the battle.
 */
public class BattleDialog extends GameConfirmDialog {

    /** Told with the fighters once the player has joined the battle. */
    public interface OnBattleFinishListener {
        void onBattleFinish(ArrayList<GameBattleMemberData> members);
    }

    private int scanRange;
    private GameMonsterData boss;
    private int position;
    private GameSocketBossBloodData bossBlood;
    private LatLng myPosition;
    private boolean remoteAttack;
    /**
     * Set by onConfirm and cleared by the first fighters event after it. Fighters events that
     * arrive when the player has not asked to join are ignored, and each join acts on only one
     * event.
     */
    private boolean joining;
    private OnBattleFinishListener finishListener;

    public BattleDialog(Context context, int scanRange) {
        super(context);
        this.scanRange = scanRange;
    }

    public void setBossData(GameMonsterData boss, int position, GameSocketBossBloodData bossBlood, LatLng myPosition, boolean remoteAttack) {
        this.boss = boss;
        this.position = position;
        this.bossBlood = bossBlood;
        this.myPosition = myPosition;
        this.remoteAttack = remoteAttack;
    }

    public void setOnBattleFinishListener(OnBattleFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void show() {
        super.show();
        // The check avoids registering twice if show runs again while the dialog is still
        // registered; EventBus throws on a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        send(SocketPacket.packMonsterBossInfo(position));
    }

    @Override
    public void dismiss() {
        // Unregistering here keeps health and fighters events from reaching a closed dialog.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    /**
     * With no secondary socket client the packet is dropped without notice, so neither the health
     * reply nor the fighters reply will arrive.
     */
    private static void send(String packet) {
        if (MyApplication.getInstance().secondarySocketClient != null) {
            MyApplication.getInstance().secondarySocketClient.onNoteMessage(packet);
        }
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        setTitleText(boss.getMonsterName());
        showHealth();
        setConfirmText(R.string.game_battle_join);
    }

    private void showHealth() {
        StringBuilder health = new StringBuilder(getContext().getString(R.string.game_battle_health));
        // Each health entry adds one line after the health label. For example, material 2 with
        // quantity 3, whose name is not in the boss's blood list, gives the line "2 x3".
        for (GameSocketBossBloodData.BloodData blood : bossBlood.data) {
            health.append("\n").append(materialName(blood.materialId)).append(" x").append(blood.quantity);
        }
        setMessageText(health.toString());
    }

    /**
     * Searches the boss's blood list in order and returns the name of the first entry with this
     * material id; if none matches, it returns the id as text.
     */
    private String materialName(int materialId) {
        for (int i = 0; i < boss.getBloodList().size(); i++) {
            if (boss.getBloodList().get(i).getMaterialId() == materialId) {
                return boss.getBloodList().get(i).getMaterialName();
            }
        }
        return String.valueOf(materialId);
    }

    /** The boss's health, one amount per element. */
    public void onEventMainThread(GameMonsterBossInfo event) {
        try {
            JSONArray list = new JSONArray(event.getMessage());
            // The old amounts are cleared before the new list is read, so the message shows only
            // the latest report. If parsing fails partway, the entries read so far remain and the
            // message is not redrawn.
            bossBlood.data.clear();
            for (int i = 0; i < list.length(); i++) {
                bossBlood.data.add(SocketPacket.getGson().fromJson(list.getString(i), GameSocketBossBloodData.BloodData.class));
            }
            showHealth();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The fighters of the battle, once the player has joined. */
    public void onEventMainThread(GameBattleUserResult event) {
        if (!joining) return;
        joining = false;
        ArrayList<GameBattleMemberData> members = new ArrayList<GameBattleMemberData>();
        // A malformed message leaves members with whatever parsed before the error, possibly
        // nothing. The listener is still called and the dialog still closes.
        try {
            JSONArray list = new JSONArray(event.getMessage());
            for (int i = 0; i < list.length(); i++) {
                members.add(SocketPacket.getGson().fromJson(list.getString(i), GameBattleMemberData.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (finishListener != null) {
            finishListener.onBattleFinish(members);
        }
        // dismiss also unregisters the dialog from EventBus.
        dismiss();
    }

    /**
     * Confirm does not close the dialog; it stays open until the fighters event arrives.
     */
    @Override
    protected void onConfirm() {
        GameUserData user = MyApplication.getInstance().getGameUserData();
        joining = true;
        send(SocketPacket.packBattleJoin(user.getUserId(), position));
    }
}
