package com.dormelin.JavaBean.game;

import java.util.ArrayList;
import java.util.List;

/** The lands held around a place (socket 220003, locationDataUrl). */
public class GameUserLandList {
    public List<GameSocketUserLandData> data = new ArrayList<GameSocketUserLandData>();
}
