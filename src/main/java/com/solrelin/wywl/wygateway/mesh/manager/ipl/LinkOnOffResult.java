/*
 * Same callback shape as the group action one, but with addresses as Integer rather than String.
 */
package com.solrelin.wywl.wygateway.mesh.manager.ipl;

import java.util.List;

public interface LinkOnOffResult {
    void onSubResult(Integer address, boolean success);
    void onSubStart(Integer address);
    void onCompleteAction(List<Integer> successAddress,List<Integer> failureAddress);
}
