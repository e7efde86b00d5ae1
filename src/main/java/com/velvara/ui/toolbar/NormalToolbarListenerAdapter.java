/*
 * Implements every toolbar callback as an empty method, so a subclass overrides only the taps it
 * handles.
 */
package com.velvara.ui.toolbar;

import android.view.View;

public abstract class NormalToolbarListenerAdapter implements NormalToolbarListener{

    @Override
    public void onBackBtnClick() {

    }

    @Override
    public void onFunctionClick(View view) {

    }

    @Override
    public void onImg1Click() {

    }

    @Override
    public void onImg2Click() {

    }
}
