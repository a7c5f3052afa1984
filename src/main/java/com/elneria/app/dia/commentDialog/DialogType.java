/*
 * Three named dialog kinds as enum constants, with no fields or behaviour.
 */
package com.elneria.app.dia.commentDialog;

public enum DialogType {
    CIRCLESELECT, REPORT, DELETE
}
