/*
 * Lists nine drive modes as enum constants, in declaration order.
 */
package com.dormelin.util;

/**
 * 
 * 此类描述的是行驶模式
 * 
 */
public enum DriveMode {
	rookie, general, smoothly, unBoot, bldc, foc, accelerator, glide, balance;
}
