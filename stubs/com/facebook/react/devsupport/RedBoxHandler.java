// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react.devsupport;

/**
 * Hears script errors shown on the developer error screen.
 */
public interface RedBoxHandler {
}
