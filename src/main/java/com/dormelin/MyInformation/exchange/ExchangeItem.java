/*
 * Holds one exchange shop item: name, id, description, area, money and level. Every field starts
 * as an empty string or 0. ExchangeAdapter shows the name and money in mode 1.
 * ExchangeItemClickListener copies all six fields into the detail screen's extras.
 */
package com.dormelin.MyInformation.exchange;

public final class ExchangeItem {
    private String name;
    private String id;
    private String description;
    private String area;
    private int money;
    private int level;

    public ExchangeItem() {
        name = "";
        id = "";
        description = "";
        area = "";

        money = 0;
        level = 0;
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getId() {
        return id;
    }

    public final void setId(final String id) {
        this.id = id;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(final String description) {
        this.description = description;
    }

    public final int getMoney() {
        return money;
    }

    public final void setMoney(final int money) {
        this.money = money;
    }

    public final String getArea() {
        return area;
    }

    public final void setArea(final String area) {
        this.area = area;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(final int level) {
        this.level = level;
    }
}
