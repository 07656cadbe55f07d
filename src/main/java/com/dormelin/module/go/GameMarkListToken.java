/*
 * Captures the generic type ArrayList of GameMark, so Gson can parse a JSON array into that list
 * type.
 */
package com.dormelin.module.go;

import com.google.gson.reflect.TypeToken;
import com.dormelin.JavaBean.game.GameMark;

import java.util.ArrayList;

final class GameMarkListToken extends TypeToken<ArrayList<GameMark>> {

    GameMarkListToken() {
    }
}
