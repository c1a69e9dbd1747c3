/*
 * Wraps one package-private String finish, null until set.
 */
package com.solrelin.wywl.wygateway.bean;

public class Finish {
    String finish;

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }
}
