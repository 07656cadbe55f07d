package com.dormelin.JavaBean.game;

import java.util.ArrayList;

/** The materials the store sells (STORE_MATERIALS_URL). */
public class GameSaleMaterialList {
    public ArrayList<GameMaterialData> data = new ArrayList<GameMaterialData>();
}
