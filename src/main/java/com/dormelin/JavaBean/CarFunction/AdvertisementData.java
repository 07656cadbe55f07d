package com.dormelin.JavaBean.CarFunction;

/**
 * One entry of an AdvertisementListResponse. Nothing reads its fields yet, so it holds none.
 */
public class AdvertisementData {
}
