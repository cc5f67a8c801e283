package com.sydedex.office.net.response;

import java.io.Serializable;

/**
 * 客户详情
 */
public class CustomerDetailResponseBean extends BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String customeId;
	private String customeName;
	private String customeCode;
	private String customeOperType;
	private String customeOperTypeNm;
	private String areaNameId;
	private String areaName;
	private String personName;
	private String customeType;
	private String customeTypeNm;
	private String lat;
	private String longt;
	private String address;
	private String province;
	private String city;
	private String district;
	private String fax;
	private String cityCode;
	/**
	 * 网址
	 */
	private String network;
	private String customeDesc;
	private String phone;
	private String companyTel;
	private String img;

	public String getCustomeId() {
		return customeId;
	}

	public void setCustomeId(String customeId) {
		this.customeId = customeId;
	}

	public String getCustomeName() {
		return customeName;
	}

	public void setCustomeName(String customeName) {
		this.customeName = customeName;
	}

	public String getCustomeCode() {
		return customeCode;
	}

	public void setCustomeCode(String customeCode) {
		this.customeCode = customeCode;
	}

	public String getCustomeOperType() {
		return customeOperType;
	}

	public void setCustomeOperType(String customeOperType) {
		this.customeOperType = customeOperType;
	}

	public void setCustomeOperTypeNm(String customeOperTypeNm) {
		this.customeOperTypeNm = customeOperTypeNm;
	}

	public String getAreaNameId() {
		return areaNameId;
	}

	public void setAreaNameId(String areaNameId) {
		this.areaNameId = areaNameId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getCustomeType() {
		return customeType;
	}

	public void setCustomeType(String customeType) {
		this.customeType = customeType;
	}

	public String getCustomeTypeNm() {
		return customeTypeNm;
	}

	public void setCustomeTypeNm(String customeTypeNm) {
		this.customeTypeNm = customeTypeNm;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLongt() {
		return longt;
	}

	public void setLongt(String longt) {
		this.longt = longt;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getCustomeDesc() {
		return customeDesc;
	}

	public void setCustomeDesc(String customeDesc) {
		this.customeDesc = customeDesc;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCompanyTel() {
		return companyTel;
	}

	public void setCompanyTel(String companyTel) {
		this.companyTel = companyTel;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
