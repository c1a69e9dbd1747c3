package com.solrelin.wywl.wygateway.bean;

/**
 * A row of the cart list and whether it is ticked.
 */
public class ShoppingCart {

    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
