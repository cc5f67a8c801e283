/*
 * Builds an attendance-area request from a place name and the coordinates and radius returned by
 * SetSpaceAddressActivity, plus nearby Wi-Fi networks picked from a list. initWifiInfo reads scan
 * results once while the content view is built, keeps every access point in entityList and shows
 * one row per distinct SSID from noRepeatList. Tapping rows toggles their selected flag; on
 * submit, every scanned access point whose SSID matches a selected row goes into the request,
 * which is queued on the Controller and answered through handler. The from_mine_page extra
 * switches between a confirm-and-finish mode and a step that moves on to AddDepartmentActivity.
 */
package com.sydedex.office.ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.adapter.WifiListAdapter;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.AddAttendRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.ui.view.IconEditText;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddWorkspaceActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView choicePlaceIV;
	private IconEditText workplaceNameIET;
	SharedPreferencesUtil preferences;
	private Button addOtherPlaceBtn;
	private ListView wifiList;
	private WifiListAdapter wifiAdapter;
	/**
	 * True when opened with from_mine_page; set in initTitleView, which the base class runs before
	 * addContentView, so findViews and the click handlers can rely on it.
	 */
	private boolean flag;
	/**
	 * Filled only by onActivityResult; stays 0 if no place was picked, and is sent as a string in
	 * the request.
	 */
	private double lat;
	private double lon;
	private int radius;
	private String addressName;
	private WifiListAdapter.WifiEntity entity;
	/**
	 * Every scanned access point, including several BSSIDs that share one SSID.
	 */
	ArrayList<WifiListAdapter.WifiEntity> entityList = new ArrayList<WifiListAdapter.WifiEntity>();
	/**
	 * One entry per distinct SSID, first occurrence kept; it is the adapter's data, so list
	 * positions index into it and selection state lives on its entries.
	 */
	ArrayList<WifiListAdapter.WifiEntity> noRepeatList = new ArrayList<WifiListAdapter.WifiEntity>();

	@Override
	protected void initTitleView(TextView titleTV, Button leftBtn,
			Button rightBtn, RelativeLayout titleRL) {
		// Must be read here rather than later, because findViews runs after this method and uses
		// flag to label the extra button.
		flag = getIntent().getBooleanExtra("from_mine_page", false);
		if (flag) {
			rightBtn.setText("确定");
		} else {
			rightBtn.setText("下一步");
			leftBtn.setVisibility(View.GONE);
		}
		titleTV.setText("添加考勤区域");
		rightBtn.setBackground(null);
	}

	@Override
	protected View addContentView(FrameLayout parentView,
			LayoutInflater inflater) {
		preferences = SharedPreferencesUtil.getInstance(this);
		View view = inflater.inflate(R.layout.layout_add_workspace, null);
		findViews(view);
		// Builds the Wi-Fi list from the latest scan at creation; nothing rescans later, so the
		// list holds only results available when the screen opens.
		initWifiInfo();
		return view;
	}

	private void findViews(View view) {
		workplaceNameIET = (IconEditText) view.findViewById(R.id.work_place_et);
		choicePlaceIV = (ImageView) view.findViewById(R.id.work_place_iv);
		addOtherPlaceBtn = (Button) view
				.findViewById(R.id.add_other_workplace_id);
		addOtherPlaceBtn.setVisibility(View.GONE);
		wifiList = (ListView) view.findViewById(R.id.wifi_list);
		if (flag) {
			addOtherPlaceBtn.setText("确定");
		}
		setListener();
	}

	private void setListener() {
		choicePlaceIV.setOnClickListener(this);
		addOtherPlaceBtn.setOnClickListener(this);
		wifiList.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onRightBtnClick(View view) {
		// Confirm mode checks the name and the Wi-Fi choice and finishes in handler on success;
		// the other mode sends the request only if a name is set, then opens the next screen at
		// once without waiting for the reply.
		if (flag) {
			addMustWorkplace();
		} else {
			addWorkplace();
			startActivity(new Intent(this, AddDepartmentActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.work_place_iv:
			// Request code 0 is what onActivityResult checks before taking the address,
			// coordinates and radius.
			startActivityForResult(new Intent(this, SetSpaceAddressActivity.class), 0);
			break;
		case R.id.add_other_workplace_id:
			addWorkplace();
			if (flag) {
				finish();
			} else {
				// Clearing every selection after queuing lets the next area start with no Wi-Fi
				// chosen.
				for (int i = 0; i < noRepeatList.size(); i++) {
					noRepeatList.get(i).selected = false;
				}
				wifiAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position maps straight into noRepeatList because that list backs the adapter.
			WifiListAdapter.WifiEntity entity = noRepeatList.get(position);
			if (entity.selected) {
				entity.setSelected(false);
			} else {
				entity.setSelected(true);
			}
			wifiAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Unlike addMustWorkplace, an empty Wi-Fi selection is sent as an empty list, and an empty
	 * name skips the request without any message.
	 */
	private void addWorkplace() {
		addressName = workplaceNameIET.getText().toString();
		if (!TextUtils.isEmpty(addressName)) {
			AddAttendRequestBean bean = new AddAttendRequestBean();
			bean.setAddress(addressName);
			bean.setLatitude(String.valueOf(lat));
			bean.setLongitude(String.valueOf(lon));
			bean.setRound(String.valueOf(radius));
			bean.setUserId(Constant.getLoginResponseBean(this).getUserId());
			List<WifiListAdapter.WifiEntity> selectWifiList = new ArrayList<WifiListAdapter.WifiEntity>();
			// Expands each selected SSID back to all its scanned access points: if SSID Office was
			// seen on two BSSIDs and its row is selected, both entries are added, so the request
			// carries every MAC seen for that network.
			for (int i = 0; i < noRepeatList.size(); i++) {
				WifiListAdapter.WifiEntity en = noRepeatList.get(i);
				for (int j = 0; j < entityList.size(); j++) {
					if (en.selected
							&& en.wifiName.equals(entityList.get(j)
									.getWifiName())) {
						selectWifiList.add(entityList.get(j));
					}
				}

			}
			bean.setWifiList(selectWifiList);
			// The reply comes back to handler as a message whose what is ADD_WORKPLACE and whose
			// obj is this Command.
			Command comm = new Command(Constant.ADD_WORKPLACE, handler);
			comm._param = bean;
			comm._isWaiting = false;
			Controller.getInstance().addCommand(comm);
			// The waiting dialog is closed in handler when the reply arrives.
			ToastUtil.showWaitingDialog(this, "正在添加办公地点...");
		}
	}

	private void addMustWorkplace() {
		addressName = workplaceNameIET.getText().toString();
		if (!TextUtils.isEmpty(addressName)) {
			AddAttendRequestBean bean = new AddAttendRequestBean();
			bean.setAddress(addressName);
			bean.setLatitude(String.valueOf(lat));
			bean.setLongitude(String.valueOf(lon));
			bean.setRound(String.valueOf(radius));
			bean.setUserId(Constant.getLoginResponseBean(this).getUserId());
			List<WifiListAdapter.WifiEntity> selectWifiList = new ArrayList<WifiListAdapter.WifiEntity>();
			for (int i = 0; i < noRepeatList.size(); i++) {
				WifiListAdapter.WifiEntity en = noRepeatList.get(i);
				for (int j = 0; j < entityList.size(); j++) {
					if (en.selected
							&& en.wifiName.equals(entityList.get(j)
									.getWifiName())) {
						selectWifiList.add(entityList.get(j));
					}
				}

			}
			// Checked after expansion; a selected row always matches at least its own entry in
			// entityList, so zero here means no row is selected.
			if (selectWifiList.size() == 0) {
				showToast("请选择考勤WIFI");
				return;
			}
			bean.setWifiList(selectWifiList);
			Command comm = new Command(Constant.ADD_WORKPLACE, handler);
			comm._param = bean;
			comm._isWaiting = false;
			Controller.getInstance().addCommand(comm);
			ToastUtil.showWaitingDialog(this, "正在添加办公地点...");
		} else {
			showToast("请选择或输入办公地点");
		}
	}

	/**
	 * Closes the waiting dialog, then reads _isSuccess as a status: 200 records for the stored
	 * user id that a workplace was added, shows the server message and finishes only in confirm
	 * mode; 500 shows the error message when one was returned; other codes only close the dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constant.ADD_WORKPLACE) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					preferences.saveAddWorkPlace(
							preferences.readUserId(), true);
					BaseResponseBean bean = (BaseResponseBean) cmd._resData;
					Toast.makeText(AddWorkspaceActivity.this, bean.getMsg(), Toast.LENGTH_LONG)
							.show();
					if (flag) {
						finish();
					}
					break;
				case 500:
					ToastUtil.dimissWaitingDialog();
					BaseResponseBean errorBean = (BaseResponseBean) cmd._resData;
					if (errorBean != null)
						Toast.makeText(AddWorkspaceActivity.this,
								errorBean.getMsg(), Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}
		}

	};

	private void initWifiInfo() {
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// getScanResults returns what the system last scanned; this method starts no scan of its
		// own.
		List<ScanResult> scanList = wm.getScanResults();
		WifiInfo wi = wm.getConnectionInfo();

		Log.e("======", wi.getMacAddress() + "==" + wi.getBSSID() + "=="
				+ wi.getSSID());
		for (int i = 0; i < scanList.size(); i++) {
			ScanResult sc = scanList.get(i);
			WifiListAdapter.WifiEntity wifi = new WifiListAdapter.WifiEntity();
			wifi.setWifiName(sc.SSID);
			wifi.setWifiMac(sc.BSSID);
			Log.e("======", wifi.getWifiName() + "==" + wifi.getWifiMac());
			entityList.add(wifi);
		}
		// With no results the adapter is never created and the list stays empty.
		if (entityList.size() > 0) {
			removeRepeatWifi();
			wifiAdapter = new WifiListAdapter(this);
			wifiAdapter.setData(noRepeatList);
			wifiList.setAdapter(wifiAdapter);
		}
	}

	/**
	 * De-duplicates by SSID in first-seen order with a nested scan: results A, B, A give A, B, and
	 * the entry kept for A is the first one scanned.
	 */
	private void removeRepeatWifi() {
		for (int i = 0; i < entityList.size(); i++) {
			boolean repeat = false; //假定不重复
			for (int j = 0; j < noRepeatList.size(); j++) {
				if (entityList.get(i).getWifiName().equals(
						noRepeatList.get(j).getWifiName())) {
					repeat = true;
					break;
				}
			}
			if (!repeat) {
				noRepeatList.add(entityList.get(i));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The edit text is only replaced when a name came back, so a typed name survives an empty
		// result; coordinates and radius are always replaced, falling back to 0 when absent.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			addressName = data.getStringExtra("ADDRESSNAME");
			if (!TextUtils.isEmpty(addressName)) {
				workplaceNameIET.setText(addressName);
			}
			lat = data.getDoubleExtra("LATITUDE", 0);
			lon = data.getDoubleExtra("LONGITUDE", 0);
			radius = data.getIntExtra("RADIUS", 0);
		}
	}
}
