/*
 * Lets the user enter up to five department names, pre-filled from the departments already under
 * the logged-in user's group. Opening the content view queues a group-list request. Pressing the
 * title's right button queues an add-department request and then a re-login, without waiting
 * between them. Every request is a Command queued on the shared Controller with this class's one
 * handler. The handler routes each result by message code and, after a successful re-login, stores
 * the new login data and opens the main screen.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.AddGroupRequestBean;
import com.sydedex.office.net.request.ListGroupRequestBean;
import com.sydedex.office.net.request.LoginRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.ListGroupResponseBean;
import com.sydedex.office.net.response.LoginResponseBean;
import com.sydedex.office.ui.view.IconEditText;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;
import com.sydedex.office.utils.Util;

import java.util.List;

/**
 * 添加部门Activity
 */
public class AddDepartmentActivity extends BaseActivity implements
		View.OnClickListener {
	private Button mDepartmentAddBtn;
	private IconEditText mDepartmentAIET;
	private IconEditText mDepartmentBIET;
	private IconEditText mDepartmentCIET;
	private IconEditText mDepartmentDIET;
	private IconEditText mDepartmentEIET;
	/**
	 * Read from the "from_mine_page" intent extra in initTitleView and defaults to false; true
	 * shows a "确定" right button, false shows "下一步" and hides the left button.
	 */
	private boolean flag;
	/**
	 * Obtained in addContentView before any request is sent, so login and the LOGIN branch of the
	 * handler can rely on it being set.
	 */
	private SharedPreferencesUtil preferences;

	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		flag = getIntent().getBooleanExtra("from_mine_page", false);
		title.setText("添加部门");
		if (flag) {
			btnRight.setText("确定");
			btnRight.setBackground(null);
		} else {
			btnRight.setText("下一步");
			btnRight.setBackground(null);
			btnLeft.setVisibility(View.GONE);
		}
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.layout_add_department, null);
		// Must be assigned before getListGroup queues its command, since later handler work reads
		// preferences.
		preferences = SharedPreferencesUtil.getInstance(this);
		findViews(view);
		getListGroup();
		return view;
	}

	/**
	 * 初始化组件
	 * 
	 * @param view
	 */
	private void findViews(View view) {
		mDepartmentAIET = (IconEditText) view
				.findViewById(R.id.departmenta_et);
		mDepartmentBIET = (IconEditText) view
				.findViewById(R.id.departmentb_et);
		mDepartmentCIET = (IconEditText) view
				.findViewById(R.id.departmentc_et);
		mDepartmentDIET = (IconEditText) view
				.findViewById(R.id.departmentd_et);
		mDepartmentEIET = (IconEditText) view
				.findViewById(R.id.departmente_et);
		mDepartmentAddBtn = (Button) view.findViewById(R.id.add_department_ok_id);
		// Hidden, so the onClick path is reached only if something makes this button visible
		// again; submission normally goes through onRightBtnClick.
		mDepartmentAddBtn.setVisibility(View.GONE);
		// 设置监听
		setListener();
	}

	/**
	 * 设置点击监听
	 */
	private void setListener() {
		mDepartmentAddBtn.setOnClickListener(this);
	}

	@Override
	public void onRightBtnClick(View view) {
		// Both commands are queued back to back. The re-login runs even when addGroup sends
		// nothing because every field is empty.
		addGroup();
		login();
	}
	/**
	 * 登录
	 */
	private void login() {
		String password = preferences.readData("CUR_PASSWORD");
		String userName = preferences.readLoginName();
		// Registers this handler and activity with the Controller before the login command is
		// queued; the other request methods do not make this call.
		Controller.getInstance().set_activityHandler(handler,this);
		LoginRequestBean bean = new LoginRequestBean(userName,Util.getTelephoneImei(this), password);
		Command comm = new Command(Constant.LOGIN,handler);
		comm._param = bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_department_ok_id:
			addGroup();
			break;
		default:
			break;
		}

	}

	/**
	 * 添加部门
	 */
	private void addGroup() {
		// Reads the login data through Constant.getLoginResponseBean(this), while getListGroup
		// reads the static Constant.LOGIN_RESPONSEBEAN directly.
		LoginResponseBean bean = Constant.getLoginResponseBean(this);
		AddGroupRequestBean requestBean = new AddGroupRequestBean();
		requestBean.setCreateId(bean.getUserId());
		requestBean.setEntId(bean.getEndId());
		// The parent is the user's own group id, so the new departments are created under that
		// group, the same parent getListGroup queries.
		requestBean.setParentId(bean.getGroupId());
		String departmentA = mDepartmentAIET.getText().toString();
		String departmentB = mDepartmentBIET.getText().toString();
		String departmentC = mDepartmentCIET.getText().toString();
		String departmentD = mDepartmentDIET.getText().toString();
		String departmentE = mDepartmentEIET.getText().toString();
		// A request is sent only if at least one field has text, and then all five are sent,
		// blanks included. For example, with only the first field set to "Sales", group1 is
		// "Sales" and group2 to group5 are "". With all five empty, nothing is queued and no
		// dialog appears.
		if(!TextUtils.isEmpty(departmentA)||!TextUtils.isEmpty(departmentB)||!TextUtils.isEmpty(departmentC)||!TextUtils.isEmpty(departmentD)||!TextUtils.isEmpty(departmentE)){
			requestBean.setGroup1(mDepartmentAIET.getText().toString());
			requestBean.setGroup2(mDepartmentBIET.getText().toString());
			requestBean.setGroup3(mDepartmentCIET.getText().toString());
			requestBean.setGroup4(mDepartmentDIET.getText().toString());
			requestBean.setGroup5(mDepartmentEIET.getText().toString());
			
			Command comm = new Command(Constant.ADDDEPARTMENT, handler);
			comm._param = requestBean;
			comm._isWaiting = false;
			Controller.getInstance().addCommand(comm);
			// This dialog is closed in the ADDDEPARTMENT branch of the handler, whatever result
			// code arrives.
			ToastUtil.showWaitingDialog(this, "正在添加部门...");
		}
		
	}

	/**
	 * 查询部门
	 */
	private void getListGroup() {
		ListGroupRequestBean bean = new ListGroupRequestBean();
		bean.setEntId(Constant.LOGIN_RESPONSEBEAN.getEndId());
		bean.setCreateId(Constant.LOGIN_RESPONSEBEAN.getUserId());
		bean.setParentId(Constant.LOGIN_RESPONSEBEAN.getGroupId());
		Command comm = new Command(Constant.LISTGROUP, handler);
		comm._param = bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		// Closed by the LISTGROUP branch of the handler.
		ToastUtil.showWaitingDialog(this, "正在获取部门...");
	}

	/**
	 * 初始化部门
	 * @param groupList
	 */
	private void initDepartment(
			List<ListGroupResponseBean.Group> groupList) {
		// Fills fields in order from the first list entry, for at most five entries; any further
		// groups are ignored. With three groups, fields A to C get their names and D and E keep
		// whatever text they had.
		int groupSize = groupList.size();
		if (groupSize > 0)
			mDepartmentAIET.setText(groupList.get(0).getGroupName());
		if (groupSize > 1)
			mDepartmentBIET.setText(groupList.get(1).getGroupName());
		if (groupSize > 2)
			mDepartmentCIET.setText(groupList.get(2).getGroupName());
		if (groupSize > 3)
			mDepartmentDIET.setText(groupList.get(3).getGroupName());
		if (groupSize > 4)
			mDepartmentEIET.setText(groupList.get(4).getGroupName());
	}

	/**
	 * Created without an explicit Looper, so it is bound to the thread that builds the activity,
	 * normally the main thread, where touching views is allowed. Only result codes 200 and 500 are
	 * acted on; other codes are ignored apart from dismissing the dialog in the add and list
	 * branches.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constant.ADDDEPARTMENT) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					BaseResponseBean bean = (BaseResponseBean) cmd._resData;
					Toast.makeText(AddDepartmentActivity.this,
							bean.getMsg(), Toast.LENGTH_LONG)
							.show();
					break;
				case 500:
					BaseResponseBean bean1 = (BaseResponseBean) cmd._resData;
					if (bean1 != null) {
						Toast.makeText(AddDepartmentActivity.this,
								bean1.getMsg(), Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
				}
			} else if (msg.what == Constant.LISTGROUP) {
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				// Cast before the switch; the 200 branch then calls getItemList without a null
				// check, while the 500 branch checks for null.
				ListGroupResponseBean bean = (ListGroupResponseBean) cmd._resData;
				switch (cmd._isSuccess) {
				case 200:
					List<ListGroupResponseBean.Group> groupList = bean
							.getItemList();
					initDepartment(groupList);
					break;
				case 500:
					if (bean != null) {
						Toast.makeText(AddDepartmentActivity.this,
								bean.getMsg(), Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
				}
			} else if(msg.what == Constant.LOGIN){
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess) {
				case 200:
					LoginResponseBean bean = (LoginResponseBean) cmd._resData;
					// Replaces the static login data that getListGroup and other screens read,
					// then saves each field to preferences.
					Constant.LOGIN_RESPONSEBEAN = bean;
					preferences.saveLoginBean(bean);
					preferences.saveUsername(bean.getUserName());
					preferences.saveUserId(bean.getUserId());
					preferences.saveKqBeginTimes(bean.getKqBeginTimes());
					preferences.saveKqEndTimes(bean.getKqEndTimes());
					preferences.saveIsLocation(bean.getIsLocation());
					preferences.saveIsImeiChange(bean.getImeiChange());
					preferences.saveDicVer(bean.getDicVer());
					preferences.saveRoleType(bean.getRoleType());
					preferences.saveEntId(bean.getEndId());
					String version = bean.getContactVer();
					preferences.saveContactVer(version);
					preferences
							.saveIsNewVersion(false);
					// Starts the main screen without finishing this activity, so it stays on the
					// back stack.
					startActivity(new Intent(AddDepartmentActivity.this,
							NewMainActivity.class));
					break;
				case 500:
					// Only the failure path dismisses a dialog here; login itself never shows one.
					ToastUtil.dimissWaitingDialog();
					LoginResponseBean bean1 = (LoginResponseBean) cmd._resData;
					if (bean1 != null) {
						Toast.makeText(AddDepartmentActivity.this,
								bean1.getMsg(), Toast.LENGTH_LONG)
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
