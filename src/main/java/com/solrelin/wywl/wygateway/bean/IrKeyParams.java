package com.solrelin.wywl.wygateway.bean;

/**
 * One key of an IR remote, kept in the device's params as a JSON list: its key number, name and
 * whether a code has been learned for it.
 */
public class IrKeyParams {

    private int keyInt;
    private String name;
    private boolean study;

    public int getKeyInt() {
        return keyInt;
    }

    public void setKeyInt(int keyInt) {
        this.keyInt = keyInt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isStudy() {
        return study;
    }

    public void setStudy(boolean study) {
        this.study = study;
    }
}
