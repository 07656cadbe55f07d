package com.dormelin.JavaBean.game;

/** The answer to building, changing or upgrading a land's building: the building as it is now. */
public class GameLandBuildingData {
    private UserBuildingInfoBean data;

    public UserBuildingInfoBean getData() {
        return data;
    }
}
