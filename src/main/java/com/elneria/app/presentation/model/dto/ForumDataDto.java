/*
 * Holds one untyped value; readers must cast what getObj returns.
 */
package com.elneria.app.presentation.model.dto;

public class ForumDataDto {
    private Object obj;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
