package com.dormelin.JavaBean.game;

/**
 * The game's background story (greenDAO entity, table GAME_INFO).
 */
public class GameInfo {
    private String story;

    public GameInfo(String story) {
        this.story = story;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }
}
