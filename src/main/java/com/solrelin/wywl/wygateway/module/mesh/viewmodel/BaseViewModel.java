/*
 * Empty ViewModel subclass that adds no fields or methods.
 */
package com.solrelin.wywl.wygateway.module.mesh.viewmodel;

import android.arch.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
