/*
 * Serializable holder pairing a group address with an optional key index.
 */
package com.solrelin.wywl.wygateway.mesh.json;

import java.io.Serializable;

public class PanelLinkInfo implements Serializable {
    public int groupAddress;
    public Integer keyIndex;
}
