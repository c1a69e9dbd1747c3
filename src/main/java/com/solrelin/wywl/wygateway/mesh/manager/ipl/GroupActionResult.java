/*
 * Callback reporting a per-address start and result, then final lists of succeeded and failed
 * addresses.
 */
package com.solrelin.wywl.wygateway.mesh.manager.ipl;

import java.util.List;

public interface GroupActionResult {
    void onSubResult(String address, boolean success);
    void onSubStart(String address);
    void onCompleteAction(List<String> successAddress,List<String> failureAddress);
}
