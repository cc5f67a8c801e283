/*
 * Provides a form for creating a new daily work report, or for editing one passed in under the
 * "dailyItem" extra; onCreate makes that choice once, by whether the extra is present. The type,
 * progress, hours and date rows open pickers that write display text into text views, and the
 * project type picker also stores the chosen id in typeId. On submit, getDataFromView checks that
 * text and converts it into a request bean, which is queued as a Command on the shared Controller.
 * The reply arrives in handler, which on success sets a result code for the caller and closes the
 * screen.
 */
package com.sydedex.office.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpStatus;

import com.sydedex.edk.R;
import com.sydedex.office.MyApplication;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.datedialog.DateTimePickerDialog;
import com.sydedex.office.db.dao.WeiOfficeDAO;
import com.sydedex.office.net.request.DailyAddRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.BasicItemList;
import com.sydedex.office.net.response.DailyListResponseBean;
import com.sydedex.office.utils.DateTimeUtil;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.Util;

import java.util.List;

public class DailyAddActivity extends BaseActivity implements View.OnClickListener{
	private View mContentView;
	private LinearLayout mTypeTimeLL;//工作内容类型布局
	private TextView mTypeTimeTV; //工作类型对应的文本框
	private LinearLayout mWorkDayLL;//工作日期布局
	private TextView mWorkDayTV;//工作日期对应的文本框
	private LinearLayout mProcessLL;//工作进度布局
	private TextView mProcessTV;//工作进度对应的文本框
	private LinearLayout mWorkAmountLL;//工作量布局
	private TextView mWorkAmountTV;//工作量对应的文本框
	private EditText mWorkContentET;//工作内容文本区域
	
	/**
	 * Display choices for the progress picker; the percent sign is dropped before sending, so
	 * "30%" goes out as "30".
	 */
	private String[] workProcess = {"10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%","90%", "100%"};
	/**
	 * Display choices for the hours picker; the hour suffix is removed before sending, so the
	 * 8-hour entry goes out as "8".
	 */
	private String[] workAmount = { "1小时", "2小时", "3小时", "4小时", "5小时", "6小时", "7小时", "8小时" };
	
	/**
	 * Report being edited, or null in add mode; onCreate, onRightBtnClick and the success branch
	 * of handler each test it to tell edit from add.
	 */
	private DailyListResponseBean.DailyItem mDailyItem;
	
	private WeiOfficeDAO mDao;
	
	private String mUserId;
	
	private TextView mTitle;
	
