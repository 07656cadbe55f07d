/*
 * Holds a code string and a message string as public fields.
 */
package com.dormelin.JavaBean;

public class NodeMessage {
    public String code;
    public String message;
}
