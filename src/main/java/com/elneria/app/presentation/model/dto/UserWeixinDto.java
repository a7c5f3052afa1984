/*
 * WeChat account payload; the subclass alone tells it apart from the QQ one.
 */
package com.elneria.app.presentation.model.dto;

public class UserWeixinDto extends AccountDto {
}
