/*
 * Parses JSON snippets into HttpStatus with Gson and checks isCodeInvalid: codes 200 and 10001
 * count as valid, and so does a code of 500 next to status 200, while 401 is invalid.
 */
package com.solrelin.wywl.wygateway.httpretrofit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class HttpStatusTest {
    private static HttpStatus parse(String json) {
        return new Gson().fromJson(json, HttpStatus.class);
    }

    @Test
    public void successCodesAndStatusAreValid() {
        assertFalse(parse("{\"code\":200,\"msg\":\"ok\"}").isCodeInvalid());
        assertFalse(parse("{\"code\":10001,\"msg\":\"joined\"}").isCodeInvalid());
        // A status of 200 is enough here even though code holds an error value.
        assertFalse(parse("{\"code\":500,\"status\":200}").isCodeInvalid());
    }

    @Test
    public void otherCodeIsInvalid() {
        assertTrue(parse("{\"code\":401,\"msg\":\"token expired\"}").isCodeInvalid());
    }
}
