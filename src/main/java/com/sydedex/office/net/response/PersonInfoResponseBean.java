package com.sydedex.office.net.response;

import java.io.Serializable;

/**
 * 客户联系人详情
 */
public class PersonInfoResponseBean extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personId;
	private String personNm;
	private String job;
	private String phone1;
	private String tel;
	/**
	 * 1：高 2：中 3：低
	 */
	private String priority;
	private String phone2;
	private String sex;
	private String qq;
	private String birthdayTime;
	private String email;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPersonNm() {
		return personNm;
	}

	public void setPersonNm(String personNm) {
		this.personNm = personNm;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getPhone1() {
		return phone1;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getPhone2() {
		return phone2;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getBirthdayTime() {
		return birthdayTime;
	}

	public void setBirthdayTime(String birthdayTime) {
		this.birthdayTime = birthdayTime;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
