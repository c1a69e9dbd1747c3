/*
 * Bundles a home id, a token and a url at construction; with no getters, the fields are reachable
 * only through reflection.
 */
package com.solrelin.wywl.wygateway.bean;

public class JsHomeIdBean {

   private int homeId;
   private String token;
   private String url;

   public JsHomeIdBean(int homeId, String token, String url) {
      this.homeId = homeId;
      this.token = token;
      this.url = url;
   }
}
