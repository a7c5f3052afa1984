/*
 * Keeps one process-wide map from an action string to a single observer. notifyObserver looks up
 * the observer for the action and calls update directly on the caller's thread, and does nothing
 * when none is registered.
 */
package com.elneria.app.dia.commentDialog;

import java.util.HashMap;
import java.util.Map;

public class NotifyObserver {

    private static NotifyObserver mInstance;
    private final Map<String, Observer> mObservers = new HashMap<String, Observer>();

    public static synchronized NotifyObserver getInstance() {
        if (mInstance == null) {
            mInstance = new NotifyObserver();
        }
        return mInstance;
    }

    public void registObserver(String action, Observer observer) {
        // Only one observer is kept per action, so registering a second one for the same action
        // replaces the first.
        mObservers.put(action, observer);
    }

    public void unRegistObserver(String action) {
        mObservers.remove(action);
    }

    public void notifyObserver(String action, Object data) {
        Observer observer = mObservers.get(action);
        if (observer != null) {
            observer.update(data);
        }
    }

    /**
     * Receives the untyped payload that was passed to notifyObserver, and must cast it itself.
     */
    public interface Observer {
        void update(Object data);
    }
}
