package com.dormelin.fragment;

/**
 * L8空壳。
 */

public class EmptyPlaceholder {

}
