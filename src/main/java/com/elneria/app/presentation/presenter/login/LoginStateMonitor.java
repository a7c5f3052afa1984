/*
 * Keeps, for each AccountType, the callbacks waiting for that type's login outcome, each under a
 * tag. register adds a callback under its tag. result and errer each remove the whole set for the
 * type before calling it, so a callback hears at most one outcome and must register again for the
 * next request. The map has no locking.
 */
package com.elneria.app.presentation.presenter.login;

import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.AccountDto.AccountType;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The callbacks waiting for a login result, by AccountType and tag; each result goes to those registered once.
 */
public class LoginStateMonitor {

    public interface LoginMonitorCallback {

        void monitorResult(Object data, Page page, int status);

        void monitorErrer(int code, String msg);
    }

    /**
     * The outer map is keyed by type. The inner LinkedHashMap calls callbacks in registration
     * order and lets a second register with the same tag replace the first.
     */
    private final Map<AccountType, Map<String, LoginMonitorCallback>> callbacks = new EnumMap<>(AccountType.class);

    void register(AccountType type, LoginMonitorCallback callback, String tag) {
        Map<String, LoginMonitorCallback> tagged = callbacks.get(type);
        if (tagged == null) {
            tagged = new LinkedHashMap<>();
            callbacks.put(type, tagged);
        }
        tagged.put(tag, callback);
    }

    private Collection<LoginMonitorCallback> take(AccountType type) {
        // Removing rather than reading empties the type's set before any callback runs, so a
        // callback that registers again from inside monitorResult goes into a fresh set that waits
        // for the next outcome.
        Map<String, LoginMonitorCallback> tagged = callbacks.remove(type);
        return tagged == null ? Collections.<LoginMonitorCallback>emptyList() : tagged.values();
    }

    void result(AccountType type, Object data, Page page, int status) {
        for (LoginMonitorCallback callback : take(type)) {
            callback.monitorResult(data, page, status);
        }
    }

    void errer(AccountType type, int code, String msg) {
        for (LoginMonitorCallback callback : take(type)) {
            callback.monitorErrer(code, msg);
        }
    }
}
