/*
 * Holds one server message and renders it by concatenation as a one-key JSON object. A null
 * message renders as the text null inside the quotes.
 */
package com.solrelin.wywl.wygateway.httpretrofit;

public class ErrorBean {

    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public String toString() {
        return "{\"Message\":\"" + Message + "\"}";
    }
}
