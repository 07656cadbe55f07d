package com.dormelin.MyInformation.CampusOnly;

/** One variant of a good with its stock, as in the good's "goodsStockList". */
final class GoodsStock {
    private final String name;
    private final int stock;

    GoodsStock(String name, int stock) {
        this.name = name;
        this.stock = stock;
    }

    String getName() {
        return name;
    }

    int getStock() {
        return stock;
    }
}
