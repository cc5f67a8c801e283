// Stand-in for the business-card OCR SDK's OCRItems: the fields recognised on a card, each a list of lines, returned as the "ocritems" extra (not the real SDK)
package cn.sharp.android.ncr.ocr;

import java.io.Serializable;

public class OCRItems implements Serializable {
	private static final long serialVersionUID = 1L;

	public String[] name;
	public String[] title;
	public String[] address;
	public String[] telephone;
	public String[] cellphone;
	public String[] fax;
	public String[] email;
	public String[] url;
}
