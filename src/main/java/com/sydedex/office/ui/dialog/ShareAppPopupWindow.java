/*
 * Shows a full-width share sheet in which only the WeChat option and the cancel button are
 * visible, and posts a fixed share text loaded from string resources. onCreate wires all four
 * clickable rows to onClick, which runs the chosen action and then closes the activity. The WeChat
 * path builds a text message and sends it through the WeChat SDK. The QQ path creates the Tencent
 * instance held in mTencent, and onActivityResult needs that instance to pass the QQ result back
 * to the SDK.
 */
package com.sydedex.office.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareAppPopupWindow extends Activity implements View.OnClickListener {
	
	/**
	 * Stays null until share() runs, so onActivityResult forwards nothing unless a QQ share was
	 * started.
	 */
	private Tencent mTencent;

	private LinearLayout btnShareQQ;
	private LinearLayout btnShareWechat;
	private LinearLayout btnShareEmail;
	private Button cancelBtn;
	
	/**
	 * Filled from the share_app_info string resource in onCreate, before any click can read it.
	 */
	private String shareContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_dialog_share);
		
		TextView tvTopText =(TextView) findViewById(R.id.layout_top_title_id);
		tvTopText.setText("软件分享");
		
		btnShareQQ = (LinearLayout)findViewById(R.id.dialog_btn_share_qq_id);
		btnShareWechat = (LinearLayout) findViewById(R.id.dialog_btn_share_wechat_id);
		btnShareEmail = (LinearLayout)findViewById(R.id.dialog_btn_share_email_id);
		btnShareQQ.setOnClickListener(this);
		btnShareWechat.setOnClickListener(this);
		btnShareEmail.setOnClickListener(this);
		cancelBtn = (Button)findViewById(R.id.dialog_cancel_view);
		cancelBtn.setOnClickListener(this);
		// QQ and email are hidden, so only WeChat and cancel can reach onClick from this screen.
		btnShareQQ.setVisibility(View.GONE);
		btnShareEmail.setVisibility(View.GONE);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();   //为获取屏幕宽、高     
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值     
		Point point = new Point();
		
		d.getSize(point);// 获取屏幕宽
		// Only the width is replaced, with the display width in pixels; the other window
		// attributes read above are written back unchanged.
		p.width = point.x; // 宽度设置为屏幕宽    
		getWindow().setAttributes(p);     //设置生效         
		shareContent = getResources().getString(R.string.share_app_info);
	}
	@Override
	public void onClick(View v) {
		// Every branch except the default calls finish(), so the sheet closes right after the
		// action starts.
		switch(v.getId()){
		case R.id.dialog_btn_share_qq_id:
			share();
			finish();
			break;
		case R.id.dialog_btn_share_wechat_id:
			shareByWX();
			finish();
			break;
		case R.id.dialog_btn_share_email_id:
			Intent emialIntent = new Intent(this,SendEmailPopupWindow.class);
			// Passes the loginName and password extras from this activity's own Intent on to the
			// email screen; a missing extra is passed on as null.
			emialIntent.putExtra("loginName" , getIntent().getStringExtra("loginName"));
			emialIntent.putExtra("password", getIntent().getStringExtra("password"));
			startActivity(emialIntent);
			finish();
			break;
		case R.id.dialog_cancel_view:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void shareByWX() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",false);

		// 将应用的appId注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");

		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		// The toast and the assignment test the same condition, so empty content gives only a
		// toast and a WXTextObject with no text; sendReq below runs in both cases.
		if(TextUtils.isEmpty(shareContent)){
			Toast.makeText(this, "分享内容不能为空", Toast.LENGTH_LONG).show();
		}
		if (!TextUtils.isEmpty(shareContent)) {
			textObj.text = shareContent;
		}
		
		// 用WXTextObject对象初始化一个WXMediaMessage对象
		
		WXMediaMessage msg = new WXMediaMessage(textObj);
		msg.description = "分享";
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Gives each request its own id, for example "webpage" followed by the current
		// milliseconds.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// Scene 0 is the value in req.scene that goes to sendReq.
		req.scene = 0;
		// 调用api接口发送数据到微信
		api.sendReq(req);
	}

	/**
	 * Appends the current time in milliseconds to type, so with a clock of 42 ms, "webpage" gives
	 * "webpage42" and null gives "42".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	public void share(){
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		Bundle bundle = new Bundle();
        // These four keys make up the whole QQ share; none of them uses shareContent.
        bundle.putString("targetUrl", "http://www.sharedapp.example/");
        bundle.putString("title", "我在测试");
        bundle.putString("summary", "测试");
        bundle.putString("appName", "e打卡");
        mTencent.shareToQQ(this, bundle, qqShareListener);
	}
	
	/**
	 * Uses the application context, which stays valid after onClick has already called finish() on
	 * this activity.
	 */
	IUiListener qqShareListener = new IUiListener() {
	    @Override
	    public void onCancel() {
	    	Toast.makeText(getApplicationContext(), "分享取消", Toast.LENGTH_LONG).show();
	    }
	    @Override
	    public void onComplete(Object response) {
	    	Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_LONG).show();
	    }
	    @Override
	    public void onError(UiError e) {
	    	Toast.makeText(getApplicationContext(), "分享错误", Toast.LENGTH_LONG).show();
	    }
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Tencent SDK receives the result of the screen it opened only through this call.
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}
}
