/*
 * Carries a delete flag set at construction and a position that stays 0 until setPosition is
 * called.
 */
package com.solrelin.wywl.wygateway.bean;

public class DeleteHome {
    /**
     * This is the only constructor, so new DeleteHome() with no argument does not compile.
     */
    public DeleteHome(boolean delete) {
        this.delete = delete;
    }
    private boolean delete;
    private int position;

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
