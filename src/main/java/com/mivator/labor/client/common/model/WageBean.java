/*
 * Holds an integer type and two integer prices, mixPrice and maxPrice. They can be set through
 * setters, but the class has no getters.
 */
package com.mivator.labor.client.common.model;

public class WageBean {

    private int type;
    private int mixPrice;
    private int maxPrice;

    public void setType(int type) {
        this.type = type;
    }

    public void setMixPrice(int mixPrice) {
        this.mixPrice = mixPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }
}
