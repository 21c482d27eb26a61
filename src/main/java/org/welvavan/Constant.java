/*
 * Holds the request names that doFunction matches, the funcType tags, and the resultCode values
 * that Platform37QM puts into its JSON result messages.
 */
package org.welvavan;

public class Constant {
    static final String func_login = "login";
    static final String func_pay = "pay";
    static final String func_in_server = "server_in";
    static final String func_logout = "logout";
    static final String func_change_account = "change_account";
    static final String func_open_user_center = "open_user_center";
    static final String func_qiehuan = "qiehuan";


    static final int SUCCESS = 0;
    static final int FAIL = 1;
    static final int TAB_SUCCESS = 2;
    static final int TAB_FAIL = 3;
}
