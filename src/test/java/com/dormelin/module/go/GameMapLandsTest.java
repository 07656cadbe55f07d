/*
 * Drives the map's land features with a second user, bob: observatories shown as boss markers,
 * lands drawn as cells keyed by their corner, a toll toast on entering someone's cell, and income
 * collected or stolen from a land's marker. cell converts a GPS fix the way the map draws it and
 * rounds it to the app's land key, so lands can be placed exactly where the player will stand.
 * marker finds a land's income marker by its offset from that corner, using reflection.
 * ProgramStart.run is called before the server's stock is read where the app's requests may still
 * be pending.
 */
package com.dormelin.module.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.dormelin.ble.R;
import com.dormelin.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs on the map with others: observatories (6), lands and their toll (8), land income (10). */
@RunWith(RobolectricTestRunner.class)
public class GameMapLandsTest {
    /** The corner (the app's land key) of the cell north of where a GPS fix is drawn, rows cells up. */
    private static LatLng cell(double latitude, double longitude, int rows) {
        // Converting from GPS gives the BD-09 point the map draws for the same fix.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        LatLng shown = converter.coord(new LatLng(latitude, longitude)).convert();
        // Each row moves 0.003 degrees north; then the same rounding as the map's grid key
        // applies, latitude to 2 decimals and longitude to 3.
        return new LatLng(GameMapFragment.roundCoordinate(shown.latitude + rows * 0.003, 2),
                GameMapFragment.roundCoordinate(shown.longitude, 3));
    }

    @Test
    public void anObservatoryIsShownAndJoined() throws Exception {
        try (GameRun game = new GameRun("go6@example.com")) {
            // The observatory is 0.001 degrees, about 110 m, north of the fix the player will
            // have.
            String observatory = game.server.game.addObservatory(22.501, 113.9);
            game.open();
            game.fix(22.5, 113.9);
            GameMapFragment map = game.map();
            // Exactly one boss marker, for that observatory.
            assertEquals(1, map.bossMarkers.size());
            game.tap(map.bossMarkers.get(0));
            Dialog dialog = ShadowDialog.getLatestDialog();
            String health = ((TextView) dialog.findViewById(R.id.tv_battle_dialog_message)).getText().toString();
            // The dialog lists the observatory's health, expected to include metal x3 and wood x2.
            assertTrue(health, health.contains("Metal x3") && health.contains("Wood x2")); // the stand-in's answer (210007)
            game.press(R.id.bt_battle_dialog_confirm);
            // Confirming starts the battle, carrying the observatory's id as monsterPositionId.
            assertEquals(Integer.parseInt(observatory), org.robolectric.Shadows.shadowOf(game.app).getNextStartedActivity()
                    .getIntExtra("monsterPositionId", 0));
        }
    }

    @Test
    public void othersLandsAreDrawnAndEnteringOnePaysTheToll() throws Exception {
        try (GameRun game = new GameRun("go8@example.com")) {
            String bob = game.server.addUser("bob@example.com", "secret2");
            LatLng north = cell(22.5, 113.9, 1);
            game.server.addLand(bob, north.latitude, north.longitude);
            // 0.1 degrees further north puts this land about 11 km away; the assert below expects
            // it not to be loaded.
            game.server.addLand(bob, north.latitude + 0.1, north.longitude); // 11 km away
            // 5 metal, so the toll can be paid.
            game.server.game.addStock(game.userId, 1, 5);
            game.open();
            game.fix(22.5, 113.9);
            GameMapFragment map = game.map();
            // By key, not by count: the land list's redraw runs off the main thread beside the socket's (app's own design).
            assertTrue(map.userLandMap.containsKey("" + north.latitude + north.longitude));
            assertFalse(map.userLandMap.containsKey("" + (north.latitude + 0.1) + north.longitude));
            assertFalse(map.overlays.isEmpty());

            // 0.0035 degrees north of the start puts the drawn position one row up, into bob's
            // cell.
            game.fix(22.5035, 113.9); // into bob's cell
            // The toast starts with game_give, followed by bob's name and the amount 1.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(map.getString(R.string.game_give) + "bob@example.com1"));
            ProgramStart.run(1000);
            // Bob has received the toll of 1 metal.
            assertEquals(1, (int) game.server.game.stock(bob).get(1));
        }
    }

