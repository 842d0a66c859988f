/*
 * Plain holder for one game role's name, level, server name and time, all as strings.
 */
package com.calvalio.account_unregister.model;

public class AccountUnregisterGameRoleModel {
    public String role_name;
    public String level;
    public String server_name;
    public String time;
}
