/*
 * Exercises GameMapFragment on a map session opened by GameRun. A GPS fix places the player and
 * the camera, elements and monsters appear as markers around it, and taps on markers must respect
 * a distance rule. Each test uses its own account and sets fixes with game.fix. It reads results
 * from the fragment's fields and from the server's stock, which lags the app until a later fix
 * gives pending replies time to arrive.
 */
package com.dormelin.module.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/** Jobs on the live map: the own position (3), elements (4), monsters (5). */
@RunWith(RobolectricTestRunner.class)
public class GameMapFragmentTest {
    @Test
    public void theMapShowsThePlayersPosition() throws Exception {
        try (GameRun game = new GameRun("go3@example.com")) {
            game.open();
            game.fix(22.5, 113.9);
            GameMapFragment map = game.map();
            // A GPS fix of 22.5, 113.9 is drawn at about 22.5030, 113.9113 in BD-09, the
            // coordinates the map and its markers use.
            assertEquals(22.5030, map.currentLocation.latitude, 1e-4); // BD-09, as the map draws it
            assertEquals(113.9113, map.currentLocation.longitude, 1e-4);
            // The camera's target is the player's position.
            assertEquals(map.currentLocation.latitude, map.baiduMap.getMapStatus().target.latitude, 1e-9);
            // The grid key concatenates the rounded coordinates as strings: latitude to 2
            // decimals, longitude to 3, so 22.5030 and 113.9113 give "22.5113.911".
            assertEquals("" + GameMapFragment.roundCoordinate(map.currentLocation.latitude, 2)
                    + GameMapFragment.roundCoordinate(map.currentLocation.longitude, 3), map.lastGridKey);
            assertTrue(map.materialMarkers.size() > 0);
        }
    }

    @Test
    public void anElementInRangeIsCollectedOneFarAwayIsNot() throws Exception {
        try (GameRun game = new GameRun("go4@example.com")) {
            game.open();
            game.fix(22.5, 113.9);
            GameMapFragment map = game.map();
            Marker element = map.materialMarkers.get(0);
            // The marker's title names its image; its index in this list plus 1 is taken as the
            // material id, metal 1 through earth 5.
            int id = Arrays.asList("ivGameMapMetal", "ivGameMapWood", "ivGameMapWater", "ivGameMapFire", "ivGameMapEarth")
                    .indexOf(element.getTitle()) + 1;
            GameMaterialData material = GameUtils.findMaterialById(id);
            // 4 are already counted, so one tap makes 5.
            material.setQuantityInc(4); // four gathered since the last sync: the fifth syncs them
            game.tap(element);
            // totalQuantity includes the pending 4 and the newly collected one.
            assertEquals(5, GameUtils.totalQuantity(material));
            // A collected element's marker is removed from the map.
            assertTrue(!map.materialMarkers.contains(element));
            game.fix(22.5, 113.9); // the stand-in's answer comes in the meantime
            assertEquals(5, (int) game.server.game.stock(game.userId).get(id));

            // 0.015 degrees of latitude is about 1.6 km; the last marker in the list is the one
            // spawned around this fix.
            game.fix(22.515, 113.9); // 1.6 km north: an element spawns there
            Marker far = map.materialMarkers.get(map.materialMarkers.size() - 1);
            // Back at the start, the far element is out of range, so tapping it only toasts and
            // leaves it on the map.
            game.fix(22.5, 113.9);
            game.tap(far);
            assertEquals(map.getString(R.string.game_too_far_to_collect), ShadowToast.getTextOfLatestToast());
            assertTrue(map.materialMarkers.contains(far));
        }
    }

    @Test
    public void aMonsterInRangeIsBeatenOneOutOfRangeIsNot() throws Exception {
        try (GameRun game = new GameRun("go5@example.com")) {
            for (int id = 1; id <= 5; id++) game.server.game.addStock(game.userId, id, 5);
            game.open();
            game.fix(22.5, 113.9);
            GameMapFragment map = game.map();
            Marker monster = map.monsterMarkers[0];
            LatLng where = monster.getPosition();
            // Moves 1.6 km north before tapping, so the first battle attempt is out of distance.
            game.fix(22.515, 113.9);
            game.tap(monster);
            game.press(R.id.bt_battle_dialog_confirm);
            assertEquals(map.getString(R.string.game_no_in_distance), ShadowToast.getTextOfLatestToast());

            // walkTo moves the fix onto the monster; the check below requires it to be within 5 m.
            game.walkTo(where);
            assertTrue(DistanceUtil.getDistance(where, map.currentLocation) < 5);
            game.tap(monster);
            game.press(R.id.bt_battle_dialog_confirm);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(map.getString(R.string.game_battle_won)));
            // A further fix gives the server's reply time to arrive before the stock is read.
            game.fix(22.5, 113.9);
            Map<Integer, Integer> stock = game.server.game.stock(game.userId);
            // More than the gift's 10 crystals means the win paid out crystals.
            assertTrue(stock.get(7) > 10 && stock.get(9) >= 10); // crystals beyond the gift, experience
        }
    }
}
