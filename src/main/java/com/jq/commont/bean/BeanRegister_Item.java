/*
 * Register and login reply type: RegisterLoginItem adds nothing, so it maps exactly the UserData
 * fields.
 */
package com.jq.commont.bean;

public class BeanRegister_Item {

    public static class RegisterLoginItem extends Base_Ueser.UserData {
    }
}
