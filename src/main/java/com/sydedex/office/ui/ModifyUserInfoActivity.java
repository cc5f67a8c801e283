/*
 * Edits the phone, email, department, office area and attendance mode of either the logged-in user
 * or a staff record passed in the "user_info" extra. addContentView inflates the form, findViews
 * then calls initData, which fills the fields from the staff object or the login bean, and
 * initData calls setListener. Office areas and departments come from Commands queued on the shared
 * Controller. One handler serves three command codes and tells them apart by msg.what. Picker
 * selections write groupId and addressId, and update sends them along with the phone and email. On
 * success the cached login bean is refreshed for self-edits, and edited staff are broadcast.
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
import com.sydedex.office.net.request.ListAttendRequestBean;
import com.sydedex.office.net.request.ListGroupRequestBean;
import com.sydedex.office.net.request.ModifyUserRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.ListAttendResponseBean;
import com.sydedex.office.net.response.ListGroupResponseBean;
import com.sydedex.office.net.response.LoginResponseBean;
import com.sydedex.office.net.response.StaffListResponseBean;
import com.sydedex.office.ui.view.IconEditText;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener {

	private Button mUpdateEmployeeBtn;
	private TextView mDepartementTV;
	private TextView mWorkspaceTV;
	private IconEditText mNameIET, mPhoneIET, mEmailIET;
	/**
	 * Non-null only when a staff object came in the intent. It decides whether the pickers are
	 * clickable, which source initData reads, and whether sendBroadCast sends anything.
	 */
	private StaffListResponseBean.Staff mStaff;
	private String userName;
	private String phoneStr;
	private String emailStr;
	private String department;
	private String entId;
	private String groupId;
	private String userId;
	private String addressId;

	private List<ListGroupResponseBean.Group> groupList;
	private ArrayList<ListAttendResponseBean.Attend> attendList;

	/**
	 * After any toggle, isSelect true goes with attendMode "2" and false with "1". Before the
	 * first toggle, attendMode holds whatever raw value the source bean had.
	 */
	private boolean isSelect;
	private String attendMode;
	private ImageView checkBoxIV;
	private TextView checkBoxTV;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getListAttend sends userId and entId, which initData assigns, so it relies on the
		// content view having been built before this call.
		getListAttend();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_office_space_tv:
			// With no office areas loaded yet, the tap only refetches. The LISTATTEND branch of
			// the handler does not open the picker, so a second tap is needed.
			if (attendList == null || attendList.size() == 0) {
				getListAttend();
			} else {
				showBaseInfoDailog(attendToObject(attendList), "办公区域选择");
			}
			break;

		case R.id.register_department_tv:
			// A missing department list is fetched first; unlike office areas, the LISTGROUP
			// branch of the handler opens the picker itself once the list arrives.
			if (groupList == null || groupList.size() == 0) {
				getListGroup();
			} else {
				showBaseInfoDailog(groupToObject(groupList), "部门选择");
			}
			break;
		case R.id.checkbox_iv:
			checkBoxClicked();
			break;
		case R.id.check_tv:
			checkBoxClicked();
			break;

		// Falls through into default, which only breaks.
		case R.id.update_employee_ok_id:
			update();

		default:
			break;
		}
	}

	/**
	 * Flips the selection and keeps the icon and attendMode in step, e.g. attendMode "2" becomes
	 * isSelect false with attendMode "1".
	 */
	private void checkBoxClicked() {
		isSelect = !isSelect;
		if (isSelect) {
			checkBoxIV.setBackgroundResource(R.drawable.ic_rember_password_sel);
			attendMode = "2";

		} else {
			checkBoxIV.setBackgroundResource(R.drawable.ic_rember_password);
			attendMode = "1";
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The name is only checked for being non-empty and is not put into the request. Phone and
	 * email are stored in fields so the handler and sendBroadCast reuse the submitted values.
	 */
	private void update() {

		String strName = mNameIET.getText().toString();
		if (TextUtils.isEmpty(strName)) {
			Toast.makeText(this, "请输入员工姓名", Toast.LENGTH_LONG).show();
			return;
		}
		phoneStr = mPhoneIET.getText().toString();
		if (TextUtils.isEmpty(phoneStr)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
			return;
		}
		emailStr = mEmailIET.getText().toString();
		if (TextUtils.isEmpty(emailStr)) {
			Toast.makeText(this, "请输入邮箱地址", Toast.LENGTH_LONG).show();
			return;
		}

		ModifyUserRequestBean bean = new ModifyUserRequestBean();
		bean.setPhone(phoneStr);
		bean.setEmail(emailStr);
		bean.setAddressId(addressId);
		bean.setGroupId(groupId);
		bean.setUserId(userId);
		bean.setAttendMode(attendMode);

		Command comm = new Command(Constant.UPDATEUSER, handler);
		comm._param = bean;
		// _isWaiting is cleared, and this activity shows its own waiting dialog instead; every
		// handler branch dismisses it before reading the result.
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, "正在修改信息...");
	}

	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (msg.what == Constant.UPDATEUSER) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				// 成功
				case 200:
					BaseResponseBean bean = (BaseResponseBean) cmd._resData;
					LoginResponseBean loginBean = Constant
							.getLoginResponseBean(ModifyUserInfoActivity.this);
					// The cached login bean is updated and saved only when the edited userId is
					// the logged-in user's, so editing a colleague leaves the session data
					// unchanged.
					if (TextUtils.equals(userId, loginBean.getUserId())) {
						loginBean.setPhone(phoneStr);
						loginBean.setEmail(emailStr);
						SharedPreferencesUtil.getInstance(
								ModifyUserInfoActivity.this).saveLoginBean(loginBean);
					}
					Toast.makeText(ModifyUserInfoActivity.this,
							bean.getMsg(), Toast.LENGTH_LONG).show();
					// Runs after a successful update whether or not this was a self-edit;
					// sendBroadCast itself returns early for self-edits.
					sendBroadCast();
					break;

				// 失败
				case 500:
					BaseResponseBean bean1 = (BaseResponseBean) cmd._resData;
					if (bean1 != null) {
						Toast.makeText(ModifyUserInfoActivity.this,
								bean1.getMsg(), Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
				}
			} else if (msg.what == Constant.LISTATTEND) {// 办公区域
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;

				switch (cmd._isSuccess) {
				case 200:
					ListAttendResponseBean bean = (ListAttendResponseBean) cmd._resData;
					// A successful fetch replaces the list and preselects its first entry,
					// overwriting addressId. The office area sent by update is therefore the first
					// entry unless the user picks another.
					attendList = bean.getItemList();
					if (attendList != null && attendList.size() != 0) {
						mWorkspaceTV.setText(attendList.get(0).getAttendUser());
						addressId = attendList.get(0).getAddrId();
					}

					break;
				case 500:

					ListAttendResponseBean bean1 = (ListAttendResponseBean) cmd._resData;
					if (cmd._resData != null) {
						ListAttendResponseBean bean2 = (ListAttendResponseBean) cmd._resData;
						Toast.makeText(ModifyUserInfoActivity.this,
								bean2.getMsg(), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(ModifyUserInfoActivity.this, "网络异常",
								Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
				}
			} else if (msg.what == Constant.LISTGROUP) {// 分组
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				// Cast before the switch. Case 200 dereferences it without a null check, and
				// status codes other than 200 and 500 fall through the switch with no feedback.
				ListGroupResponseBean bean = (ListGroupResponseBean) cmd._resData;
				switch (cmd._isSuccess) {
				case 200:
					groupList = bean.getItemList();
					showBaseInfoDailog(groupToObject(groupList), "部门选择");
					break;
				case 500:
					if (bean != null) {
						Toast.makeText(ModifyUserInfoActivity.this,
								bean.getMsg(), Toast.LENGTH_LONG).show();
					}
					break;
				}
			}
		};
	};

	/**
	 * The same handler receives the result; on success the first office area becomes the current
	 * selection.
	 */
	private void getListAttend() {
		ListAttendRequestBean bean = new ListAttendRequestBean();
		bean.setUserId(userId);
		bean.setEntId(entId);
		Command comm = new Command(Constant.LISTATTEND, handler);
		comm._param = bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, "正在获取办公区域...");
	}

	private void getListGroup() {
		ListGroupRequestBean bean = new ListGroupRequestBean();
		bean.setEntId(entId);
		// The parent group is the logged-in user's group, even when a different staff member is
		// being edited.
		bean.setCreateId(Constant.getLoginResponseBean(this).getUserId());
		bean.setParentId(Constant.getLoginResponseBean(this).getGroupId());

		Command comm = new Command(Constant.LISTGROUP, handler);
		comm._param = bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, "正在获取部门...");
	}

	private void sendBroadCast() {
		// only an edited staff member is broadcast
		if (mStaff == null) {
			return;
		}
		// Copies the submitted values and the current label texts onto the staff object, so
		// receivers of the "action.userinfo_modifyed" broadcast get the edited record under
		// Constant.TRANFOR_DATA.
		mStaff.setAttendMode(attendMode);
		mStaff.setPhone(phoneStr);
		mStaff.setEmail(emailStr);
		mStaff.setGroupId(groupId);
		mStaff.setGroupNm(mDepartementTV.getText().toString());
		mStaff.setOfficeAddress(mWorkspaceTV.getText().toString());
		Intent broIntent = new Intent("action.userinfo_modifyed");
		broIntent.putExtra(Constant.TRANFOR_DATA, mStaff);
		sendBroadcast(broIntent);
	}

	/**
	 * Widens to List<Object> so one dialog and one adapter can show either departments or office
	 * areas, which are told apart later by instanceof.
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

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		title.setText(R.string.string_modify_info);
		btnRight.setText("确定");
	}

	@Override
	public void onRightBtnClick(View view) {
		update();
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.layout_update_employee, null);
		findViews(view);
		return view;
	}

	private void findViews(View mView) {
		mNameIET = (IconEditText) mView.findViewById(R.id.register_name_et);
		// The name is displayed read-only; update checks it but never sends it.
		mNameIET.setEnabled(false);
		mPhoneIET = (IconEditText) mView.findViewById(R.id.register_phone_et);
		mEmailIET = (IconEditText) mView.findViewById(R.id.register_email_et);
		mWorkspaceTV = (TextView) mView
				.findViewById(R.id.register_office_space_tv);
		mDepartementTV = (TextView) mView
				.findViewById(R.id.register_department_tv);
		mUpdateEmployeeBtn = (Button) mView
				.findViewById(R.id.update_employee_ok_id);
		// Hidden because submission goes through the title bar's right button, which calls update.
		mUpdateEmployeeBtn.setVisibility(View.GONE);
		checkBoxIV = (ImageView) mView.findViewById(R.id.checkbox_iv);
		checkBoxTV = (TextView) mView.findViewById(R.id.check_tv);
		initData();
	}

	private void initData() {

		// Whether this extra is present decides the source: without it the logged-in user's own
		// data is edited, with it the passed Staff.
		Serializable userInfo = getIntent().getSerializableExtra("user_info");
		if (userInfo == null) {
			LoginResponseBean userBean = Constant
					.getLoginResponseBean(ModifyUserInfoActivity.this);
			userName = userBean.getUserName();
			phoneStr = userBean.getPhone();
			emailStr = userBean.getEmail();
			department = userBean.getGroupNm();
			userId = userBean.getUserId();
			entId = userBean.getEndId();
			groupId = userBean.getGroupId();
			// Only the exact string "2" marks attendance as checked; null or any other value
			// leaves it unchecked.
			isSelect = "2".equals(userBean.getIsLocation()) ? true : false;
			attendMode = userBean.getIsLocation();
		} else {
			mStaff = (StaffListResponseBean.Staff) userInfo;
			userName = mStaff.getUserName();
			phoneStr = mStaff.getPhone();
			emailStr = mStaff.getEmail();
			department = mStaff.getGroupNm();
			userId = mStaff.getUserId();
			entId = mStaff.getEntId();
			groupId = mStaff.getGroupId();
			isSelect = "2".equals(mStaff.getAttendMode()) ? true : false;
			attendMode = mStaff.getAttendMode();
		}
		if (!isSelect) {
			checkBoxIV.setBackgroundResource(R.drawable.ic_rember_password);
		} else {
			checkBoxIV.setBackgroundResource(R.drawable.ic_rember_password_sel);
		}

		mNameIET.setText(userName);
		mPhoneIET.setText(phoneStr);
		mEmailIET.setText(emailStr);
		mDepartementTV.setText(department);
		setListener();
	}

	private void setListener() {
		mUpdateEmployeeBtn.setOnClickListener(this);
		// The pickers and the checkbox respond only when editing a staff record. For a self-edit,
		// groupId stays as loaded and addressId comes from the first fetched office area.
		if (mStaff != null) {
			mWorkspaceTV.setOnClickListener(this);
			mDepartementTV.setOnClickListener(this);
			checkBoxTV.setOnClickListener(this);
			checkBoxIV.setOnClickListener(this);
		}
	}

	/**
	 * The dialog is shown before its window content is replaced with the custom layout. A row
	 * click writes back the matching id and label, then dismisses the dialog.
	 */
	protected void showBaseInfoDailog(final List<Object> basieItems2,
			String title) {
		final AlertDialog dialog = new AlertDialog.Builder(
				ModifyUserInfoActivity.this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();

		window.setContentView(R.layout.base_info_layout);
		TextView titleTV = (TextView) window
				.findViewById(R.id.base_info_title_tv);
		titleTV.setText(title);
		ListView baseInfoLV = (ListView) window.findViewById(R.id.base_info_lv);
		BaseInfoAdapter baseInfoAdapter = new BaseInfoAdapter(
				ModifyUserInfoActivity.this, basieItems2);
		baseInfoLV.setAdapter(baseInfoAdapter);
		baseInfoLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				Object objItem = basieItems2.get(position);
				// The item's runtime type decides which selection is updated, so the same listener
				// serves both pickers.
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
	 * getView treats every item that is not an Attend as a Group, so only those two types may be
	 * put in items.
	 */
	public class BaseInfoAdapter extends BaseAdapter {
		private Context context;
		private List<Object> items;

		public BaseInfoAdapter(Context context, List<Object> items) {
			this.context = context;
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			// The row position doubles as the id, since the items carry no id used here.
			return position;
		}

		public void setData(List<Object> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.base_info_item, null);
			TextView nameTV = (TextView) view.findViewById(R.id.base_info_name);
			Object item = items.get(position);
			if (item instanceof ListAttendResponseBean.Attend) {
				ListAttendResponseBean.Attend attend = (ListAttendResponseBean.Attend) item;
				nameTV.setText(attend.getAttendUser());
			} else {
				ListGroupResponseBean.Group group = (ListGroupResponseBean.Group) item;
				nameTV.setText(group.getGroupName());
			}
			return view;
		}
	}

}
