package com.sydedex.office.net.request;

/**
 * 添加/修改客户
 */
public class AddCustomerRequestBean {

	private String userId;
	/**
	 * 客户id，修改时才有
	 */
	private String customerId;
	private String customeName;
	private String customeOperType;
	private String areaId;
	private String customTypeId;
	private String address;
	private String phone;
	private String province;
	private String city;
	private String district;
	private String fax;
	private String cityCode;
	private String url;
	private String customeDesc;
	private String longitude;
	private String latitude;
	private String companyTel;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomeName() {
		return customeName;
	}

	public void setCustomeName(String customeName) {
		this.customeName = customeName;
	}

	public String getCustomeOperType() {
		return customeOperType;
	}

	public void setCustomeOperType(String customeOperType) {
		this.customeOperType = customeOperType;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getCustomTypeId() {
		return customTypeId;
	}

	public void setCustomTypeId(String customTypeId) {
		this.customTypeId = customTypeId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCustomeDesc() {
		return customeDesc;
	}

	public void setCustomeDesc(String customeDesc) {
		this.customeDesc = customeDesc;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getCompanyTel() {
		return companyTel;
	}

	public void setCompanyTel(String companyTel) {
		this.companyTel = companyTel;
	}
}
