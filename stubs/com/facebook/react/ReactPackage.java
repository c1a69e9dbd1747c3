// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react;

/**
 * A set of native modules and views a script panel may use.
 */
public interface ReactPackage {
}
