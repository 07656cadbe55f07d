/*
 * Holds one placed order so it can travel to the payment screen in an Intent. OrderDetailCallback
 * sets the fields one by one, and only goods name, order number and pay amount have getters, which
 * is all PayPageActivity reads. Money amounts are doubles, statuses and pay type are ints, and
 * everything else, createTime included, is kept as received text. writeToParcel and the private
 * Parcel constructor move all 26 fields in one fixed order, and CREATOR joins them for
 * getParcelableExtra.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A campus shop order as the order-detail reply gives it (OrderDetailCallback fills it), handed
 * to PayPageActivity as the Parcelable extra "order".
 */
public final class OrderDetail implements Parcelable {
    private String attributeName;
    private String attributeType;
    private String attributeValue;
    private String expressCompany;
    private String expressNumber;
    private String goodsName;
    private String goodsInfoId;
    /**
     * money, couponMoney, payMoney and price are separate values from the reply; nothing here
     * computes one from another.
     */
    private double money;
    private int count;
    private double couponMoney;
    /**
     * dispatchStatus, payStatus and payType are codes copied as received; this class gives them no
     * meaning.
     */
    private int dispatchStatus;
    private double payMoney;
    private int payStatus;
    private int payType;
    private double price;
    private String orderNumber;
    private String image;
    private String province;
    private String city;
    private String area;
    private String recipient;
    private String phone;
    private String address;
    private String remark;
    private String goodsOrderId;
    private String createTime;

    /**
     * Starts with every field null or 0 until the setters fill them.
     */
    public OrderDetail() {
    }

    /**
     * Parcel reads go by position, so this sequence of 7 strings, 8 numbers and 11 strings must
     * match writeToParcel, and each read must use the type of its write, since a readDouble where
     * an int was written misreads every later field.
     */
    private OrderDetail(Parcel in) {
        attributeName = in.readString();
        attributeType = in.readString();
        attributeValue = in.readString();
        expressCompany = in.readString();
        expressNumber = in.readString();
        goodsName = in.readString();
        goodsInfoId = in.readString();
        money = in.readDouble();
        count = in.readInt();
        couponMoney = in.readDouble();
        dispatchStatus = in.readInt();
        payMoney = in.readDouble();
        payStatus = in.readInt();
        payType = in.readInt();
        price = in.readDouble();
        orderNumber = in.readString();
        image = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        recipient = in.readString();
        phone = in.readString();
        address = in.readString();
        remark = in.readString();
        goodsOrderId = in.readString();
        createTime = in.readString();
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsInfoId(String goodsInfoId) {
        this.goodsInfoId = goodsInfoId;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setDispatchStatus(int dispatchStatus) {
        this.dispatchStatus = dispatchStatus;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setGoodsOrderId(String goodsOrderId) {
        this.goodsOrderId = goodsOrderId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * PayPageActivity joins this double into text, so 12 shows as "12.0" and 12.5 as "12.5".
     */
    public double getPayMoney() {
        return payMoney;
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; every field is written the same way in any context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attributeName);
        dest.writeString(attributeType);
        dest.writeString(attributeValue);
        dest.writeString(expressCompany);
        dest.writeString(expressNumber);
        dest.writeString(goodsName);
        dest.writeString(goodsInfoId);
        dest.writeDouble(money);
        dest.writeInt(count);
        dest.writeDouble(couponMoney);
        dest.writeInt(dispatchStatus);
        dest.writeDouble(payMoney);
        dest.writeInt(payStatus);
        dest.writeInt(payType);
        dest.writeDouble(price);
        dest.writeString(orderNumber);
        dest.writeString(image);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(recipient);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(remark);
        dest.writeString(goodsOrderId);
        dest.writeString(createTime);
    }

    /**
     * Must be public, static and named CREATOR for the framework to rebuild the order.
     */
    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel in) {
            return new OrderDetail(in);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };
}
