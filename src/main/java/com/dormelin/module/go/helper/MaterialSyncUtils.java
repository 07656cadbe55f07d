/*
 * Keeps each material's three counters in step with the server. quantity is the base stock,
 * quantityInc the local change not yet reported, and quantitySyn the change already sent. Each
 * sync moves the pending increment into quantitySyn and wraps it in a GameSocketMaterialData
 * record in the caller's toSync map, keyed by a clock-based id. It then sends the record through
 * refreshSyncTime and saves the user data. Entries are only added or re-stamped here, never
 * removed. The increment, per-material and all-material syncs first resend entries older than the
 * timeout.
 */
package com.dormelin.module.go.helper;

import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameSocketMaterialData;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.module.go.GameMapFragment;
import com.dormelin.util.MyApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Material synchronization stuffs.
 *
 */
public final class MaterialSyncUtils {

    private static int syncTimeoutMs = 1000 * 60 * 100; // 100 minutes timeout

    /**
     * Adds one to the pending increment of a material and syncs it once it reaches five.
     */
    public static void syncMaterialIncrement(GameMaterialData materialData,
            GameUserData userData,
            HashMap<Integer, GameSocketMaterialData> toSync) {
        // The increment can already be negative after consumeMaterial, hence the absolute test. 4
        // becomes 5 and triggers a record of 5, -10 becomes -9 and triggers a record of -9, and
        // values from -4 to 4 wait.
        materialData.setQuantityInc(materialData.getQuantityInc() + 1);
        if (Math.abs(materialData.getQuantityInc()) >= 5) {
            // Resend pending entries older than the timeout.
            if (toSync != null) {
                Collection<GameSocketMaterialData> gmds = toSync.values();
                for (GameSocketMaterialData gmd : gmds) {
                    // An entry is stale when its time is more than the timeout before now.
                    // refreshSyncTime re-stamps the time only when the send goes out, so an unsent
                    // entry stays stale and is tried again on the next call.
                    if (gmd.time < System.currentTimeMillis() - syncTimeoutMs) {
                        gmd = refreshSyncTime(gmd);
                        toSync.put(gmd.syncId, gmd);
                    }
                }
            }
            long currTime = System.currentTimeMillis();
            // The key is the low 32 bits of the clock and can be negative. A call in the same
            // millisecond as a pending entry takes the next free key.
            Integer syncId = nextSyncId(toSync, currTime);
            // The user id is narrowed from long to int for the record.
            GameSocketMaterialData gmd = new GameSocketMaterialData(
                    syncId,
                    (int)userData.getUserId(),
                    materialData.getMaterialId(),
                    materialData.getQuantityInc(), currTime);
            gmd = refreshSyncTime(gmd);
            toSync.put(syncId, gmd);

            // Moving the increment into quantitySyn leaves totalQuantity unchanged: for example,
            // 10 + 5 + 0 becomes 10 + 0 + 5.
            materialData.setQuantitySyn(
                    materialData.getQuantitySyn() + materialData.getQuantityInc()
            );
            materialData.setQuantityInc(0);

            MyApplication.getInstance().saveGameUserData(userData);
        }
    }

    /**
     * Unlike the increment path, this has no threshold and always creates a record, even when the
     * pending increment is zero.
     */
    public static void syncMaterialToUser(GameUserData autoGenerateHandler,
            GameMaterialData materialData,
            HashMap<Integer, GameSocketMaterialData> toSync) {
        // Resend pending entries older than the timeout.
        if (toSync != null) {
            Collection<GameSocketMaterialData> gmds = toSync.values();
            for (GameSocketMaterialData gmd : gmds) {
                if (gmd.time < System.currentTimeMillis() - syncTimeoutMs) {
                    gmd = refreshSyncTime(gmd);
                    toSync.put(gmd.syncId, gmd);
                }
            }
        }

        long currTime = System.currentTimeMillis();
        Integer newKey = nextSyncId(toSync, currTime);
        GameSocketMaterialData gmd = new GameSocketMaterialData(
                newKey, (int)autoGenerateHandler.getUserId(), materialData.getMaterialId(),
                // snapshot all pending increment.
                materialData.getQuantityInc(),
                currTime);
        gmd = refreshSyncTime(gmd);

        toSync.put(newKey, gmd);

        materialData.setQuantitySyn(materialData.getQuantitySyn() + materialData.getQuantityInc());
        materialData.setQuantityInc(0);

        MyApplication.getInstance().saveGameUserData(autoGenerateHandler);
    }

    /**
     * Creates one record for each material with a nonzero increment and saves the user data after
     * each one.
     */
    public static void syncAllMaterials(GameUserData userData,
            HashMap<Integer, GameSocketMaterialData> toSync) {
        // Resend pending entries older than the timeout.
        if (toSync != null) {
            Collection<GameSocketMaterialData> gmds = toSync.values();
            for (GameSocketMaterialData gmd : gmds) {
                if (gmd.time < System.currentTimeMillis() - syncTimeoutMs) {
                    gmd = refreshSyncTime(gmd);
                    toSync.put(gmd.syncId, gmd);
                }
            }
        }

        for (int i = 0; i < userData.getGameMaterialDataArrayList().size(); i++) {
            GameMaterialData gmd = userData.getGameMaterialDataArrayList().get(i);
            if (gmd.getQuantityInc() != 0) { // Only sync material with increment
                long currTime = System.currentTimeMillis();
                // Each key is probed after the previous put, so two materials handled in the same
                // millisecond get consecutive ids.
                Integer newKey = nextSyncId(toSync, currTime);
                GameSocketMaterialData toSyncId = new GameSocketMaterialData(
                        newKey, (int)userData.getUserId(), gmd.getMaterialId(),
                        // snapshot all pending increment.
                        gmd.getQuantityInc(), currTime
                );
                toSyncId = refreshSyncTime(toSyncId);

                toSync.put(newKey, toSyncId);

                gmd.setQuantitySyn(gmd.getQuantitySyn() + gmd.getQuantityInc());
                gmd.setQuantityInc(0);

                MyApplication.getInstance().saveGameUserData(userData);
            }
        }
    }

