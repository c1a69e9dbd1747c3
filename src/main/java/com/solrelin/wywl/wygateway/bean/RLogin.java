package com.solrelin.wywl.wygateway.bean;

/**
 * Event: the login is no longer valid and the user has to sign in again.
 */
public class RLogin {

    private boolean relogin;

    public boolean isRelogin() {
        return relogin;
    }

    public RLogin(boolean relogin) {
        this.relogin = relogin;
    }
}
