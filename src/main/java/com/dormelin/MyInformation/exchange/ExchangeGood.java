/*
 * Holds one car feature for the exchange list and detail screens: name, id, description, supported
 * car types, level, purchase flag and price. Every field starts as an empty string or 0, so a
 * getter returns null only if a setter stored null. ExchangeAdapter treats isPurchased 0 as not
 * bought. ItemDetailCallback routes server keys into setters whose names do not match.
 */
package com.dormelin.MyInformation.exchange;

public final class ExchangeGood {
    private String name;
    private String id;
    private String description;
    private String supportCarTypes;
    private int level;
    private int isPurchased;
    private int money;

    public ExchangeGood() {
        name = "";
        id = "";
        description = "";
        supportCarTypes = "";

        level = 0;
        isPurchased = 0;
        money = 0;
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

    public final int getLevel() {
        return level;
    }

    public final void setLevel(final int level) {
        this.level = level;
    }

    public final int getIsPurchased() {
        return isPurchased;
    }

    public final void setIsPurchased(final int isPurchased) {
        this.isPurchased = isPurchased;
    }

    public final int getMoney() {
        return money;
    }

    public final void setMoney(final int money) {
        this.money = money;
    }

    public final String getSupportCarTypes() {
        return supportCarTypes;
    }

    public final void setSupportCarTypes(String types) {
        this.supportCarTypes = types;
    }
}
