package com.dormelin.fragment;

/**
 * 占位类
 */
final class PlaceholderTask extends EmptyPlaceholder {

}
