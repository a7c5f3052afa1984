/*
 * Pairs two BeanQuanziItem entries in public fields, either of which may be null.
 */
package com.jq.commont.bean;

public class BeanQuanziItemMul extends Base_Bean {
    public BeanQuanziItem bean01;
    public BeanQuanziItem bean02;
}
