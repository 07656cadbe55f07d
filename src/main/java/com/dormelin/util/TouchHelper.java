package com.dormelin.util;

/** Made once when TouchUtils loads; it holds nothing. */
final class TouchHelper {
}
