package com.sydedex.office.net;

/**
 * 封装HTTP请求所得到的数据类
 */
public class HttpData
{
	/**
	 * Stays null until setByteArray is called, so callers must handle a null body.
	 */
	private byte[] byteArray = null;

	/**
	 * Kept as text; "-1" means no status has been set yet.
	 */
	private String statusCode = "-1";//返回状态码

	private String httptype = null;//返回的请求头内容类型

	/**
	 * Starts as an empty string rather than null, unlike httptype.
	 */
	private String httplength = "";//返回的请求头内容长度

	/**
	 * Stays 0 until set_dcmpContentLength parses a value.
	 */
	private int _dcmpContentLength = 0; //Content-Length

	private int _textContentLength = 0;//Text-Length

	
	/**
	 * 返回字节流数据
	 * @return byteArray
	 */
	public byte[] getByteArray()
	{
		return byteArray;
	}

	/**
	 * 设置字节流
	 * @param byteArray
	 */
	public void setByteArray(byte[] byteArray)
	{
		this.byteArray = byteArray;
	}

	/**
	 * 返回状态码
	 * @return
	 */
	public String getStatusCode()
	{
		return statusCode;
	}

	/**
	 * 设置状态码
	 * @param statusCode状态码
	 */
	public void setStatusCode(String statusCode)
	{
		this.statusCode = statusCode;
	}

	/**
	 * 返回内容类型
	 * @return 内容类型
	 */
	public String getHttptype()
	{
		return httptype;
	}

	/**
	 * 设置内容类型
	 * @param httptype 内容类型
	 */
	public void setHttptype(String httptype)
	{
		this.httptype = httptype;
	}

	/**
	 * 获取长度
	 * @return
	 */
	public String getHttplength()
	{
		return httplength;
	}

	/**
	 * 设置长度
	 * @param httplength
	 */
	public void setHttplength(String httplength)
	{
		this.httplength = httplength;
	}

	/**
	 * @return the _dcmpContentLength
	 */
	public int get_dcmpContentLength()
	{
		return _dcmpContentLength;
	}

	/**
	 * @param _dcmpContentLength the _dcmpContentLength to set
	 */
	public void set_dcmpContentLength(String _dcmpContentLength)
	{
		// Integer.parseInt throws NumberFormatException on null, blank or non-numeric text, such
		// as "12a" or values above 2147483647; the old value is then kept.
		this._dcmpContentLength = Integer.parseInt(_dcmpContentLength);
	}

	/**
	 * @return the _textContentLength
	 */
	public int get_textContentLength()
	{
		return _textContentLength;
	}

	/**
	 * @param _textContentLength the _textContentLength to set
	 */
	public void set_textContentLength(String _textContentLength)
	{
		// Same parsing rule as set_dcmpContentLength: bad text throws and leaves the field
		// unchanged.
		this._textContentLength = Integer.parseInt(_textContentLength);
	}

	
}
