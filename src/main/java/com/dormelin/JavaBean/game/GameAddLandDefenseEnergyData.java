package com.dormelin.JavaBean.game;

/** An engine after energy was added: its slot number (1..7) and its energy now. */
public class GameAddLandDefenseEnergyData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int number;
        private int energyValue;

        public int getNumber() {
            return number;
        }

        public int getEnergyValue() {
            return energyValue;
        }
    }
}
