/*
 * Wraps a raw socket packet string so it can be posted on the EventBus.
 */
package com.dormelin.MyInformation.frame;

/**
 * @description 自定义EventBus发的消息
 *
 */
public final class RawMessage
{
    private String text;

    public RawMessage(String text)
    {
        this.text = text;
    }

    public final String getText()
    {
        return this.text;
    }
}
