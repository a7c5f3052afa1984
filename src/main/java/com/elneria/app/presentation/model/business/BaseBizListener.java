/*
 * Error callback shared by business listeners: a numeric code and a message.
 */
package com.elneria.app.presentation.model.business;

public interface BaseBizListener {

    void errerResult(int code, String msg);
}