	private List<BasicItemList> basieItems; //项目类型数据
	/**
	 * Dictionary id sent as the report's type, set in onCreate from the edited report or by the
	 * project picker; validation checks only the type text, so this id must change together with
	 * mTypeTimeTV.
	 */
	private String typeId; //项目ID
	private static final int REQUESTCODE = 1; //选择工作日期的请求码
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The form views and mTitle are assigned in addContentView and initTitleView, and the code
		// below uses them directly, so both must have run by the time super.onCreate returns.
		super.onCreate(savedInstanceState);
		mDao = MyApplication.getInstace().mDao;
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		
		mDailyItem = (DailyListResponseBean.DailyItem) getIntent().getSerializableExtra("dailyItem");
		if(mDailyItem != null){
			// Prefilling means an unchanged submit resends the stored values; the dictionary id is
			// kept because the type text alone does not supply one.
			setDataToView();
			//title默认为编辑日报
			mTitle.setText("编辑日报");
			typeId = mDailyItem.getDictId();
			Log.i(TAG, "dictId----onCreate--->"+typeId);

		} else {
			//title默认为新增日报
			mTitle.setText("新增日报");
		}
	}

	private void setDataToView() {
		mTypeTimeTV.setText(mDailyItem.getTypeName());
		mWorkDayTV.setText(mDailyItem.getWorkDay());
		// Progress and hours are stored as bare numbers, so the suffixes are added back to match
		// the picker entries, and they are stripped again on submit.
		mProcessTV.setText(mDailyItem.getProcess()+"%");
		mWorkAmountTV.setText(mDailyItem.getWorkAmount()+"小时");
		mWorkContentET.setText(mDailyItem.getWorkContent());	
	}
	
	private void editDailyCmd() {
		DailyAddRequestBean bean = getDataFromView();
		if (bean != null) {
			// The work id names the existing report the server should modify; handler recognises
			// the reply by DAILYMODIFY.
			bean.setWorkId(mDailyItem.getWorkId());
			Command cmd = new Command(Constant.DAILYMODIFY, handler);
			cmd._param = bean;
			Controller.getInstance().addCommand(cmd);
		}
	}

	private void addDailyCmd(){
		DailyAddRequestBean bean = getDataFromView();
		if (bean != null) {
			// Same flow as editing but with no work id, and handler recognises the reply by
			// DAILYADD.
			Command cmd = new Command(Constant.DAILYADD, handler);
			cmd._param = bean;
			Controller.getInstance().addCommand(cmd);
		}
	}

	/**
	 * Checks the fields in a fixed order: type, progress, hours, date, content. The first empty
	 * one shows its own toast and makes the method return null, so callers send nothing on null.
	 * Suffixes are removed along the way, so "50%" becomes "50" and "3小时" becomes "3".
	 */
	private DailyAddRequestBean getDataFromView() {
		DailyAddRequestBean bean = new DailyAddRequestBean();
		bean.setUserId(mUserId);// 获取用户Id

		String workContent;
		String workDay;
		String workAmount;
		String process;
		String type = mTypeTimeTV.getText().toString();// 获取工作内容类型
		if (TextUtils.isEmpty(type)) {
			showToast("您必须选择工作类型！");
			bean = null;
		} else {
			bean.setDictId(typeId);// 工作内容类型
			process = mProcessTV.getText().toString();// 工作进度
			if(TextUtils.isEmpty(process)){
				showToast("您必须选择工作进度！");
				bean = null;
			}else{
				bean.setProcess(process.replace("%", ""));// 工作进度
				workAmount = mWorkAmountTV.getText().toString();// 工作量
				if(TextUtils.isEmpty(workAmount)){
					showToast("您必须选择工作量！");
					bean = null;
				}else{
					bean.setWorkAmount(workAmount.replace("小时", ""));// 工作量
					workDay = mWorkDayTV.getText().toString();// 工作日期
					if(TextUtils.isEmpty(workDay)){
						showToast("您必须选择工作日期！");
						bean = null;
					}else{
						bean.setWorkDay(workDay);// 工作日期
						// Content is trimmed before the empty check, so input made only of spaces
						// counts as missing.
						workContent = mWorkContentET.getText().toString().trim();// //获取工作内容
						if(TextUtils.isEmpty(workContent)){
							showToast("您必须填写工作内容！");
							bean = null;
						}else{
							bean.setWorkContent(workContent);// 工作内容
						}
					}
				}
			}
		}
		return bean;
	}
	
	/**
	 * Writes the edited form values back into the same mDailyItem object so the detail screen can
	 * redisplay them without reloading. The dictionary id is copied from typeId. The unit suffixes
	 * are stripped to match the stored format.
	 */
	private DailyListResponseBean.DailyItem fillDataFromView() {
		mDailyItem.setProcess(mProcessTV.getText().toString().replace("%", ""));// 工作进度
		mDailyItem.setTypeName(mTypeTimeTV.getText().toString());// 工作内容类型
		mDailyItem.setDictId(typeId);// 工作内容类型ID
		mDailyItem.setWorkAmount(mWorkAmountTV.getText().toString().replace("小时", ""));// 工作量
		mDailyItem.setWorkContent(mWorkContentET.getText().toString().trim());// //获取工作内容
		mDailyItem.setWorkDay(mWorkDayTV.getText().toString());// 工作日期
		return mDailyItem;
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only the date picker started from getWorkDate is handled; its request code 1 equals
      // REQUESTCODE.
      switch (requestCode) {
      case REQUESTCODE:
    	  if(resultCode == Activity.RESULT_OK)	{
    		  // Only the part before the first space is kept, so a date followed by a time shows
    		  // just the date; an empty value leaves the old date in place.
    		  String dateStr = data.getStringExtra("selectDate");
    		  if(!TextUtils.isEmpty(dateStr)){
    			  mWorkDayTV.setText(dateStr.split(" ")[0]);
    		  }
    	  }
    	  break;
    	default:
    		break;
      }
    }

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constant.DAILYADD || msg.what == Constant.DAILYMODIFY) {
				BaseResponseBean bean;
				Command cmd = (Command) msg.obj;
				// _isSuccess holds an HTTP status; only 200 and 500 are acted on, and any other
				// status leaves the form open with no message.
				switch (cmd._isSuccess) {
				case HttpStatus.SC_OK:
					bean = (BaseResponseBean) cmd._resData;
					showToast(bean.getMsg());
					// In add mode the caller gets only a result code; in edit mode the updated
					// item is sent back with a different code.
					if(mDailyItem == null){
						setResult(Constant.ADD_DAILY_RESUTL_CODE);
					} else {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("dailyItem", fillDataFromView());
						intent.putExtras(bundle);
						setResult(Constant.EDIT_DAILY_RESUTL_CODE, intent);
					}
					finish();
					break;
				// On a server error the form stays open with its input, so the user can correct it
				// and submit again; a missing body falls back to a generic failure toast.
				case HttpStatus.SC_INTERNAL_SERVER_ERROR:
					bean = (BaseResponseBean) cmd._resData;
					if (bean != null) {
						showToast(bean.getMsg());
					} else {
						showToast("获取数据失败！");
					}
					break;
				default:
					break;
				}
			}
		}
	};
	

	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight, RelativeLayout mTitleRL) {
		mTitle = title;

		btnRight.setBackgroundResource(R.drawable.selector_title_submit);

	}

	@Override
	public void onLiftBtnClick(View view) {
		finish();
	}

	@Override
	public void onRightBtnClick(View view) {
		// With no network connection a dialog is shown and nothing is queued.
		if (!Util.CheckNetwork(this)) {
			setNetworkDialog(this);
		} else {
			if(mDailyItem != null){
				editDailyCmd();
			} else {
				addDailyCmd();
			}
		}
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.layout_daily_task_add, null);
		findViews();
		
		initViews();
		
		return mContentView;
	}

	private void initViews() {
		mTypeTimeLL.setOnClickListener(this);
		mWorkDayLL.setOnClickListener(this);
		mProcessLL.setOnClickListener(this);
		mWorkAmountLL.setOnClickListener(this);
	}

	private void findViews() {
		mTypeTimeLL = (LinearLayout) mContentView.findViewById(R.id.type_name_rl);
		mWorkDayLL = (LinearLayout) mContentView.findViewById(R.id.work_date_rl);
		mProcessLL = (LinearLayout) mContentView.findViewById(R.id.process_rl);
		mWorkAmountLL = (LinearLayout) mContentView.findViewById(R.id.work_amount_rl);
		
		mTypeTimeTV = (TextView) mContentView.findViewById(R.id.type_name_tv);
		mWorkDayTV = (TextView) mContentView.findViewById(R.id.work_date_tv);
		mProcessTV = (TextView) mContentView.findViewById(R.id.process_tv);
		mWorkAmountTV = (TextView) mContentView.findViewById(R.id.work_amount_tv);
		mWorkContentET = (EditText) mContentView.findViewById(R.id.work_content_et);

	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.type_name_rl:
			// Project types are read from the local database on each tap, so the list reflects the
			// latest stored data.
			basieItems = mDao.getBasicInfo("project"); //从数据库中读取项目类型相关的数据   
			showBaseInfoDailog(basieItems); //显示项目类型弹出框
			break;
		case R.id.process_rl:
			showLeaveType("工作进度", workProcess);
			break;
		case R.id.work_date_rl:
			getWorkDate();
			break;
		case R.id.work_amount_rl:
			showLeaveType("工作量", workAmount);
			break;
		default:
			break;
		}
	}

	/**
	 * Passes the current date text so the picker can start from it; the chosen value comes back
	 * through onActivityResult.
	 */
	private void getWorkDate() {
		Intent intent = new Intent(this, TimePickerActivity.class);
		intent.putExtra("transforDate", mWorkDayTV.getText().toString());
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Writes the tapped choice to the text view that matches the title. The match compares against
	 * the exact titles passed from onClick, so a title changed there must also change here, or the
	 * choice is dropped.
	 */
	private void showLeaveType(final String title, final String[] strs) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.layout_leave_type);
		TextView mTitleTV = (TextView) window.findViewById(R.id.leave_type_dialog_title);
		ListView mLeaveTypeLV = (ListView) window.findViewById(R.id.leave_type_lv);
		LeaveTypeAdapter adapter = new LeaveTypeAdapter(strs);
		mLeaveTypeLV.setAdapter(adapter);
		mTitleTV.setText(title);
		mLeaveTypeLV
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (title.equals("工作进度")) {
							mProcessTV.setText(strs[position]);
						} else if (title.equals("工作量")) {
							mWorkAmountTV.setText(strs[position]);
						} 
						dialog.dismiss();
					}
				});

	}
	
	
	
	/**
	 * Lists the given strings with the position as item id, inflating each row anew rather than
	 * reusing convertView.
	 */
	public class LeaveTypeAdapter extends BaseAdapter {
		String[] strs;

		public LeaveTypeAdapter(String[] strs) {
			this.strs = strs;
		}

		@Override
		public int getCount() {
			return strs.length;
		}

		@Override
		public Object getItem(int position) {
			return strs[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(DailyAddActivity.this).inflate(R.layout.leave_type_item, null);
			TextView leaveType = (TextView) view.findViewById(R.id.leave_type_tv);
			leaveType.setText(strs[position]);
			return view;
		}

	}

	/**
	 * Picks a date starting from the current time, writes only its date part to the work date
	 * field, and toasts the full formatted string.
	 */
	public void showDialog() {
		final DateTimePickerDialog dateTri = new DateTimePickerDialog(this, System.currentTimeMillis());
		dateTri.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				String dateStr = DateTimeUtil.getStringDate(date);
				mWorkDayTV.setText(dateStr.split(" ")[0]);
				Toast.makeText(DailyAddActivity.this, "您输入的日期是：" + dateStr, Toast.LENGTH_LONG).show();
			}
		});
		dateTri.setCanceledOnTouchOutside(true);
		dateTri.show();
	}
	/**
	 * A tap stores both the name shown in the form and the id sent as the type; the local mTitle
	 * here is the dialog title, not the field.
	 */
	protected void showBaseInfoDailog(final List<BasicItemList> items) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.base_info_layout);
		TextView mTitle = (TextView) window.findViewById(R.id.base_info_title_tv);
		mTitle.setText("项目类型");
		ListView baseInfoLV = (ListView) window.findViewById(R.id.base_info_lv);
		final BaseInfoAdapter baseInfoAdapter = new BaseInfoAdapter(this, items);
		baseInfoLV.setAdapter(baseInfoAdapter);
		baseInfoLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mTypeTimeTV.setText(items.get(position).getName());
				typeId = items.get(position).getId();
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Lists project type names; setData swaps the list and calls notifyDataSetChanged so an open
	 * list redraws.
	 */
	public class BaseInfoAdapter extends BaseAdapter {
		private Context context;
		private List<BasicItemList> baseItems;
		
		public BaseInfoAdapter(Context context, List<BasicItemList> baseItems) {
			this.context = context;
			this.baseItems = baseItems;
		}
		@Override
		public int getCount() {
			return baseItems.size();
		}

		@Override
		public Object getItem(int position) {
			return baseItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void setData(List<BasicItemList> baseItems) {
			this.baseItems= baseItems;
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.base_info_item, null);
			TextView nameTV = (TextView) view.findViewById(R.id.base_info_name);
			nameTV.setText(baseItems.get(position).getName());
			return view;
		}
	}

}
