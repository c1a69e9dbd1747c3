// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react.uimanager;

/**
 * Makes the layer that turns script views into native views.
 */
public class UIImplementationProvider {
}
