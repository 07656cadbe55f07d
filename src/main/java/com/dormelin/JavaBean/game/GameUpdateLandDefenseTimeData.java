package com.dormelin.JavaBean.game;

/** The answer to an engine action (engineAction): status 1 = done. */
public class GameUpdateLandDefenseTimeData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
