// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.network;

/**
 * Lets an app point the SDK's cloud calls at its own addresses.
 */
public interface IApiUrlProvider {
}
