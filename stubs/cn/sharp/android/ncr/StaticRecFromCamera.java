// Stand-in for the business-card OCR SDK's StaticRecFromCamera: the recogniser needs a camera, so this plain Activity finishes at once with RESULT_CANCELED; a test plays the recogniser by handing the caller an "ocritems" OCRItems result (not the real SDK)
package cn.sharp.android.ncr;

import android.app.Activity;
import android.os.Bundle;

public class StaticRecFromCamera extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 没有摄像头识别，不返回名片
		setResult(RESULT_CANCELED);
		finish();
	}
}
