/*
 * Holds a code, a message and a nested Data with theme, topicName and isShow strings, all as
 * public fields.
 */
package com.dormelin.JavaBean;

public class ShareArticleNameBean {
    public String code;
    public ShareArticleNameBean.Data data;
    public String message;

    @Override
    public String toString() {
        return "ShareArticleNameBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Data is an inner, non-static class, so creating one in code needs an enclosing
     * ShareArticleNameBean instance.
     */
    public class Data {
            public String theme;
            public String topicName;
            public String isShow;

        @Override
        public String toString() {
            return "Data{" +
                    "theme='" + theme + '\'' +
                    ", topicName='" + topicName + '\'' +
                    ", isShow='" + isShow + '\'' +
                    '}';
        }
    }
}
