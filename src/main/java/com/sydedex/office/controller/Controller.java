/*
 * Runs network requests off the UI thread: callers queue commands, three worker threads started
 * with the singleton poll the shared queue, and each command is dispatched by its key to an
 * Operation method whose result Message goes to the command's own Handler. Commands flagged as
 * waiting are also kept in a waiting list. That list drives a start-waiting message to the
 * activity's Handler and lets cancelCmd mark entries so workers drop them before or after the
 * request. Failed requests are retried by recursion with per-exception attempt limits, then
 * reported as a failure message carrying a state code. set_activityHandler has to be called before
 * addCommand will accept any Command, since the network check needs the activity.
 */
package com.sydedex.office.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.sydedex.office.ui.BaseActivity;
import com.sydedex.office.utils.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class Controller {

	/**
	 * 日志输出
	 */
    private static final String TAG = "Controller";
    
    /**
     * Controller 对象
     */
    private static Controller controller = null;

	
	/**
	 * Shared queue of pending work that may also hold non-Command objects; every read or write
	 * goes through a synchronized method, so callers and the three workers do not interleave on
	 * it.
	 */
	private final List<Object> _commandList = new ArrayList<Object>();
	
	private final ControlThread[] _threads;
	/**
	 * Number of workers created in init; destroyAllThread walks the same count to stop them.
	 */
	private final int _threadNum = 3;
	
	/**
	 * Handler of the current screen; it receives STARTWAITIG when a waiting command is queued and
	 * STOPWAITING after each run.
	 */
	private Handler _activityHandler = null; 
	
	public BaseActivity  _baseActivity = null;

	public Activity  _activity = null;
	
	/**
	 * Commands currently shown with a waiting indicator, matched by _id to detect cancels and
	 * cleared as each run ends.
	 */
	private final ArrayList<Command> _waitingCmds = new ArrayList<Command>();
	
	/**
	 * When false, workers dequeue only Command objects; when true, they take the queue head
	 * whatever its type.
	 */
	private boolean _isNotRequestImage = false;
	
	/**
	 * Because the threads start inside the constructor, the first getInstance call already has
	 * three workers polling.
	 */
	private Controller(){
		_threads = new ControlThread[_threadNum];
		init();
	}
	
	
	/**
	 * 获取Controller对象
	 * @return
	 */
	public static Controller getInstance(){
		if(controller == null){
			controller = new Controller();
		}
		return controller;
	}
	
	/**
	 * Replaces the screen that receives waiting messages; the activity stored here is also what
	 * the network checks in addCommand and executeCmd read.
	 */
	public void set_activityHandler(Handler handler , BaseActivity  baseActivity) {
		this._activityHandler = null; 
		this._baseActivity = null;
		this._activity = null;
		this._activityHandler = handler;
		this._baseActivity = baseActivity;
		// _activity and _baseActivity end up as the same object.
		this._activity = this._baseActivity;
		
	}

	/**
	 * 添加命令
	 * @param cmd  命令对象，只有 Command 对象会被执行
	 * @return
	 */
	public synchronized boolean addCommand(Object cmd){
		
		// Only Command objects go through the network check and may register a waiting indicator;
		// other objects are queued without checks.
		if(cmd instanceof Command){
			Command tmpCmd = (Command)cmd;
			// A false return means nothing was queued, so no handler message will ever follow for
			// this command.
			if (_activity == null || !Util.CheckNetwork(_activity)) {
					return false;
			}
			// The command is recorded as waiting before any worker can see it, so cancelCmd and
			// the id matching in isCancelCmd can find it; the activity is told to show an
			// indicator with the command's resource id and text.
			if (_activityHandler != null && tmpCmd._isWaiting) {
				_waitingCmds.add(tmpCmd);
				Message msg = Message.obtain();
				msg.what = Constant.STARTWAITIG;
				msg.arg1 = tmpCmd._waitingResId;
				msg.obj = tmpCmd._waitingMsg;
				_activityHandler.sendMessage(msg);
			}
		}
		_commandList.add(cmd);
		return true;
	}
	
	/**
	 * add background cmd
	 * @param cmd
	 * @return
	 */
	public synchronized boolean  addBackgroundCommand(Object cmd){
		// Skips the network check and the waiting indicator, so it queues even when no activity
		// has been set.
		_commandList.add(cmd);
		return true;
	}

	private synchronized Object getCommand(){
		Object command = null;
		if(_commandList.size() > 0){
			// In the default mode the scan starts at the head and removes the first Command found,
			// leaving any non-Command entries ahead of it in the queue.
			if (!_isNotRequestImage) {
				for(int i =0; i < _commandList.size(); i++) {
					command = _commandList.get(i);
					if (command instanceof Command) {
						_commandList.remove(command);
						break;
					}
				}
			}else {
				
				// In this mode the queue is plain first-in-first-out regardless of type.
				command = _commandList.get(0);
				_commandList.remove(command);
			}
		}
		return command;
	}
	
	private void init(){
		for(int i =0; i <_threadNum; i++){
			_threads[i] = new ControlThread(){
				public void run(){
					// Each worker loops until destroyAllThread clears _isRun; the flag is read
					// only between iterations, so a running request finishes first.
					while(_isRun){
						Object command = getCommand();
						if(command == null){
						  try {  
							  // _isSleep marks the 500 ms idle wait taken when the queue is empty.
							  _isSleep = true;  
			                  Thread.sleep(500);  
			                  _isSleep = false;  
			            }catch(InterruptedException e){  
			                    e.printStackTrace();  
			            } 
						}else{
							executeCmd(command);
							try{
							      // A 100 ms pause after each command spaces out this worker's
							      // polling.
							      Thread.sleep(100);  
							}catch(InterruptedException e){  
								 e.printStackTrace();  
							}
						}
					}
				}
			};
			_threads[i].start() ;
		}
	
	}

	/**
	 * 执行命令，网络异常时按约定次数重试
	 * @param command
	 */
	private void executeCmd(Object command) {
		// Non-Command objects that reach this point are dropped without sending any message.
		if(command instanceof Command){
			Command tmpCmd = null;
			try {
				tmpCmd = (Command)command;
				// Already cancelled: isCancelCmd has sent the failure message, so the request is
				// skipped; retries re-enter here too, so a cancel also stops further attempts.
				if (isCancelCmd(tmpCmd)) {
					return;
				}
				Message msg = null;
				try {
					// executeComCmd raises _ReconnectNum on every call, and that count is what
					// bounds the recursive retries below.
					msg = executeComCmd(tmpCmd);
				} catch (SocketException e) {
						// 当前网络是否是移动连接
						if(!Util.isGPRS(_activity)){
                        	// When Util.isGPRS returns false for the activity, a socket error is
                        	// not retried: the indicator is stopped and the command fails with
                        	// state code 10003.
                        	hitDialog();
							comonnResponseFailure((Command)command,"10003");
							return;
						}
						// Example: starting from _ReconnectNum 0, attempts raise it to 1 through
						// 5; a socket error on the fifth attempt sees 5 and fails with 10004, so
						// there are at most five tries.
						if(((Command)command)._ReconnectNum >= 5){
							// 当前请求次数和约定的请求次数是否一样
							hitDialog();
							comonnResponseFailure((Command)command,"10004");
							e.printStackTrace();
							return;
						}
						// Retries by recursion on the same worker thread with no delay between
						// attempts.
						executeCmd((Command)command);
                        return;
				} catch (SocketTimeoutException e) {
					// 当前请求次数和约定的请求次数是否一样
					if(((Command)command)._ReconnectNum >= 2){
						hitDialog();
						comonnResponseFailure((Command)command,null);
						e.printStackTrace();
						return;
					}
					executeCmd((Command)command);
                    return;
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
						//当前网络是否是移动连接
						if(!Util.isGPRS(_activity)){
                        	// Same Util.isGPRS rule as for socket errors: a false result fails at
                        	// once with 10003.
                        	hitDialog();
							comonnResponseFailure((Command)command,"10003");
							return;
						}
						//当前请求次数和约定的请求次数是否一样
						if(((Command)command)._ReconnectNum >= 3){
							hitDialog();
							comonnResponseFailure((Command)command, null);
							e.printStackTrace();
							return;
						}
						executeCmd((Command)command);
                        return;
				}
				// After a FileNotFoundException, msg is still null and execution falls through to
				// here. A true result means isCancelCmd already sent this Message marked 500, so
				// it must not be sent again.
				if (isCancelCmd(msg)) {
					return;
				}
				if(tmpCmd._handler != null){
					if (msg != null) // 检查是不是空
					    tmpCmd._handler.sendMessage(msg);
					else {
						// An unknown _cmdKey or a null result from Operation also ends here: the
						// handler gets a blank Message with the command marked 500.
						tmpCmd._isSuccess = 500;
						tmpCmd._handler.sendMessage(Message.obtain());
					}
				}
				// Stops the activity's indicator after every delivered result, whether or not this
				// command asked for one.
				hitDialog();
			} catch (Exception e) {
				// Any other exception, such as a JSONException from the request, ends the command
				// as failure -1 with no retry.
				hitDialog();
				comonnResponseFailure((Command) command, null);
				e.printStackTrace();
			}
		}
	}
	/**
	 * Matches by _id, not identity; a cancelled match reports failure through
	 * comonnResponseFailure, which also removes every waiting entry with that id.
	 */
	private boolean isCancelCmd(Command temp) {
		boolean bool = false;
		for (int i = 0; i < _waitingCmds.size(); i++) {
			Command tmpCmd = _waitingCmds.get(i);
			try {
				if (tmpCmd._id == temp._id && tmpCmd._isCancel) {
					comonnResponseFailure(temp, null);
					_waitingCmds.remove(temp);
					return true;
				}
			}catch(Exception e){
				// An exception while scanning ends the scan, and the command is treated as not
				// cancelled.
				bool = false;
				e.printStackTrace();
				break;
			}
		}
		return bool;
	}
	
	/**
	 * The result Message's obj is cast to Command; a matching waiting entry is removed either way,
	 * and if it was cancelled the result is still delivered but marked 500.
	 */
	private synchronized boolean isCancelCmd(Message msg) {
		boolean bool = false;
		if (msg != null) {
			Command temp;
			temp = (Command)msg.obj;
			Iterator<Command> iterator = _waitingCmds.iterator();
			while (iterator.hasNext()) {
				try{
					Command tmpCmd = iterator.next();
					if (tmpCmd._id == temp._id) {
						if (tmpCmd._isCancel) {
							temp._isSuccess = 500;
							temp._handler.sendMessage(msg);
							iterator.remove();
							return true;
						}
						// An uncancelled match is cleared from the waiting list because its result
						// is about to be delivered.
						iterator.remove();
					}
				}catch(Exception e){
					bool = false;
					e.printStackTrace();
				}
		
			}
		}
		return bool;
	}


	/**
	 * Sent after every finished or failed run so the activity hides its waiting indicator.
	 */
	private void hitDialog() {
		if(_activityHandler != null){
			Message message = Message.obtain();
            message.what = Constant.STOPWAITING;
            _activityHandler.sendMessage(message);
		}
	}
	
	/**
	 * Removes every waiting entry with the command's _id, then sends the command to its handler as
	 * msg.obj, with what set to _cmdKey, _isSuccess set to 500 and the given state code, or -1
	 * when that code is null.
	 */
	private synchronized void comonnResponseFailure(Command currentCmd, String StateCode){
		Iterator<Command> iterator = _waitingCmds.iterator();
		while (iterator.hasNext()) {
			try {
				Command tmpCmd = iterator.next();
				if (tmpCmd._id == currentCmd._id) {
					if (tmpCmd._isCancel) {
						// Cancelled entries also have their retry count reset to 0 as they are
						// dropped.
						tmpCmd._ReconnectNum = 0; 
						iterator.remove();
						continue;
					}
					iterator.remove();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		Message msg = Message.obtain();
		if (StateCode == null)
		    currentCmd._stateCode = "-1";
		else
			currentCmd._stateCode = StateCode;
		currentCmd._isSuccess = 500;
		msg.obj = currentCmd;
		msg.what = currentCmd._cmdKey;
		if(currentCmd._handler != null){
			currentCmd._handler.sendMessage(msg);
		}
	}

	/**
	 * 按命令类型分发到对应的请求
	 * @param req
	 * @return
	 * @throws SocketTimeoutException 
	 * @throws SocketException 
	 * @throws JSONException 
	 * @throws IOException 
	 * @throws ClientProtocolException 
	 */
	private Message executeComCmd(Command req) throws SocketTimeoutException, SocketException, 
	ClientProtocolException, IOException, JSONException {
		// The count rises before dispatch, so the first attempt already brings it to 1; the retry
		// limits in executeCmd compare against this value.
		req._ReconnectNum ++;
		// Dispatch is a chain of equality checks on _cmdKey; each branch passes the current
		// activity and the command to the matching Operation method.
		if(req._cmdKey == Constant.LOGIN){
			return Operation.getInstance().extcuteLogin(_activity, req);
		}else if(req._cmdKey == Constant.NOTICE){
			return Operation.getInstance().extcuteNotice(_activity , req);
		}else if(req._cmdKey == Constant.MODIFY_PASSWORD) {
			return Operation.getInstance().extcuteUpdatePassowrd(_activity , req);
		}else if(req._cmdKey == Constant.VERSION) {
			return Operation.getInstance().extcuteVersion(_activity , req);
		}else if(req._cmdKey == Constant.SYNCKQTIMES) {
			return Operation.getInstance().extcutesyncKqTimes(_activity , req);
		}else if(req._cmdKey == Constant.STAFFLIST) {
			return Operation.getInstance().extcutestaffList(_activity , req);
		}else if (req._cmdKey == Constant.NEARSTAFF) { // 查看附近的员工
			return Operation.getInstance().extcuteNearStaff(_activity, req);
		}else if(req._cmdKey == Constant.CUSTOMELIST) {  // 查看客户列表
			return Operation.getInstance().extcuteCustomer(_activity, req);
		}else if (req._cmdKey == Constant.NEARCUSTOMELIST) { // 查看附近客户
			return Operation.getInstance().extcuteNearCustomer(_activity, req);
		}else if (req._cmdKey == Constant.CUSTOMEDETAIL) { // 查看指定客户的详细信息
			return Operation.getInstance().extcuteCustomerDetail(_activity, req);
		}else if (req._cmdKey == Constant.PERSONLIST) { // 查寻个人信息
			return Operation.getInstance().extcutepersonList(_activity, req);
		}else if (req._cmdKey == Constant.PERSONINFO) { // 修改个人信息
			return Operation.getInstance().extcutepersonInfo(_activity, req);
		}else if (req._cmdKey == Constant.CUSTOMERADD) { // 创建客户
			return Operation.getInstance().extcuteCustomerAdd(_activity, req);
		}else if (req._cmdKey == Constant.CUSTOMERMODIFY) { // 修改客户基本信息	
			return Operation.getInstance().extcuteCustomerModify(_activity, req);
		}else if (req._cmdKey == Constant.CUSTOMERMODIFYPOS) { // 修改客户位置
			return Operation.getInstance().extcuteCustomerModifyPos(_activity, req);
		}else if (req._cmdKey == Constant.CUSTOMERDELETE) { // 删除客户
			return Operation.getInstance().extcuteCustomerDelete(_activity, req);
		}else if (req._cmdKey == Constant.CUSTOMERPEROSNADD) { // 添加联系人
			return Operation.getInstance().extcuteCustomerPersionAdd(_activity, req);
		}else if (req._cmdKey == Constant.CUSTOMERPEROSNMODIFY) { // 修改联系人
			return Operation.getInstance().extcuteCustomerPersionModify(_activity, req);
		}else if (req._cmdKey == Constant.CUSTOMERPEROSNDELETE){ // 删除联系人
			return Operation.getInstance().extcuteCustomerPersionDel(_activity, req);
		}else if (req._cmdKey == Constant.NOTICELIST){ // 公告列表
			return Operation.getInstance().extcuteNoticeList(_activity, req);
		}else if (req._cmdKey == Constant.NOTICEINFO){ // 查看公告的详细信息
			return Operation.getInstance().extcuteNoticeDetail(_activity, req);
		}else if (req._cmdKey == Constant.BASICINFO){ // 查看员工的基本信息
			return Operation.getInstance().extcuteBasicinfo(_activity, req);
		}else if (req._cmdKey == Constant.FIXEDCHECK){ // 获取固定的checkitem
			return Operation.getInstance().extcuteFixedCheck(_activity, req);
		}else if (req._cmdKey == Constant.MOVECHECK){ // 移动考勤中的签到或者签退
			return Operation.getInstance().extcuteMoveedCheck(_activity, req);
		}else if (req._cmdKey == Constant.CHECKLIST){ // 查询签到和签退记录
			return Operation.getInstance().extcuteCheckList(_activity, req);
		}else if(req._cmdKey == Constant.LEAVEL_APPLY) { // 请假申请
			return Operation.getInstance().extcuteLeavelApply(_activity, req);
		}else if (req._cmdKey == Constant.LEAVELIST) { // 查看请假列表
			return Operation.getInstance().extcuteLeaveList(_activity, req);
		}else if (req._cmdKey == Constant.LEAVEAPPROVE) { // 请假的审批
			return Operation.getInstance().extcuteLeaveApprove(_activity, req);
		}else if (req._cmdKey == Constant.LEAVEDELETE) { // 删除请假申请
			return Operation.getInstance().extcuteLeaveDelete(_activity, req);
		}else if (req._cmdKey == Constant.DAILYLIST) { // 查看工作列表
			return Operation.getInstance().extcuteDailylist(_activity, req);
		}else if (req._cmdKey == Constant.DAILYADD) { // 添加工作记录
			return Operation.getInstance().extcuteDailyAdd(_activity, req);
		}else if (req._cmdKey == Constant.DAILYMODIFY) { // 修改工作记录
			return Operation.getInstance().extcuteDailyModify(_activity, req);
		}else if (req._cmdKey == Constant.DAILYDELETE) { // 删除工作记录
			return Operation.getInstance().extcuteDailyDelete(_activity, req);
		}else if (req._cmdKey == Constant.VISITLIST) { // 查看拜访记录
			return Operation.getInstance().extcuteVisitList(_activity, req);
		}else if (req._cmdKey == Constant.VISITDETAIL) { // 查看拜访记录
			return Operation.getInstance().extcuteVisitDetail(_activity, req);
		}else if (req._cmdKey == Constant.VISITDEADD) { // 添加拜访
			return Operation.getInstance().extcuteVisitAdd(_activity, req);
		}else if (req._cmdKey == Constant.ADD_LEAVE) { // 请假申请
			return Operation.getInstance().extcuteAddLeave(_activity, req);
		}else if (req._cmdKey == Constant.EDIT_LEAVE){ // 编辑请假
			return Operation.getInstance().extcuteEditLeave(_activity, req);
		}else if (req._cmdKey == Constant.APPROVE_LIST){ // 审批管理 
			return Operation.getInstance().extcuteApproveList(_activity, req);
		}else if (req._cmdKey == Constant.EVECTION_APPLY_LIST){ // 	出差申请查询 
			return Operation.getInstance().extcuteEvectionApplyList(_activity, req);
		}else if (req._cmdKey == Constant.ADD_EVECTION_APPlY){ // 申请出差 
			return Operation.getInstance().extcuteAddEvectionApply(_activity, req);
		}else if (req._cmdKey == Constant.EVECTION_APPROVAL){ // 审批
			return Operation.getInstance().extcuteEvectionApproval(_activity, req);
		}else if (req._cmdKey == Constant.VISITDELETE){ // 删除拜访
			return Operation.getInstance().extcuteDeleteVisti(_activity, req);
		}else if (req._cmdKey == Constant.VISITEDIT){
			return Operation.getInstance().extcuteEditVisit(_activity, req);
		}else if (req._cmdKey == Constant.IMAGE_UPLOAD){ // 上传图片
			return Operation.getInstance().extcuteImageUpload(_activity, req);
		}else if (req._cmdKey == Constant.GET_STAFF_POSITION){
			return Operation.getInstance().extcuteGetStaffPosition(_activity, req);
		}else if (req._cmdKey == Constant.GPS_UPLOAD){
			return Operation.getInstance().extcuteGpsUpload(_activity, req);
		}else if (req._cmdKey == Constant.GET_EVECTION_REGIST_CITY){
			return Operation.getInstance().getEvectionRegistCity(_activity, req);
		}else if (req._cmdKey == Constant.CITY_SINGIN){
			return Operation.getInstance().extcuteCitySingin(_activity, req);
		}else if (req._cmdKey == Constant.DELETE_EVECTION_CODE){
			return Operation.getInstance().extcuteDeleteEvection(_activity, req);
		}else if (req._cmdKey == Constant.EDIT_EVECTION){
			return Operation.getInstance().extcuteEditEvection(_activity, req);
		}else if (req._cmdKey == Constant.APPROVAL_EVECTION){
			return Operation.getInstance().extcuteApprovalEvection(_activity, req);
		}else if (req._cmdKey == Constant.WEIMAP_SEARCH){
			return Operation.getInstance().extcuteWeimapSearch(_activity, req);
		}else if (req._cmdKey == Constant.BELONGMESTAFF){
			return Operation.getInstance().extcuteBelongMeStaff(_activity, req);
		}else if (req._cmdKey == Constant.STAFF_LOCATION){
			return Operation.getInstance().extcuteStaffLocation(_activity, req);
		}else if (req._cmdKey == Constant.MODIFY_IMEI){
			return Operation.getInstance().extcuteModifyImei(_activity, req);
		}else if (req._cmdKey == Constant.LEVAE_DETAIL){
			return Operation.getInstance().extcuteGetLeaveDetail(_activity, req);
		}else if (req._cmdKey == Constant.TRAVEL_DETAIL){
			return Operation.getInstance().extcuteGetTravelDetail(_activity, req);
		}else if (req._cmdKey == Constant.ADD_BOSS){
			return Operation.getInstance().extcuteAddBoss(_activity, req);
		}else if (req._cmdKey == Constant.ADD_EMPLOYEE){
			return Operation.getInstance().extcuteAddEmployee(_activity, req);
		}else if (req._cmdKey == Constant.ADD_WORKPLACE){
			return Operation.getInstance().extcuteAddWorkplace(_activity, req);
		}else if (req._cmdKey == Constant.LISTGROUP){
			return Operation.getInstance().extcuteListGroup(_activity, req);
		}else if (req._cmdKey == Constant.LISTATTEND){
			return Operation.getInstance().extcuteListAttend(_activity, req);
		}else if (req._cmdKey == Constant.ADDDEPARTMENT){
			return Operation.getInstance().extcuteAddDepartment(_activity, req);
		}else if (req._cmdKey == Constant.FEEDBACK){
			return Operation.getInstance().extcuteFeedback(_activity, req);
		}else if (req._cmdKey == Constant.UPDATESECURITY){
			return Operation.getInstance().extcuteUpdateSecurity(_activity, req);
		}else if (req._cmdKey == Constant.FINDPASSWORD){
			return Operation.getInstance().extcuteFindPassword(_activity, req);
		}else if (req._cmdKey == Constant.SENDPASSOWRD){
			return Operation.getInstance().extcuteSendPassowrd(_activity, req);
		}
		else if (req._cmdKey == Constant.LISTATTENDRECORD){
			return Operation.getInstance().extcutelistAttendRecord(_activity, req);
		}
		else if (req._cmdKey == Constant.ATTENDRECORD){
			return Operation.getInstance().extcuteattendRecord(_activity, req);
		}
		else if (req._cmdKey == Constant.WEATHER){
			return Operation.getInstance().extcuteGetWeather(_activity, req);
	    }
		else if (req._cmdKey == Constant.UPDATEUSER){
			return Operation.getInstance().extcuteUpdateUser(_activity, req);
	    }
		else if (req._cmdKey==Constant.QUERYSECURITY) {
			return Operation.getInstance().extcuteQuerySecurity(_activity, req);
		}
		else if (req._cmdKey==Constant.QUERYPUNCH) {
			return Operation.getInstance().extcuteQueryPunch(_activity, req);
		}
		else if (req._cmdKey==Constant.QUERYDATE) {
			return Operation.getInstance().extcuteQueryDate(_activity, req);
		}
		else if (req._cmdKey==Constant.QUERYTIME) {
			return Operation.getInstance().extcuteQueryTime(_activity, req);
		}
		else if (req._cmdKey==Constant.QUERYTRACK) {
			return Operation.getInstance().extcuteQueryTrack(_activity, req);
		}
		
		// An unmatched key returns null, which executeCmd delivers as a blank Message marked 500.
		return null;
	}
	
	/**
	 * 销毁所有的线程
	 */
	public void destroyAllThread() {
		// Only clears each worker's run flag; each thread stops after its current sleep or
		// command, and anything still queued is not run.
		for (int i = 0 ; i < _threadNum; i++) {
			_threads[i]._isRun = false;
		}
		// With the instance dropped, the next getInstance builds a new controller with new threads
		// and empty queues.
		controller = null;
	}
	
	/**
	 * 取消命令
	 */
	public synchronized void cancelCmd() {
		// Only marks commands and removes nothing; each marked command is dropped when a worker
		// next checks it, before or after its request.
		int cmdNum = _waitingCmds.size();
		if (cmdNum > 0) {
			Iterator<Command> iterator = 
				_waitingCmds.iterator();
			while (iterator.hasNext()) {
				try {
					Command cmd = iterator.next();
					cmd._isCancel = true;
				}catch(Exception e) {
					e.printStackTrace();
					continue;
				}
			}
		}
	}
	/**
	 * Takes effect on the next getCommand call, which holds the same lock.
	 */
	public synchronized void set_isNotRequestImage(boolean isNotRequestImage) {
		this._isNotRequestImage = isNotRequestImage;
	}
	
}