    /**
     * Adds an outside amount straight to quantitySyn, leaves quantityInc alone and resends no
     * stale entries. The float is truncated twice: quantitySyn 10 plus 2.7 gives 12, and the
     * record carries 2.
     */
    public static void syncMaterialAmount(GameUserData userData,
            HashMap<Integer, GameSocketMaterialData> toSync,
            GameMaterialData material, float amount) {
        material.setQuantitySyn((int) (material.getQuantitySyn() + amount));

        long currTime = System.currentTimeMillis();
        Integer newKey = nextSyncId(toSync, currTime);
        GameSocketMaterialData gmd = new GameSocketMaterialData(
                newKey,
                (int)userData.getUserId(),
                material.getMaterialId(), (int)amount,
                currTime);
        gmd = refreshSyncTime(gmd);

        toSync.put(newKey, gmd);
        MyApplication.getInstance().saveGameUserData(userData);
    }

    /**
     * Consume material for use.
     */
    public static boolean consumeMaterial(Integer syncId,
            GameMaterialData materialData, float usage, TextView infoText) {
        // Usage is checked against the full stock but taken from quantityInc only, which may go
        // negative. Stock 10, increment 0, synced 0 and usage 3 leave an increment of -3 and show
        // 7.
        int total = materialData.getQuantityInc() + materialData.getQuantity()
                + materialData.getQuantitySyn();
        if (total < usage) {
            return false;
        } else {
            materialData.setQuantityInc((int)(materialData.getQuantityInc() - usage));

            infoText.setText("" + (materialData.getQuantity() + materialData.getQuantityInc() +
                    materialData.getQuantitySyn()));
            // SEND TO NETWORK WITH SYNC ID
            String packet = SocketPacket.packMaterialQuantity(syncId,
                    materialData.getMaterialId(), usage);
            // The usage packet goes out under the caller's syncId without a start2 check, and
            // nothing is added to a toSync map.
            MyApplication.getInstance().secondarySocketClient.onNoteMessage(packet);
            return true;
        }
    }

    /**
     * Makes the same stock check and sends the same packet as consumeMaterial, but leaves the
     * local counters and any display untouched.
     */
    public static boolean tryConsumeMaterial(Integer syncId,
            GameMaterialData materialData, float usage) {
        int total = materialData.getQuantityInc() + materialData.getQuantity()
            + materialData.getQuantitySyn();
        if (total < usage) {
            return false;
        } else {
            String packet = SocketPacket.packMaterialQuantity(syncId,
                    materialData.getMaterialId(), usage);
            MyApplication.getInstance().secondarySocketClient.onNoteMessage(packet);
            return true;
        }
    }

    /**
     * Sends the record only when start2 reports true, then stamps the send time. Otherwise it asks
     * MyApplication to prepare syncing and leaves the time as it was. It changes and returns the
     * same object.
     */
    private static GameSocketMaterialData refreshSyncTime(GameSocketMaterialData item) {
        if (MyApplication.getInstance().secondarySocketClient.start2()) {
            MyApplication.getInstance().secondarySocketClient.onNoteMessage(SocketPacket
                    .packMaterialSync(item.syncId,
                            item.userId, item.materialId, item.quantity));
            item.time = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().prepareGameSync();
        }
        return item;
    }

    /**
     * Counts up past keys already taken. id++ wraps from Integer.MAX_VALUE to Integer.MIN_VALUE,
     * and toSync must not be null here.
     */
    private static Integer nextSyncId(HashMap<Integer, GameSocketMaterialData> toSync,
            long currTime) {
        int id = (int) currTime;
        while (toSync.containsKey(id)) {
            id++;
        }
        return id;
    }

    /**
     * Snaps the position with GameMapFragment's rounding, using the same direction codes as
     * GameUtils.snapToGrid, and sends it without a start2 check.
     */
    public static void reportLocation(LatLng loc) {
        double lat = GameMapFragment.roundCoordinate(loc.latitude, 2);
        double lng = GameMapFragment.roundCoordinate(loc.longitude, 3);
        String packet = SocketPacket.packLandLocation(lat, lng);
        MyApplication.getInstance().secondarySocketClient.onNoteMessage(packet);
    }

    /**
     * Each material goes through syncMaterialToUser, so every one gets a record even with a zero
     * increment, and the stale-entry resend runs once per material.
     */
    public static void syncMaterialList(GameUserData userData,
            ArrayList<GameMaterialData> gameMaterialDataArrayList,
            HashMap<Integer, GameSocketMaterialData> toSync) {
        for (int i = 0; i < gameMaterialDataArrayList.size(); i++) {
            GameMaterialData tempMaterialData = gameMaterialDataArrayList.get(i);
            syncMaterialToUser(userData, tempMaterialData, toSync);
        }
    }

    /**
     * If start2 reports false, the query is not sent and MyApplication is asked to prepare syncing
     * instead.
     */
    public static void sendMaterialMessage(int userId) {
        final String packMaterial = SocketPacket.packUserQuery(userId);
        if (MyApplication.getInstance().secondarySocketClient.start2()) {
            MyApplication.getInstance().secondarySocketClient.onNoteMessage(packMaterial);
        } else {
            MyApplication.getInstance().prepareGameSync();
        }
    }
}
