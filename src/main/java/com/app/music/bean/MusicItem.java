package com.app.music.bean;

/**
 * One track of the car's music list: its number on the car ("musicNumber") and its description,
 * the name the list shows.
 */
public class MusicItem {
    private int number;
    private String description;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
