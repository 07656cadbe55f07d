package com.dormelin.JavaBean;

/**
 * Base class for request payloads.
 */

public class RequestBean {
}
