/*
 * Serializable holder for one set of captcha values, with snake_case getters and setters over
 * camelCase fields and no logic beyond the text built in toString.
 */
package com.obratix.android.model;

import java.io.Serializable;

/**
 * 处理验证码的实体类
 * 
 */
public class CaptchModel implements Serializable {

	/**
	 * Every field is public and may be null; which ones are filled depends on the constructor
	 * used.
	 */
	public String captchaType, imageToken, captchaCode, challenge, validate, seccode,
			gtUserId, ctoken;

	public CaptchModel() {
	}

	/**
	 * Only ctoken and captchaType receive values here; every other field stays null.
	 */
	public CaptchModel(String ctoken, String captchaType) {
		this.ctoken = ctoken;
		this.captchaType = captchaType;
		this.challenge = challenge;
		this.validate = validate;
		this.seccode = seccode;
	}

	/**
	 * Sets all eight fields in the order given.
	 */
	public CaptchModel(String captchaType, String imageToken,
			String captchaCode, String challenge, String validate,
			String seccode, String gtUserId, String ctoken) {
		this.captchaType = captchaType;
		this.imageToken = imageToken;
		this.captchaCode = captchaCode;
		this.challenge = challenge;
		this.validate = validate;
		this.seccode = seccode;
		this.gtUserId = gtUserId;
		this.ctoken = ctoken;
	}

	/**
	 * Sets ctoken, type, challenge, validate and seccode; imageToken, captchaCode and gtUserId
	 * stay null.
	 */
	public CaptchModel(String ctoken, String type, String challenge,
			String validate, String seccode) {
		this.ctoken = ctoken;
		this.captchaType = type;
		this.challenge = challenge;
		this.validate = validate;
		this.seccode = seccode;
	}

	/**
	 * Each accessor reads or writes the camelCase field matching its snake_case suffix; for
	 * example, getGt_user_id returns gtUserId.
	 */
	public String getCaptcha_code() {
		return captchaCode;
	}

	public String getCaptcha_type() {
		return captchaType;
	}

	public String getChallenge() {
		return challenge;
	}

	public String getCtoken() {
		return ctoken;
	}

	public String getGt_user_id() {
		return gtUserId;
	}

	public String getImage_token() {
		return imageToken;
	}

	public String getSeccode() {
		return seccode;
	}

	public String getValidate() {
		return validate;
	}

	public void setCaptcha_code(String captcha_code) {
		this.captchaCode = captcha_code;
	}

	public void setCaptcha_type(String captcha_type) {
		this.captchaType = captcha_type;
	}

	public void setChallenge(String challenge) {
		this.challenge = challenge;
	}

	public void setCtoken(String ctoken) {
		this.ctoken = ctoken;
	}

	public void setGt_user_id(String gt_user_id) {
		this.gtUserId = gt_user_id;
	}

	public void setImage_token(String image_token) {
		this.imageToken = image_token;
	}

	public void setSeccode(String seccode) {
		this.seccode = seccode;
	}

	public void setValidate(String validate) {
		this.validate = validate;
	}

	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("captcha_type=");
		strBuilder.append(captchaType);
		strBuilder.append(",");

		strBuilder.append("image_token=");
		strBuilder.append(imageToken);
		strBuilder.append(",");

		strBuilder.append("captcha_code+");
		strBuilder.append(captchaCode);
		strBuilder.append(",");

		strBuilder.append("challenge=");
		strBuilder.append(challenge);
		strBuilder.append(",");

		strBuilder.append("validate=");
		strBuilder.append(validate);
		strBuilder.append(",");

		strBuilder.append("seccode=");
		strBuilder.append(seccode);
		strBuilder.append(",");

		strBuilder.append("gt_user_id=");
		strBuilder.append(gtUserId);

		return strBuilder.toString();
	}
}
