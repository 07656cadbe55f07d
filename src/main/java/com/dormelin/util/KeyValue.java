/*
 * Immutable pair of a key string and a value string, both set once by the constructor.
 */
package com.dormelin.util;

public final class KeyValue {
    private String key;
    private String value;

    public KeyValue(String key, String value) {
    	this.key = key;
    	this.value = value;
    }

	public final String getValue() {
		return value;
	}

	public final String getKey() {
		return key;
	}
}
