// Stand-in for the uni-app runtime's UniAppHookProxy.
package io.dcloud.feature.uniapp;

import android.app.Application;

public interface UniAppHookProxy {
    void onCreate(Application application);
}
