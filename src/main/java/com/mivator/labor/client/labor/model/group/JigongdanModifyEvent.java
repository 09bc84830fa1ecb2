/*
 * Holds an updated price and a remark, both as Strings, for passing between components.
 */
package com.mivator.labor.client.labor.model.group;

public class JigongdanModifyEvent {
    /**
     * The price is kept as text; nothing here parses or checks it.
     */
    private String updatePrice;
    private String remark;

    public String getUpdatePrice() {
        return updatePrice;
    }

    public void setUpdatePrice(String updatePrice) {
        this.updatePrice = updatePrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
