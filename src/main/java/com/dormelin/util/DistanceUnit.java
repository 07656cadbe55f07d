package com.dormelin.util;

/**
 * 
 * 此类描述的是距离单位: 公里与英里
 * 
 */
public enum DistanceUnit {
	/**
	 * ordinal() follows declaration order: KM is 0 and MILE is 1.
	 */
	KM, MILE
}
