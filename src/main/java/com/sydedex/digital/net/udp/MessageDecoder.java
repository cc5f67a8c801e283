/*
 * Turns a received datagram into a response object. hexString turns the bytes into hex text,
 * filters out one byte value, then cuts a fixed 26-digit head and 2-digit tail. Each public method
 * reads its fields from fixed digit offsets of what remains.
 */
package com.sydedex.digital.net.udp;

import com.sydedex.digital.net.udp.response.CommonResponse;
import com.sydedex.digital.net.udp.response.GpsUploadResponse;
import com.sydedex.digital.net.udp.response.LoginResponse;
import com.sydedex.office.utils.Tools;

public class MessageDecoder {
	/**
	 * Offsets count hex digits in the trimmed body, two per byte: the code is bytes 0–1, the ID
	 * byte 2 and the result byte 3. A body shorter than 8 digits makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	public static CommonResponse getCommonResponse(byte[] responseByte) {
		String responseString = hexString(responseByte);
		CommonResponse response = new CommonResponse();
		response.setResponseCode(responseString.substring(0, 4));
		response.setResponseID(responseString.substring(4, 6));
		response.setResponseResult(responseString.substring(6, 8));
		return response;
	}

	private static String hexString(byte[] responseByte) {
		// Every byte whose hex text is "8e" is dropped; only whole byte-aligned digit pairs match.
		String responseHexString = dropByte8e(Tools.bytesToHexString(responseByte));
		// The head is cut after filtering, so a dropped pair inside the first 26 digits shifts
		// every later field left; the offsets apply to the filtered text.
		responseHexString = responseHexString.substring(26, responseHexString.length());
		// This removes the final byte. Together with the head cut, a message needs at least 28
		// digits (14 bytes) after filtering, or substring throws.
		responseHexString = responseHexString.substring(0, responseHexString.length() - 2);
		return responseHexString;
	}

	private static String dropByte8e(String hex) {
		StringBuilder sb = new StringBuilder();
		// Stepping by two tests only byte-aligned pairs: "018e02" becomes "0102", while "a8e0"
		// keeps both pairs. An odd trailing digit is kept as a one-character piece.
		for (int i = 0; i < hex.length(); i += 2) {
			String pair = hex.substring(i, Math.min(i + 2, hex.length()));
			if (!pair.equals("8e")) {
				sb.append(pair);
			}
		}
		return sb.toString();
	}

	public static LoginResponse getLoginResponse(byte[] responseByte) {
		String responseString = hexString(responseByte);
		LoginResponse response = new LoginResponse();
		response.setResponseCode(responseString.substring(0, 4));
		response.setResponseID(responseString.substring(4, 6));
		response.setResponse(responseString.substring(6, 8));
		// The version is the two bytes at digits 8–12, read as a number and divided by 10.0. If
		// hexTOInt reads hex, "000c" gives 12 and the string "1.2".
		response.setVersion(String.valueOf(Tools.hexTOInt(responseString.substring(8, 12)) / 10.0));
		return response;
	}

	public static GpsUploadResponse getCommonGpsUploadResponse(byte[] responseByte) {
		String responseString = hexString(responseByte);
		GpsUploadResponse response = new GpsUploadResponse();
		response.setResponseCode(responseString.substring(0, 4));
		response.setResponseID(responseString.substring(4, 6));
		response.setResponseResult(responseString.substring(6, 8));
		// The area field is three bytes, digits 8–14, so this body needs at least 14 digits.
		response.setResponseArea(responseString.substring(8, 14));
		return response;
	}
}
