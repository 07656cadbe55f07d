/*
 * Wraps a list of task entries, created empty; each holds a name and an integer price.
 */
package com.dormelin.JavaBean.newApp;

import java.util.ArrayList;

public class UnReadFinishedTaskListBean {

    public ArrayList<Data> data = new ArrayList<>();

    public class Data {
        public String taskName;
        public int price;


    }
}
