package com.dormelin.JavaBean.CarFunction;

/**
 * One entry of AdvertisementListResponse's data list. No code reads its fields, so it holds none.
 */
public class AdvertisementData {
}
