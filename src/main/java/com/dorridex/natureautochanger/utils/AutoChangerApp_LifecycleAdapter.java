/*
 * Routes lifecycle events from an owner to the wrapped AutoChangerApp: ON_START calls
 * onMoveToForeground and ON_STOP calls onMoveToBackground, and every other event is ignored.
 */
package com.dorridex.natureautochanger.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AutoChangerApp_LifecycleAdapter implements GeneratedAdapter {
    public final AutoChangerApp mReceiver;

    public AutoChangerApp_LifecycleAdapter(AutoChangerApp receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no handler for the catch-all pass, so that pass returns at once; when a
        // logger is given, it decides whether each call may go ahead.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                mReceiver.onMoveToForeground();
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                mReceiver.onMoveToBackground();
            }
        }
    }
}
