/*
 * Common screen template: onCreate installs a title-bar layout, lets the subclass set up the title
 * bar and supply its content view, then registers the waiting handler with the Controller and
 * pushes the activity onto the activity stack. A waiting dialog, rebuilt in each onStart, is shown
 * and hidden through _waitingHandler messages and can cancel the current Controller command on
 * back; Constant.ISSHOWWAITING is the global flag linking these paths. Activities that implement
 * the location listener stop the service's location updates in onCreate and restart them in
 * onStop. Pause and resume are forwarded to the push and analytics libraries.
 */
package com.sydedex.office.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationListener;
import com.sydedex.edk.R;
import com.sydedex.office.WeiOfficeService;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.controller.UICommand;
import com.sydedex.office.controller.UIController;
import com.sydedex.office.dialog.CustomAlertDialog;
import com.sydedex.office.ui.dialog.OfficeDialog;
import com.sydedex.office.utils.ActivityStackManage;
import com.sydedex.office.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 公共界面样式模板
 */
public abstract class BaseActivity extends Activity {
	
	/**
	 * Set when a full back press dismisses the waiting dialog.
	 */
	public boolean keyBack;
	public boolean isPouse;
	static LinearLayout container;
	public RelativeLayout relativeLayout;
	private FrameLayout mContentViewContain;
	/**
	 * Static, so they hold the size measured by the most recently created activity.
	 */
	public static int screenWidth;
	public static int screenHeight;
	private TextView mTVTitle;
	private Button mBtnLeft, mBtnRight;
	private RelativeLayout mTitleRL;
	public static final String TAG = BaseActivity.class.getSimpleName();
	protected CustomAlertDialog _dialog = null;
	protected boolean _isSetWaitingHandler = false;
	private LayoutInflater mInflater;
	private ViewGroup viewDialog;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_title_layout);
		if (this instanceof AMapLocationListener && WeiOfficeService.SERVICE!=null) {
			WeiOfficeService.SERVICE.stopLocation();
		}
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewDialog = (ViewGroup) mInflater.inflate(
				R.layout.progress_dialog, null);
		BaseActivity.screenWidth = getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();
		BaseActivity.screenHeight = getWindow().getWindowManager()
				.getDefaultDisplay().getHeight();
		findViews();
		// The title bar is set up before addContentView, so subclasses can read intent flags there
		// that their content setup depends on.
		initTitleView(mTVTitle, mBtnLeft, mBtnRight, mTitleRL);
		View contentView = addContentView(mContentViewContain, mInflater);
		// The frame adds the returned view itself, so addContentView implementations inflate with
		// a null parent instead of attaching it.
		mContentViewContain.addView(contentView);
		// The guard keeps handler registration to once per instance.
		if (!_isSetWaitingHandler) {
			_isSetWaitingHandler = true;
			Controller.getInstance().set_activityHandler(_waitingHandler, this);
		}
		// Pushed here and removed in onDestroy.
		ActivityStackManage.getInstance().push(this);
	}

	/**
	 * 子类必须实现
	 * 
	 * @param titleTV
	 *            标题
	 * @param leftBtn
	 *            左按钮
	 * @param rightBtn
	 *            右按钮
	 */
	protected abstract void initTitleView(TextView titleTV, Button leftBtn,
			Button rightBtn, RelativeLayout mTitleRL);

	/**
	 * 子类必须实现添加自己的ConentView
	 * 
	 * @param parentView
	 * @param inflater
	 */
	protected abstract View addContentView(FrameLayout parentView,
			LayoutInflater inflater);

	@Override
	protected void onStart() {
		// A new dialog is made on every start, and each one adds a loop command for UPDATEWAITING
		// aimed at its own handler.
		initWaitDialog();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (this instanceof AMapLocationListener && WeiOfficeService.SERVICE!=null) {
			WeiOfficeService.SERVICE.startLocation();
		}
	}

	protected void initWaitDialog()
	{
		_dialog = new CustomAlertDialog(this,R.style.MyDialogStyleBottom);
		
		UICommand uiCmd = new UICommand(_dialog.handler,Constant.UPDATEWAITING);
		UIController.getInstance().addLoopCommand(uiCmd);
		_dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
			// Counts back-key events for this dialog; a key press delivers both a down and an up
			// event, so the first event (index 1) is ignored and the second (index 2) closes the
			// dialog, cancels the pending command and runs the activity's back handling.
			int index = 0;
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if(keyCode == KeyEvent.KEYCODE_BACK)
				{
					index++;
					if(index%2==0)
					{
						keyBack = true;
						_dialog.hide();
						Constant.ISSHOWWAITING = false;
						Controller.getInstance().cancelCmd();
						onBackPressed();
					}
				}
				// Returning false lets the dialog's own key handling run as well.
				return false;
			}
		});
	}
	@Override
	protected void onDestroy()
	{
		ActivityStackManage.getInstance().removeActivity(this);
		super.onDestroy();
		ToastUtil.dimissWaitingDialog();
		if(_dialog != null)
		{
			_dialog.dismiss();
		}
		_dialog = null;
		try {
			finalize();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}
	
    @Override
    public void onBackPressed() {
    	// While waiting, back only closes the dialog and cancels the command; the activity stays
    	// open.
    	if(Constant.ISSHOWWAITING)
    	{
    		_dialog.hide();
    		Constant.ISSHOWWAITING = false;
    		Controller.getInstance().cancelCmd();
    	}
    	else
    	{
    		super.onBackPressed();
    	}
    }

	/**
	 * Called after STOPWAITING hides the dialog; empty here, for subclasses to override.
	 */
	public void cmdFinish() {
	}

	protected void getDeviceDensity() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
	}

	@Override
	protected void onPause() {
		isPouse = true;
		super.onPause();
		JPushInterface.onPause(BaseActivity.this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(BaseActivity.this);
		MobclickAgent.onResume(this);
	}

	private void findViews() {
		mContentViewContain = (FrameLayout) findViewById(R.id.content_view_contain);
		mTVTitle = (TextView) findViewById(R.id.tv_title);
		mBtnLeft = (Button) findViewById(R.id.btn_left);
		mBtnRight = (Button) findViewById(R.id.btn_right);
		mTitleRL = (RelativeLayout) findViewById(R.id.title_rl);
	}

	/**
	 * Default left-button action closes the screen; subclasses may override it.
	 */
	public void onLiftBtnClick(View view) {
		finish();
	}

	public void onRightBtnClick(View view) {
	}

	public void showToast(String str) {
		// Uses the application context, so the toast holds no reference to this activity.
		Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
	}

	public void setNetworkDialog(Context context) {
		final OfficeDialog dialog = new OfficeDialog(context, "无可用网络，是否检查网络！");
		dialog.showDialog();
		dialog.getCancelBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dimessDialog();
			}
		});
		// Opens the wireless settings screen and leaves the dialog open; cancel only closes it.
		dialog.getSureBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
	}
	/**
	 * STARTWAITIG shows the dialog: arg1 of 0 or -1 means no text, anything else means obj carries
	 * the text as a String, and after show the window content becomes the progress layout inflated
	 * in onCreate. STOPWAITING hides it and calls cmdFinish. Both cases do nothing when _dialog is
	 * null, as after onDestroy.
	 */
	public Handler _waitingHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == Constant.STARTWAITIG)
			{
				int resId = msg.arg1;
				if(_dialog != null)
				{
					if(resId == 0 || resId == -1)
					{
						_dialog.setString(null);
					}
					else
					{
						String waitingValue = (String)msg.obj;
						_dialog.setString(waitingValue);
					}
					Constant.ISSHOWWAITING = true;
					_dialog.show();
					_dialog.getWindow().setContentView(viewDialog);
				}
			}
			else if(msg.what == Constant.STOPWAITING)
			{
				if(_dialog != null)
				{
					Constant.ISSHOWWAITING = false;
					_dialog.hide();
					cmdFinish();
				}
			}
		}
	};
	
}
