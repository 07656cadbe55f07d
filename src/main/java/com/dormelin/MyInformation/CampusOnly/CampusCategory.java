package com.dormelin.MyInformation.CampusOnly;

/** A campus shop category: its id ("" for all goods) and name. */
final class CampusCategory {
    final String id;
    final String name;

    CampusCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
