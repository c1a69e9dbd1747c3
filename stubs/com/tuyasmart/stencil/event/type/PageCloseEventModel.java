// Stand-in for the unserved device-cloud SDK's app-stencil library: only the members this app calls.
package com.tuyasmart.stencil.event.type;

/**
 * Asks the open panel pages to close.
 */
public class PageCloseEventModel {
}
