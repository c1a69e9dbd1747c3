package com.tuya.smart.panel.base.presenter;

import android.os.Bundle;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

/**
 * The presenter behind a script panel: it supplies the properties the panel starts with.
 */
public abstract class TYRCTPanelPresenter extends BasePresenter {

    public abstract Bundle getLaunchOptions();
}
