// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

/**
 * The runtime's core modules and views.
 */
public class MainReactPackage implements ReactPackage {
}