    @Test
    public void ownIncomeIsCollectedOthersIsStolenInRange() throws Exception {
        try (GameRun game = new GameRun("go10@example.com")) {
            String bob = game.server.addUser("bob@example.com", "secret2");
            LatLng mine = cell(22.5, 113.9, 0);
            LatLng bobs = cell(22.5, 113.9, 1);
            game.server.addLand(bob, bobs.latitude, bobs.longitude);
            game.server.addLand(game.userId, mine.latitude, mine.longitude);
            // Income per land: land 1 is bob's (added first) with 10 wood, and land 2 is the
            // player's with 6 crystals.
            game.server.game.addIncome(1, 2, 10); // bob's land yields wood
            game.server.game.addIncome(2, 7, 6); // the player's crystals
            game.open();
            game.fix(22.5, 113.9);
            GameMapFragment map = game.map();
            assertTrue(map.userLandMap.containsKey("" + mine.latitude + mine.longitude));
            assertTrue(map.userLandMap.containsKey("" + bobs.latitude + bobs.longitude));

            Marker own = marker(map, mine);
            game.tap(own);
            // Collecting one's own land goes through the dialog's after button.
            game.press(R.id.bt_dialog_steal_after);
            // 10 + 6 = 16 crystals.
            assertEquals(16, (int) game.server.game.stock(game.userId).get(7)); // the gift's 10 and the income

            Marker others = marker(map, bobs);
            // 1.6 km north, so the first steal is out of distance.
            game.fix(22.515, 113.9);
            game.tap(others);
            game.press(R.id.bt_dialog_steal_steal);
            assertEquals(map.getString(R.string.game_no_in_distance), ShadowToast.getTextOfLatestToast());
            // The refused steal leaves its dialog open; it is closed before tapping the marker
            // again.
            ShadowDialog.getLatestDialog().dismiss();
            game.walkTo(others.getPosition());
            game.tap(others);
            game.press(R.id.bt_dialog_steal_steal);
            // A fifth of 10 is 2 wood.
            assertEquals(2, (int) game.server.game.stock(game.userId).get(2)); // a fifth of the 10
            game.tap(others);
            game.press(R.id.bt_dialog_steal_steal); // what is left is too little
            // A second steal from the remaining 8 is refused.
            assertEquals(map.getString(R.string.income_is_not_enough), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void stolenMetalIsSplitAcrossTheElementsAndNotAlsoKeptWhole() throws Exception {
        try (GameRun game = new GameRun("go10m@example.com")) {
            String bob = game.server.addUser("bob@example.com", "secret2");
            LatLng bobs = cell(22.5, 113.9, 1);
            game.server.addLand(bob, bobs.latitude, bobs.longitude);
            game.server.game.addIncome(1, 1, 10); // bob's land yields metal
            game.open();
            game.fix(22.5, 113.9);
            Marker others = marker(game.map(), bobs);
            game.walkTo(others.getPosition());
            game.tap(others);
            game.press(R.id.bt_dialog_steal_steal);
            // The toast lists how the stolen metal was split; the metal share is read from it.
            String split = ShadowToast.getTextOfLatestToast();
            java.util.regex.Matcher metal = java.util.regex.Pattern.compile("Metal: (\\d+)").matcher(split);
            assertTrue(split, metal.find());
            ProgramStart.run(1000);
            // The server's metal must equal just that share; with no metal entry at all, 0 is
            // compared.
            assertEquals(Integer.parseInt(metal.group(1)), (int) game.server.game.stock(game.userId).getOrDefault(1, 0));
        }
    }

    /** The income marker of the land with that corner. */
    @SuppressWarnings("unchecked")
    private static Marker marker(GameMapFragment map, LatLng corner) throws Exception {
        // incomeMarkers is private, so it is read by reflection.
        java.lang.reflect.Field markers = GameMapFragment.class.getDeclaredField("incomeMarkers");
        markers.setAccessible(true);
        for (Marker m : (java.util.List<Marker>) markers.get(map)) {
            LatLng p = m.getPosition();
            // An income marker sits half a cell (0.0015) south and east of the corner; a match
            // within 1e-5 allows for rounding.
            if (Math.abs(p.latitude - (corner.latitude - 0.0015)) < 1e-5 && Math.abs(p.longitude - (corner.longitude + 0.0015)) < 1e-5) return m;
        }
        // Fails naming the corner when no marker is found there.
        throw new AssertionError("no income marker at " + corner);
    }
}
