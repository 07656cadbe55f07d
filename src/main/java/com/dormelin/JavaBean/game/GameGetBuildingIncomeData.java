package com.dormelin.JavaBean.game;

/** The answer to collecting a land's income (collectIncomeUrl): only its code matters. */
public class GameGetBuildingIncomeData {
    private String code;

    public String getCode() {
        return code;
    }
}
