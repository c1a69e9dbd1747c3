/*
 * Holds an int SetUse and two string values, each stored and returned unchanged; the strings are
 * null and SetUse is 0 until their setters run.
 */
package com.solrelin.wywl.wygateway.bean;

public class EIboxParams {

    private int    SetUse;
    private String EIBoxSPWD;
    private String EIBoxLPWD;

    public String getEIBoxLPWD() {
        return EIBoxLPWD;
    }

    public String getEIBoxSPWD() {
        return EIBoxSPWD;
    }

    public int getSetUse() {
        return SetUse;
    }

    public void setEIBoxLPWD(String EIBoxLPWD) {
        this.EIBoxLPWD = EIBoxLPWD;
    }

    public void setEIBoxSPWD(String EIBoxSPWD) {
        this.EIBoxSPWD = EIBoxSPWD;
    }

    public void setSetUse(int SetUse) {
        this.SetUse = SetUse;
    }
}
