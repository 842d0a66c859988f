/*
 * Kinds of watched configuration; LinkHelper's file-change callback branches on CONFIG_INFO and
 * PAY_INFO.
 */
package com.veltefen.messagesdk.entity;

public enum ConfigType {
    UN_KNOW,CONFIG_INFO,PAY_INFO;
}
