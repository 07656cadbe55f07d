package com.dormelin.eventbus;

/**
 * A newer app version is out: where to get it and what changed.
 */
public class UpdateMessage {
    public final String url;
    public final String description;

    public UpdateMessage(String url, String description) {
        this.url = url;
        this.description = description;
    }
}
