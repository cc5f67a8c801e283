/*
 * Collects a new employee's name, phone, optional email, office area, department and an
 * attend-mode toggle, then submits them as an add-employee command through the shared Controller.
 * Office areas and departments are fetched on demand with their own commands. All three commands
 * report back to one Handler, which routes on the message code. A fetched list opens a picker
 * dialog whose item click stores addressId or groupId and sets the label text, so those ids stay
 * null until a pick is made. On a successful add, the returned login name and password are passed
 * to SharePopupWindow and a broadcast is sent.
 */
package com.sydedex.office.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.AddUserRequestBean;
import com.sydedex.office.net.request.ListAttendRequestBean;
import com.sydedex.office.net.request.ListGroupRequestBean;
import com.sydedex.office.net.response.AddEmployeeResponseBean;
import com.sydedex.office.net.response.ListAttendResponseBean;
import com.sydedex.office.net.response.ListGroupResponseBean;
import com.sydedex.office.ui.dialog.SharePopupWindow;
import com.sydedex.office.ui.view.IconEditText;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddEmployeeActivity extends BaseActivity implements
		View.OnClickListener {
	private IconEditText mNameIET;
	private IconEditText mPhoneIET;
	private IconEditText mEmailIET;
	private TextView mWorkspaceTV;
	private TextView mDepartementTV;
	private Button mAddEmployeeBtn;

	private ImageView checkBoxIV;
	private TextView checkBoxTV;

	private String groupId = null; // 选中部门id

	private String addressId = null; // 选中办公区域id

	private SharedPreferencesUtil preferences;

	/**
	 * Toggled by checkBoxClicked and read only when the request is built in next().
	 */
	private boolean isSelect = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads the saved login bean into the shared static, which getListGroup reads directly for
		// the enterprise, user and group ids.
		preferences = SharedPreferencesUtil.getInstance(this);
		Constant.LOGIN_RESPONSEBEAN = preferences.readLoginBean();

	}

	@Override
	public void onClick(View v) {
		// The checkbox image and its label both toggle the same flag. The add button is hidden in
		// findViews, so submitting normally goes through onRightBtnClick.
		switch (v.getId()) {
		case R.id.register_office_space_tv:
			getListAttend();
			break;
		case R.id.register_department_tv:
			getListGroup();
			break;
		case R.id.checkbox_iv:
			checkBoxClicked();
			break;
		case R.id.check_tv:
			checkBoxClicked();
			break;
		case R.id.add_employee_ok_id:
			next();
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Validates in order: an empty name stops with a toast before the phone is read, and an empty
	 * phone stops the same way. Email is optional. No request is sent and no waiting dialog is
	 * shown unless both name and phone are present.
	 */
	private void next() {
		String strName = mNameIET.getText().toString();

		if (TextUtils.isEmpty(strName)) {
			Toast.makeText(this, "请输入员工姓名", Toast.LENGTH_LONG).show();
		} else {
			String strPhone = mPhoneIET.getText().toString();
			if (TextUtils.isEmpty(strPhone)) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
			} else {
				String strEmail = mEmailIET.getText().toString();
				AddUserRequestBean bean = new AddUserRequestBean();
				bean.setUserName(strName);
				bean.setPhone(strPhone);
				// Email is set only when non-empty; otherwise the bean's field is left untouched.
				if (!TextUtils.isEmpty(strEmail)) {
					bean.setEmail(strEmail);
				}
				// These hold whatever the picker last chose, or null if the user never picked an
				// item.
				bean.setAddressId(addressId);
				bean.setGroupId(groupId);
				// The enterprise id comes from the login bean, and the logged-in user is set as
				// both parent and creator of the new account.
				bean.setEntId(Constant.getLoginResponseBean(this).getEndId());
				bean.setParentId(Constant.getLoginResponseBean(this).getUserId());
				bean.setCreateId(Constant.getLoginResponseBean(this).getUserId());
				// For example, a ticked checkbox gives isSelect true and sends "2"; unticked sends
				// "1".
				bean.setAttendMode(isSelect ? "2" : "1");
				Command comm = new Command(Constant.ADD_EMPLOYEE, handler);
				comm._param = bean;
				comm._isWaiting = false;
				Controller.getInstance().addCommand(comm);
				// The handler closes this dialog when the ADD_EMPLOYEE result arrives.
				ToastUtil.showWaitingDialog(this, "正在添加员工...");
			}
		}
	}

	/**
	 * Receives every command result. msg.what holds the command code and msg.obj holds the
	 * Command, whose _isSuccess is 200 on success or 500 on failure. Any other status only closes
	 * the waiting dialog.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == Constant.ADD_EMPLOYEE) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					AddEmployeeResponseBean bean = (AddEmployeeResponseBean) cmd._resData;
					Toast.makeText(AddEmployeeActivity.this, bean.getMsg(),
							Toast.LENGTH_LONG).show();
					// On success, the generated login name and password are handed to
					// SharePopupWindow, which is started as an activity, and then the user-info
					// broadcast is sent.
					Intent successIntent = new Intent(AddEmployeeActivity.this,
							SharePopupWindow.class);
					successIntent.putExtra("loginName", bean.getLoginName());
					successIntent.putExtra("password", bean.getPassword());
					startActivity(successIntent);
					sendBroadCast();
					break;
				case 500:
					AddEmployeeResponseBean bean2 = (AddEmployeeResponseBean) cmd._resData;
					// A 500 result may carry no response bean; in that case nothing is shown.
					if (bean2 != null) {
						Toast.makeText(AddEmployeeActivity.this,
								bean2.getMsg(), Toast.LENGTH_LONG).show();
					}
					break;
				}
			} else if (msg.what == Constant.LISTATTEND) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:

					ListAttendResponseBean bean = (ListAttendResponseBean) cmd._resData;
					List<ListAttendResponseBean.Attend> attendList = bean.getItemList();
					// A null or empty list means no office area is set up, so a toast is shown
					// instead of an empty picker.
					if (attendList == null || attendList.size() == 0) {
						Toast.makeText(AddEmployeeActivity.this, "您还未设置办公区域",
								Toast.LENGTH_LONG).show();
					} else {
						showBaseInfoDailog(attendToObject(attendList), "办公区域选择");
					}
					break;
				case 500:
					ListAttendResponseBean bean2 = (ListAttendResponseBean) cmd._resData;
					if (cmd._resData != null) {
						bean2 = (ListAttendResponseBean) cmd._resData;
						Toast.makeText(AddEmployeeActivity.this,
								bean2.getMsg(), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(AddEmployeeActivity.this, "网络异常",
								Toast.LENGTH_LONG).show();
					}
					break;
				}
			} else if (msg.what == Constant.LISTGROUP) {

				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				ListGroupResponseBean bean = (ListGroupResponseBean) cmd._resData;
				switch (cmd._isSuccess) {
				case 200:
					List<ListGroupResponseBean.Group> groupList = bean.getItemList();
					// A null list is replaced by an empty one so the size check below can run.
					if (groupList == null) {
						groupList = new ArrayList<ListGroupResponseBean.Group>();
					}
					if (groupList.size() == 0) {
						// no sub-groups: offer the user's own group
						ListGroupResponseBean.Group group = new ListGroupResponseBean.Group();

						// The fallback entry takes its id and name from the login bean, so picking
						// it assigns the user's own group.
						group.setGroupId(Constant.getLoginResponseBean(
								AddEmployeeActivity.this).getGroupId());
						group.setGroupName(Constant.getLoginResponseBean(
								AddEmployeeActivity.this).getGroupNm());
						groupList.add(group);
					}
					// At this point the list holds at least one entry.
					showBaseInfoDailog(groupToObject(groupList), "部门选择");
					break;
				case 500:
					if (bean != null) {
						Toast.makeText(AddEmployeeActivity.this,
								bean.getMsg(), Toast.LENGTH_LONG).show();
					}
					break;
				}
			}

		};
	};

	/**
	 * Requests office areas for the logged-in user and enterprise; the result reaches the handler
	 * as LISTATTEND.
	 */
	private void getListAttend() {
		ListAttendRequestBean bean = new ListAttendRequestBean();
		bean.setUserId(Constant.getLoginResponseBean(this).getUserId());
		bean.setEntId(Constant.getLoginResponseBean(this).getEndId());
		Command comm = new Command(Constant.LISTATTEND, handler);
		comm._param = bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, "正在获取办公区域...");
	}

	/**
	 * Lists groups whose parent is the user's own group. It reads the static filled in onCreate
	 * rather than calling getLoginResponseBean.
	 */
	private void getListGroup() {
		ListGroupRequestBean requestBean = new ListGroupRequestBean();
		requestBean.setEntId(Constant.LOGIN_RESPONSEBEAN.getEndId());
		requestBean.setCreateId(Constant.LOGIN_RESPONSEBEAN.getUserId());
		requestBean.setParentId(Constant.LOGIN_RESPONSEBEAN.getGroupId());
		Command comm = new Command(Constant.LISTGROUP, handler);
		comm._param = requestBean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, "正在获取部门...");
	}

	/**
	 * Widens to List<Object> so one dialog and one adapter can hold either groups or areas. Order
	 * is kept, so dialog positions map to the original list.
	 */
	private List<Object> groupToObject(List<ListGroupResponseBean.Group> groupList) {
		List<Object> objectList = new ArrayList<Object>();
		for (int i = 0; i < groupList.size(); i++) {
			objectList.add(groupList.get(i));
		}
		return objectList;
	}

	private List<Object> attendToObject(List<ListAttendResponseBean.Attend> attendList) {
		List<Object> objectList = new ArrayList<Object>();
		for (int i = 0; i < attendList.size(); i++) {
			objectList.add(attendList.get(i));
		}
		return objectList;
	}

	/**
	 * Flips the flag and swaps the image between the selected and unselected drawables to match.
	 */
	private void checkBoxClicked() {
		isSelect = !isSelect;
		if (isSelect) {
			checkBoxIV.setBackgroundResource(R.drawable.ic_rember_password_sel);
		} else {
			checkBoxIV.setBackgroundResource(R.drawable.ic_rember_password);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight,
			RelativeLayout mTitleRL) {
		// The right button labelled here triggers next() through onRightBtnClick.
		title.setText(R.string.string_add_employee);
		btnRight.setText("确定");
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		// Inflates with a null parent, then binds views and listeners before returning. The other
		// methods use these fields, so findViews must run here.
		View view = inflater.inflate(R.layout.layout_add_employee, null);
		findViews(view);
		return view;
	}

	@Override
	public void onRightBtnClick(View view) {
		next();
	}

	private void findViews(View mView) {
		mNameIET = (IconEditText) mView.findViewById(R.id.register_name_et);
		mPhoneIET = (IconEditText) mView.findViewById(R.id.register_phone_et);
		mEmailIET = (IconEditText) mView.findViewById(R.id.register_email_et);
		mWorkspaceTV = (TextView) mView.findViewById(R.id.register_office_space_tv);
		mDepartementTV = (TextView) mView.findViewById(R.id.register_department_tv);
		mAddEmployeeBtn = (Button) mView.findViewById(R.id.add_employee_ok_id);
		// The in-layout confirm button is hidden. Its case in onClick stays wired, but the title's
		// right button is the visible way to submit.
		mAddEmployeeBtn.setVisibility(View.GONE);
		checkBoxIV = (ImageView) mView.findViewById(R.id.checkbox_iv);
		checkBoxTV = (TextView) mView.findViewById(R.id.check_tv);
		setListener();

	}

	private void setListener() {
		mAddEmployeeBtn.setOnClickListener(this);
		checkBoxIV.setOnClickListener(this);
		checkBoxTV.setOnClickListener(this);
		mWorkspaceTV.setOnClickListener(this);
		mDepartementTV.setOnClickListener(this);
	}

	/**
	 * Builds an AlertDialog and sets its custom layout after show(), once the window exists. The
	 * clicked item's runtime type decides what is stored: a Group sets groupId and the department
	 * label, an Attend sets addressId and the office label, and any other type only closes the
	 * dialog.
	 */
	protected void showBaseInfoDailog(final List<Object> baseItems,
			String titleStr) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.base_info_layout);
		TextView titleTV = (TextView) window.findViewById(R.id.base_info_title_tv);
		titleTV.setText(titleStr);

		ListView baseInfoLV = (ListView) window.findViewById(R.id.base_info_lv);
		BaseInfoAdapter baseInfoAdapter = new BaseInfoAdapter(this, baseItems);
		baseInfoLV.setAdapter(baseInfoAdapter);
		baseInfoLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes baseItems directly because the adapter shows that same list
				// in the same order.
				Object objItem = baseItems.get(position);
				if (objItem instanceof ListGroupResponseBean.Group) {
					ListGroupResponseBean.Group group = (ListGroupResponseBean.Group) objItem;
					groupId = group.getGroupId();
					mDepartementTV.setText(group.getGroupName());
				} else if (objItem instanceof ListAttendResponseBean.Attend) {
					ListAttendResponseBean.Attend attend = (ListAttendResponseBean.Attend) objItem;
					addressId = attend.getAddrId();
					mWorkspaceTV.setText(attend.getAttendUser());
				}
				dialog.dismiss();
			}
		});

	}

	/**
	 * Shows a list of Attend or Group items by display name, using the position as the item id.
	 */
	public class BaseInfoAdapter extends BaseAdapter {
		private Context context;
		private List<Object> items;

		public BaseInfoAdapter(Context context, List<Object> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Replaces the backing list and refreshes the rows. showBaseInfoDailog instead builds a
		 * new adapter for each dialog.
		 */
		public void setData(List<Object> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		/**
		 * Inflates a new row on every call and does not reuse convertView. Attend items show
		 * getAttendUser, and every other item is cast to Group, so the list must hold only those
		 * two types.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.base_info_item, null);

			TextView nameTV = (TextView) view.findViewById(R.id.base_info_name);
			Object item = items.get(position);

			if (item instanceof ListAttendResponseBean.Attend) {
				nameTV.setText(((ListAttendResponseBean.Attend) item).getAttendUser());
			} else {
				nameTV.setText(((ListGroupResponseBean.Group) item).getGroupName());
			}

			return view;
		}
	}

	/**
	 * Sends the "action.userinfo_modifyed" broadcast with no extras; it is called only after a
	 * successful add.
	 */
	private void sendBroadCast() {
		Intent broIntent = new Intent("action.userinfo_modifyed");
		sendBroadcast(broIntent);
	}

}
