/*
 * Contract for an object that starts an API call asynchronously, with ResultType naming where a
 * result came from: network or cache.
 */
package com.elneria.library.base.datainterface;

public interface IDao {

    void asyncDoAPI();

    enum ResultType {
        NETWORK, CACHE
    }
}
