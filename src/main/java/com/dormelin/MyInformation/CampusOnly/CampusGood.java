/*
 * Carries one shop good between screens and is filled piecemeal through the no-argument
 * constructor and setters. Passing it in an Intent writes all eleven fields to a Parcel in a fixed
 * order, and CREATOR rebuilds a new object on the receiving side through the private Parcel
 * constructor. Prices and the coin discount stay strings exactly as received, while goodsImageList
 * and goodsStockList hold raw JSON text that each screen parses itself.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A campus shop good: the list gives id, name, price, image and the two offer flags; the detail
 * reply (GoodDetailCallback) adds the description, images, stock and coin discount. Handed to the
 * checkout as the Parcelable extra "campusgood".
 */
public final class CampusGood implements Parcelable {
    private String id;
    private String name;
    private String price;
    private String image;
    private String description;
    /**
     * currencyFlag and discountFlag are read with optInt by the list parser, so a missing key
     * leaves 0.
     */
    private int currencyFlag;
    private int discountFlag;
    private String maxCurrencyDiscount;
    private int maxVirtualCurrency;
    /**
     * JSON array text; ShoppingPageActivity reads attributeValue and stock from each entry of
     * goodsStockList and treats null as an empty array.
     */
    private String goodsImageList;
    private String goodsStockList;

    /**
     * Used by the list parser; fields it does not set stay null or 0, and Parcel.writeString
     * accepts null, so a partly filled good still travels in an Intent.
     */
    public CampusGood() {
    }

    /**
     * Reads fields by position, not by name, so this order must match writeToParcel exactly;
     * moving or adding one field on only one side shifts every later value.
     */
    private CampusGood(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readString();
        image = in.readString();
        description = in.readString();
        currencyFlag = in.readInt();
        discountFlag = in.readInt();
        maxCurrencyDiscount = in.readString();
        maxVirtualCurrency = in.readInt();
        goodsImageList = in.readString();
        goodsStockList = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCurrencyFlag() {
        return currencyFlag;
    }

    public void setCurrencyFlag(int currencyFlag) {
        this.currencyFlag = currencyFlag;
    }

    public int getDiscountFlag() {
        return discountFlag;
    }

    public void setDiscountFlag(int discountFlag) {
        this.discountFlag = discountFlag;
    }

    public String getMaxCurrencyDiscount() {
        return maxCurrencyDiscount;
    }

    public void setMaxCurrencyDiscount(String maxCurrencyDiscount) {
        this.maxCurrencyDiscount = maxCurrencyDiscount;
    }

    public int getMaxVirtualCurrency() {
        return maxVirtualCurrency;
    }

    public void setMaxVirtualCurrency(int maxVirtualCurrency) {
        this.maxVirtualCurrency = maxVirtualCurrency;
    }

    public String getGoodsImageList() {
        return goodsImageList;
    }

    public void setGoodsImageList(String goodsImageList) {
        this.goodsImageList = goodsImageList;
    }

    public String getGoodsStockList() {
        return goodsStockList;
    }

    public void setGoodsStockList(String goodsStockList) {
        this.goodsStockList = goodsStockList;
    }

    /**
     * 0 means no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(image);
        dest.writeString(description);
        dest.writeInt(currencyFlag);
        dest.writeInt(discountFlag);
        dest.writeString(maxCurrencyDiscount);
        dest.writeInt(maxVirtualCurrency);
        dest.writeString(goodsImageList);
        dest.writeString(goodsStockList);
    }

    /**
     * Parcelable requires this public static field named CREATOR; getParcelableExtra uses it to
     * rebuild the good.
     */
    public static final Creator<CampusGood> CREATOR = new Creator<CampusGood>() {
        @Override
        public CampusGood createFromParcel(Parcel in) {
            return new CampusGood(in);
        }

        @Override
        public CampusGood[] newArray(int size) {
            return new CampusGood[size];
        }
    };
}
