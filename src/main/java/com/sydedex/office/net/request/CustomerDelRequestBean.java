package com.sydedex.office.net.request;

/**
 * 删除客户地址
 */
public class CustomerDelRequestBean
{
    private String userId;
    private String customeId;
    /**
     * @return the userId
     */
    public String getUserId()
    {
        return userId;
    }
    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    /**
     * @return the customeId
     */
    public String getCustomeId()
    {
        return customeId;
    }
    /**
     * @param customeId the customeId to set
     */
    public void setCustomeId(String customeId)
    {
        this.customeId = customeId;
    }
	/**
	 * Sets both ids at once; there is no no-argument constructor.
	 */
	public CustomerDelRequestBean(String userId, String customeId) {
		super();
		this.userId = userId;
		this.customeId = customeId;
	}
    
}
