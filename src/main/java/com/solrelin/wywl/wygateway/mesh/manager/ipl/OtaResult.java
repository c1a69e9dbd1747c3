/*
 * Callback for over-the-air updates: integer progress values and a final pass or fail result.
 */
package com.solrelin.wywl.wygateway.mesh.manager.ipl;

public interface OtaResult {
    void onOtaResult(boolean isOk);
    void onOtaProgress(int progress);
}
