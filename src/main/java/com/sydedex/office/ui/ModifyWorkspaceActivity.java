/*
 * Lets the user pick a saved attendance location and tick the nearby Wi‑Fi networks that belong to
 * it, then sends the change to the server. Wi‑Fi scan results are read once, when the content view
 * is built. They are stored in entityList, and noRepeatList keeps one entry per SSID to back the
 * tickable Wi‑Fi list. Each onResume asks for the saved locations, and matchWifi ticks the
 * networks saved for the chosen one. Both requests answer through handler, keyed by the command
 * constant.
 */
package com.sydedex.office.ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.adapter.AttendAdapter;
import com.sydedex.office.adapter.WifiListAdapter;
import com.sydedex.office.adapter.WifiListAdapter.WifiEntity;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.AddAttendRequestBean;
import com.sydedex.office.net.request.ListAttendRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.ListAttendResponseBean;
import com.sydedex.office.net.response.ListAttendResponseBean.Attend;
import com.sydedex.office.net.response.ListAttendResponseBean.WifiInfo;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改考勤地点界面
 */
public class ModifyWorkspaceActivity extends BaseActivity implements
		OnClickListener {

	private Button addOtherPlaceBtn;
	private ListView wifiList;
	private double lat;
	private double lon;
	private int radius;
	private String addressName;
	private WifiListAdapter wifiAdapter;
	private AttendAdapter attendAdapter;
	SharedPreferencesUtil preferences;
	/**
	 * Every scanned access point, one per BSSID, so one SSID can appear several times.
	 */
	ArrayList<WifiEntity> entityList = new ArrayList<WifiEntity>();
	/**
	 * First entry for each SSID, holding the same objects as entityList, so a tick set here is
	 * what modifyWorkplace reads back.
	 */
	ArrayList<WifiEntity> noRepeatList = new ArrayList<WifiEntity>();
	private String addrId;// 地点ID
	/**
	 * Starts at 0, matching the row initAddedAttend selects, so tapping that first row again does
	 * nothing.
	 */
	private int attendSelectIndex;// 已存在考勤地点选中项
	private ListView addedWifiList;// 已存在考勤地点ListView
	private ArrayList<Attend> attendList;

	@Override
	protected void initTitleView(TextView leftTxt, Button btnLeft,
			Button btnRight, RelativeLayout rlTitle) {
		leftTxt.setText("修改考勤区域");
		btnRight.setBackgroundResource(R.drawable.selector_add);
	}

	@Override
	protected View addContentView(FrameLayout container, LayoutInflater inflater) {
		preferences = SharedPreferencesUtil.getInstance(this);
		View view = inflater.inflate(R.layout.layout_modify_workspace, null);
		findViews(view);
		// The scan is read only here, so the Wi‑Fi list does not refresh on resume; only the
		// location list does.
		initWifiInfo();
		return view;
	}

	private void findViews(View view) {
		addedWifiList = (ListView) view.findViewById(R.id.added_wifi_list);
		addOtherPlaceBtn = (Button) view.findViewById(R.id.add_other_workplace_id);
		addOtherPlaceBtn.setText("保存");
		wifiList = (ListView) view.findViewById(R.id.wifi_list);
		setListener();
	}

	private void setListener() {
		addOtherPlaceBtn.setOnClickListener(this);
		wifiList.setOnItemClickListener(itemClickListener);
		addedWifiList.setOnItemClickListener(attendItemClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from AddWorkspaceActivity, so a newly added
		// location appears; each reply resets the selection to the first row.
		listAttendCmd();
	}

	/**
	 * 考勤列表菜单点击事件
	 */
	OnItemClickListener attendItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Tapping the row that is already selected is ignored, so manual ticks on the Wi‑Fi
			// list survive.
			if (attendSelectIndex != position) {
				Attend entity = attendList.get(position);
				addressName = entity.getAttendUser();
				addrId = entity.getAddrId();
				attendSelectIndex = position;
				// 更新选中项
				attendAdapter.setSelectIndex(attendSelectIndex);
				ArrayList<WifiInfo> tempList = entity.getWifiList();
				// Re-ticks the Wi‑Fi list from the chosen location's saved networks, which drops
				// any unsaved manual ticks.
				matchWifi(tempList);
				// 没有扫描到wifi时不存在wifi adapter
				if (wifiAdapter != null) {
					wifiAdapter.setData(noRepeatList);
					wifiAdapter.notifyDataSetChanged();
				}
				attendAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onRightBtnClick(View v) {
		Intent addIntent = new Intent(ModifyWorkspaceActivity.this,
				AddWorkspaceActivity.class);
		addIntent.putExtra("from_mine_page", true);
		startActivity(addIntent);
	}

	/**
	 * 根据选中项匹配wifi列表
	 * 
	 * @param tempList
	 */
	private void matchWifi(ArrayList<WifiInfo> tempList) {
		// All ticks are cleared first so networks of the previous location do not stay selected.
		for (WifiEntity wi : noRepeatList) {
			wi.selected = false;
		}
		if (null != tempList && tempList.size() != 0) {
			for (int i = 0; i < tempList.size(); ++i) {
				WifiInfo wi = tempList.get(i);
				for (int j = 0; j < noRepeatList.size(); ++j) {
					// Matching uses the SSID only. Example: saved "A" and "C" against scanned "A"
					// and "B" ticks only "A"; "C" is out of range and is not listed.
					if (wi.getWifi().equals(noRepeatList.get(j).getWifiName())) {
						noRepeatList.get(j).setSelected(true);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.add_other_workplace_id: {
			modifyWorkplace();
		}
			break;

		default:
			break;
		}

	}

	/**
	 * 修改考勤区域
	 */
	private void modifyWorkplace() {
		AddAttendRequestBean bean = new AddAttendRequestBean();
		bean.setAddress(addressName);
		bean.setLatitude(String.valueOf(lat));
		bean.setLongitude(String.valueOf(lon));
		bean.setRound(String.valueOf(radius));
		bean.setUserId(SharedPreferencesUtil.getInstance(this).readUserId());
		bean.setAddrId(addrId);
		List<WifiEntity> selectWifiList = new ArrayList<WifiEntity>();
		// For each ticked name, every scanned access point with that SSID is added. Example: two
		// routers named "A" with different BSSIDs and "A" ticked put both entries in the request.
		for (int i = 0; i < noRepeatList.size(); ++i) {
			for (int j = 0; j < entityList.size(); ++j) {
				WifiEntity en = noRepeatList.get(i);
				if (en.selected) {
					if (en.wifiName.equals(entityList.get(j).getWifiName())) {
						selectWifiList.add(entityList.get(j));
					}
				}
			}
		}
		bean.setWifiList(selectWifiList);

		// The reply reaches handler as ADD_WORKPLACE, and that code closes the dialog shown below.
		Command comm = new Command(Constant.ADD_WORKPLACE, handler);
		comm._param = bean;
		comm._isWaiting = false;
		(Controller.getInstance()).addCommand(comm);

		ToastUtil.showWaitingDialog(this, "正在添加办公地点...");
	}

	/**
	 * 获取考勤区域信息
	 */
	private void listAttendCmd() {
		ListAttendRequestBean bean = new ListAttendRequestBean();
		bean.setEntId(Constant.getLoginResponseBean(this).getEndId());
		bean.setUserId(Constant.getLoginResponseBean(this).getUserId());

		(Controller.getInstance()).set_activityHandler(_waitingHandler, this);
		Command comm = new Command(Constant.LISTATTEND, handler);
		comm._param = bean;
		comm._isWaiting = false;
		(Controller.getInstance()).addCommand(comm);
		ToastUtil.showWaitingDialog(this, "正在获取办公场所...");
	}

	/**
	 * 获取wifi列表信息
	 */
	private void initWifiInfo() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		List<ScanResult> resultList = wifiManager.getScanResults();
		for (int i = 0; i < resultList.size(); ++i) {
			ScanResult item = resultList.get(i);
			WifiEntity wifi = new WifiEntity();
			wifi.setWifiName(item.SSID);
			wifi.setWifiMac(item.BSSID);
			entityList.add(wifi);
		}
		// The Wi‑Fi adapter exists only if the scan returned results, which is why the other code
		// checks wifiAdapter for null.
		if (entityList.size() > 0) {
			removeRepeatWifi();
			wifiAdapter = new WifiListAdapter(this);

			wifiAdapter.setData(noRepeatList);// 设置wifi adapter数据
			wifiList.setAdapter(wifiAdapter);
		}
	}

	/**
	 * 初始化已存在考勤区域信息
	 * 
	 * @param attendList
	 */
	private void initAddedAttend(ArrayList<Attend> attendList) {
		attendAdapter = new AttendAdapter(this);
		attendAdapter.setData(attendList);
		addedWifiList.setAdapter(attendAdapter);
		// With an empty list nothing is selected, and addressName and addrId keep their earlier
		// values.
		if (attendList.size() > 0) {
			addressName = attendList.get(0).getAttendUser();
			addrId = attendList.get(0).getAddrId();
			attendSelectIndex = 0;
			matchWifi(attendList.get(0).getWifiList());
			if (wifiAdapter != null) {
				wifiAdapter.notifyDataSetChanged();
			}
		}
	}

	// 去除重复的wifi名称
	private void removeRepeatWifi() {
		// Keeps the first occurrence of each SSID and skips later ones, in quadratic time.
		// Example: "A", "B", "A" becomes "A", "B".
		for (int i = 0; i < entityList.size(); ++i) {
			boolean repeat = false;
			for (int j = 0; j < noRepeatList.size(); ++j) {
				if (entityList.get(i).getWifiName()
						.equals(noRepeatList.get(j).getWifiName())) {
					repeat = true;
					break;
				}
			}
			if (!repeat) {
				noRepeatList.add(entityList.get(i));
			}
		}
	}

	/**
	 * wifiList列表点击事件
	 */
	OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			WifiEntity entity = noRepeatList.get(position);
			// Flips the tick on the shared WifiEntity, and it stays there until the user saves.
			if (entity.selected) {
				entity.setSelected(false);
			} else {
				entity.setSelected(true);
			}
			wifiAdapter.notifyDataSetChanged();
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constant.ADD_WORKPLACE) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				// 200 and 500 are the outcome codes handled from _isSuccess; any other value only
				// closes the dialog.
				switch (cmd._isSuccess) {
				case 200: {
					// Records, under the current user id, that a workplace was added.
					preferences
							.saveAddWorkPlace(preferences
									.readUserId(), true);
					BaseResponseBean bean = (BaseResponseBean) cmd._resData;
					Toast.makeText(ModifyWorkspaceActivity.this, bean.getMsg(), Toast.LENGTH_LONG)
							.show();
				}
					break;
				case 500: {
					ToastUtil.dimissWaitingDialog();
					BaseResponseBean bean = (BaseResponseBean) cmd._resData;
					if (null != bean) {
						Toast.makeText(ModifyWorkspaceActivity.this, bean.getMsg(),
								Toast.LENGTH_LONG).show();
					}
				}
					break;
				default:
					break;
				}

			} else if (msg.what == Constant.LISTATTEND) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				ListAttendResponseBean responseBean = (ListAttendResponseBean) cmd._resData;
				switch (cmd._isSuccess) {
				case 200:
					attendList = responseBean.getItemList();
					initAddedAttend(attendList);
					break;
				case 500:
					// The server message is shown only when the bean exists and its text is
					// non-empty.
					if (responseBean != null
							&& !TextUtils.isEmpty(responseBean.getMsg())) {
						Toast.makeText(ModifyWorkspaceActivity.this,
								responseBean.getMsg(), Toast.LENGTH_LONG)
								.show();
					}
					break;
				default:
					break;
				}

			}
		}

	};

}
