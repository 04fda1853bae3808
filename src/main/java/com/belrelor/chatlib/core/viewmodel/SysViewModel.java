/*
 * An empty ViewModel that only passes the Application to BaseViewModel and adds no requests or
 * state.
 */
package com.belrelor.chatlib.core.viewmodel;

import android.app.Application;

import com.belrelor.chatlib.base.viewmodel.BaseViewModel;

public class SysViewModel extends BaseViewModel {
    public SysViewModel(Application application) {
        super(application);
    }
}
