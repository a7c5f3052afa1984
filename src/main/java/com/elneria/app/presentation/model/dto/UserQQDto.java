/*
 * QQ account payload; it adds nothing, so the class alone marks the source.
 */
package com.elneria.app.presentation.model.dto;

public class UserQQDto extends AccountDto {
}
