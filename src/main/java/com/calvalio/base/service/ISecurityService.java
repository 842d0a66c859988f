package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

import java.util.HashMap;

/**
 * Each method takes a token and returns the encrypted request fields as a map, one method per
 * flow.
 */
public interface ISecurityService extends IProvider {

    /**
     * 登录rsa认证加密
     * @return HashMap<String, String>
     */
    HashMap<String, String> rsaLoginEncrypt(String token);

    /**
     * 注册rsa认证加密
     * @return HashMap<String, String>
     */
    HashMap<String, String> rsaRegEncrypt(String token);

    /**
     * 忘记密码rsa认证加密
     * @return HashMap<String, String>
     */
    HashMap<String, String> rsaForgotPwdEncrypt(String token);

    /**
     * 游戏内rsa认证加密
     * @return HashMap<String, String>
     */
    HashMap<String, String> rsaGameEncrypt(String token);
}
