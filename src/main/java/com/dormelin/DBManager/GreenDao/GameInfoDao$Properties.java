/*
 * Describes the single STORY column; no property is a primary key.
 */
package com.dormelin.DBManager.GreenDao;

import org.greenrobot.greendao.Property;

public class GameInfoDao$Properties {
    public final static Property Story = new Property(0, String.class, "story", false, "STORY");
}
