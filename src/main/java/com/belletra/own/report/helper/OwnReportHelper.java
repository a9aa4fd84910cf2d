/*
 * Collects usage and purchase reports and sends them through NetManager, queueing them in
 * ReportDbHelper's database while the network state reads "NONE". createSingleton must run first:
 * it builds the instance, loads or creates the shared static AppAccount and attaches the asset
 * key. setAccount then registers the device, and AccountResultHandler takes the registration
 * reply, stores the server account as user id and flushes the queue. Each report method builds a
 * BehaviorReport and either stores it or uploads it; uploadPendingReports later drains the stored
 * rows. recordResume and recordPause keep a base row whose first parameter holds the summed
 * resume-to-pause time in nanoseconds.
 */
package com.belletra.own.report.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.belletra.base.info.BaseInformation;
import com.belletra.base.info.NetworkProtocol;
import com.belletra.base.util.NumberUtil;
import com.belletra.base.util.SerializableNVP;
import com.belletra.net.NetManager;
import com.belletra.net.NetResponseListener;
import com.belletra.own.report.db.ReportDbHelper;
import com.belletra.own.report.db.model.AppAccount;
import com.belletra.own.report.db.model.BehaviorReport;
import com.belletra.thirdparty.report.ReportAgent;
import com.belletra.thirdparty.report.log.ReportLog;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.util.EncodingUtils;

public class OwnReportHelper {

	private static OwnReportHelper instance;
	/**
	 * One handler, bound to this instance, gets the replies of every request made here.
	 */
	private NetResponseListener resultListener = new AccountResultHandler(this);

	protected Context context;
	
	/**
	 * AccountResultHandler also writes to this account; each report copies its user id when the
	 * report is built.
	 */
	static AppAccount appAccount;
	/**
	 * This is the row id of the process's base report. 0 means recordResume has not created one
	 * yet, and that same test gates its queue flush.
	 */
	public static long baseReportId;

	/**
	 * Sums nanoTime differences over resume/pause pairs for the whole process; resumeNanos holds
	 * the start of the current interval.
	 */
	private static long activeNanos = 0;
	private static long resumeNanos = 0;
	/**
	 * The "account" preferences are opened lazily here or in AccountResultHandler. registerState
	 * caches their "register" entry, which stays empty until a server account has been stored.
	 */
	static SharedPreferences prefs = null;
	static String registerState = null;

	/**
	 * Gives local timestamps to the second; uploadPendingReports skips queued rows whose time is
	 * empty.
	 */
	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private OwnReportHelper(Context ctx) {
		context = ctx;
	}

	/**
	 * Throws until createSingleton has run, since creating the instance needs a Context.
	 */
	public static OwnReportHelper getInstance() {
		if (instance == null) {
			throw new RuntimeException( "should call OwnReportHelper.createSingleton() first!");
		}
		return instance;
	}

	/**
	 * Reads the asset in a single read sized by available() and decodes it as UTF-8. Any exception
	 * prints its stack trace and returns an empty string, so callers can't tell a failed read from
	 * an empty file.
	 */
	public static String readAssetFile(Context context, String filename) {
		String fileContents = "";

		try (InputStream inputStream = context.getResources().getAssets().open(filename)) {
			// 获取文件的字节数
			int length = inputStream.available();
			// 创建byte数组
			byte[] buffer = new byte[length];
			// 将文件中的数据读到byte数组中
			inputStream.read(buffer);
			fileContents = EncodingUtils.getString(buffer, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileContents;
	}

	public static void createSingleton(Context ctx,String appid,String marketid) {
		ReportLog.log("OwnReport","OwnReportHelper createSingleton");
		// Only the first call has any effect, so later calls ignore their Context, appid and
		// marketid. A stored account keeps its own app and market ids, so the arguments apply only
		// to a newly created account.
		if (instance == null) {
			instance = new OwnReportHelper(ctx);
			NetManager.init(ctx);

			appAccount = ReportDbHelper.getSingleton().getAccount();
			if(appAccount == null)
			{
				appAccount = new AppAccount();
				appAccount.setAppId(appid);
				appAccount.setMarketId(marketid);
			}
			// The key is set again on each start, so the account carries the current file content
			// rather than what was saved with it.
			ReportAgent.upayKey = readAssetFile(ctx, "UpayKey.txt");
			appAccount.setFeeKey(ReportAgent.upayKey );			
			// Zero makes the next recordResume flush the queue and create a new base row.
			baseReportId = 0;
		}
	}

	private void uploadAccount(AppAccount appac) {
		// The twelve account fields are sent under the REPORT_APP_ACCOUNT code with tag 1001,
		// which AccountResultHandler matches to store the returned account.
		if(appac == null)
			return;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new SerializableNVP("app", appac.getAppId()));
		params.add(new SerializableNVP("mkt", appac.getMarketId()));
		params.add(new SerializableNVP("usr", appac.getUserId()));
		params.add(new SerializableNVP("key", appac.getFeeKey()));
		params.add(new SerializableNVP("lv", appac.getUserLv()));
		params.add(new SerializableNVP("dty", appac.getDeviceType()));
		params.add(new SerializableNVP("dev", appac.getDeviceId()));
		params.add(new SerializableNVP("dna", appac.getDeviceName()));
		params.add(new SerializableNVP("yys", appac.getYys()));
		params.add(new SerializableNVP("sys", appac.getSysVersion()));
		params.add(new SerializableNVP("net", appac.getNetType()));
		params.add(new SerializableNVP("tim", appac.getRegTime()));
		
		NetManager.getInstance().setParams(params, NetworkProtocol.ReportTag.REPORT_APP_ACCOUNT.getCode());
		NetManager.getInstance().request(1001, resultListener);
	}

	/**
	 * Only "fee", "item" and "pay" types produce a request; every other type returns without
	 * sending. App, market and user ids come from the current appAccount, not from the report, so
	 * queued reports go out under the latest user id.
	 */
	private void uploadReport(BehaviorReport r) {
		if(r == null)
			return;
		if ("000behavior".equals(r.getRepType())) {

		} else if ("base".equals(r.getRepType())) {
		
		} else if ("fee".equals(r.getRepType())) {
			// Of the three sending branches, only fee reports also send the third parameter (tpa).
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new SerializableNVP("app", appAccount.getAppId()));
			params.add(new SerializableNVP("mkt", appAccount.getMarketId()));
			params.add(new SerializableNVP("usr", appAccount.getUserId()));
			
			params.add(new SerializableNVP("rty", r.getRepType()));
			params.add(new SerializableNVP("typ", r.getTypeId()));
			params.add(new SerializableNVP("fpa", r.getTypeFpara()));
			params.add(new SerializableNVP("spa", r.getTypeSpara()));
			params.add(new SerializableNVP("tpa", r.getTypeTpara()));
			params.add(new SerializableNVP("des", r.getRepDesc()));
			params.add(new SerializableNVP("num", r.getNum()));
			params.add(new SerializableNVP("pri", r.getPrice()));
			params.add(new SerializableNVP("net", r.getNetType()));
			params.add(new SerializableNVP("tim", r.getRepTime()));
			
			// Tags 1004, 1006 and 1008 fall to the handler's default branch, so replies to reports
			// trigger no action and no flush.
			NetManager.getInstance().setParams(params, NetworkProtocol.ReportTag.REPORT_USER_FEE.getCode());
			NetManager.getInstance().request(1004, resultListener);
		} else if ("event".equals(r.getRepType())) {

		} else if ("item".equals(r.getRepType())) {
			
			// Item requests carry no description or parameters. reportItem sends an empty price
			// here, and reportItemPrice sends a numeric one.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new SerializableNVP("app", appAccount.getAppId()));
			params.add(new SerializableNVP("mkt", appAccount.getMarketId()));
			params.add(new SerializableNVP("usr", appAccount.getUserId()));
			params.add(new SerializableNVP("rty", r.getRepType()));

			params.add(new SerializableNVP("typ", r.getTypeId()));
			params.add(new SerializableNVP("num", r.getNum()));
			params.add(new SerializableNVP("pri", r.getPrice()));

			params.add(new SerializableNVP("net", r.getNetType()));
			params.add(new SerializableNVP("tim", r.getRepTime()));

			NetManager.getInstance().setParams(params,NetworkProtocol.ReportTag.REPORT_USER_ITEM.getCode());
			NetManager.getInstance().request(1006, resultListener);
		} else if ("mission".equals(r.getRepType())) ;
		else if ("pay".equals(r.getRepType())) {
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new SerializableNVP("app", appAccount.getAppId()));
			params.add(new SerializableNVP("mkt", appAccount.getMarketId()));
			params.add(new SerializableNVP("usr", appAccount.getUserId()));
			
			params.add(new SerializableNVP("rty", r.getRepType()));
			params.add(new SerializableNVP("typ", r.getTypeId()));
			params.add(new SerializableNVP("fpa", r.getTypeFpara()));
			params.add(new SerializableNVP("spa", r.getTypeSpara()));
			params.add(new SerializableNVP("des", r.getRepDesc()));
			
			params.add(new SerializableNVP("num", r.getNum()));
			params.add(new SerializableNVP("pri", r.getPrice()));
			params.add(new SerializableNVP("net", r.getNetType()));
			params.add(new SerializableNVP("tim", r.getRepTime()));
			
			NetManager.getInstance().setParams(params,NetworkProtocol.ReportTag.REPORT_USER_PAY.getCode());
			NetManager.getInstance().request(1008, resultListener);
		}

	}

	public AppAccount setAccount(String deviceId) {
		// Registers or refreshes the account and returns the shared appAccount. With no stored
		// row, it fills in the device fields, a new UUID user id and level "0", then inserts the
		// row and uploads it. With a stored row, a non-empty level that differs from the stored
		// one is saved with a new registration time, and that row is then uploaded. An empty level
		// triggers an upload only while the register flag is unset. Uploads are skipped whenever
		// the network state is "NONE".
		AppAccount storedAccount = ReportDbHelper.getSingleton().getAccount();
		if(prefs == null ){
			prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
		}
		registerState = prefs.getString("register", "");
		// appAccount is used before any null check, so createSingleton must have run.
		ReportLog.log("OwnReport","setAccount:"+appAccount.getUserLv());
		if (storedAccount == null) {
			appAccount.setUserId(BaseInformation.generateUuid());
			appAccount.setYys(BaseInformation.getProvidersName(context));
			appAccount.setDeviceId(deviceId);
			appAccount
					.setSysVersion(BaseInformation.getSdkLevel() + "-" + BaseInformation.getSdkRelease());
			appAccount.setNetType(BaseInformation.getNetworkState(context));
			appAccount.setDeviceName(BaseInformation.getModel());
			appAccount.setRegTime(timeFormat.format(new Date()));
			appAccount.setUserLv("0");
			ReportLog.log("OwnReport","setAccount000:"+appAccount.getUserLv());
			long accId = ReportDbHelper.getSingleton().insertAccount(appAccount);
			ReportLog.log("OwnReport","setAccount accId:"+accId);
			// Only a positive row id is copied back; otherwise the id is left as it was.
			if (accId > 0) {
				appAccount.setId((int) accId);
			}
			if(!"NONE".equals(BaseInformation.getNetworkState(context))
					)
				uploadAccount(appAccount);
		} else {
			// When the levels are equal, nothing is written or uploaded.
			if(!NumberUtil.isEmpty(appAccount.getUserLv()))
			{
				if(!appAccount.getUserLv().equals(storedAccount.getUserLv()))
				{
					storedAccount.setUserLv(appAccount.getUserLv());
					storedAccount.setRegTime(timeFormat.format(new Date()));
					ReportLog.log("OwnReport","setAccount111:"+appAccount.getUserLv());
					ReportDbHelper.getSingleton().updateAccount(storedAccount);

					// From here on appAccount is the stored row, so later reports use its user id.
					appAccount = storedAccount;
					if(!"NONE".equals(BaseInformation.getNetworkState(context))
							)
						uploadAccount(appAccount);
				}
			}
			else{	
				// An empty flag means no 1001 reply has stored a server account yet, so each call
				// retries the registration until one does.
				if(NumberUtil.isEmpty(registerState)) {
					ReportLog.log("OwnReport","setAccount222:"+appAccount.getUserLv());
					if(!"NONE".equals(BaseInformation.getNetworkState(context))
							)
						uploadAccount(appAccount);
				}
						
			}
		}
		return appAccount;
	}

	public String getDeviceId(Context context) {
		// Tries the IMSI, then the local MAC address, then the MAC serial, and records "imsi" or
		// "mac" as the device type. If all three are null, the method returns null and leaves the
		// device type unchanged.
		String deviceId = BaseInformation.getMobileImsi(context);
		if (deviceId != null) {
			appAccount.setDeviceType("imsi");

		} else {
			deviceId = BaseInformation.getLocalMacAddress(context);
			if (deviceId != null) {
				appAccount.setDeviceType("mac");
			} else {
				deviceId = BaseInformation.getMacSerial();
				if (deviceId != null)
					appAccount.setDeviceType("mac");
			}
		}
		return deviceId;
	}

	/*
	 * *实际付费事件** timenum:付费数量 desc:付费描述
	 */
	public void reportPay(double timenum, String desc) {
		// Numbers become strings by concatenation, so a timenum of 2 is stored as "2.0". The type
		// id, price and both parameters are empty strings.
		String net = BaseInformation.getNetworkState(context);
		BehaviorReport payReport = new BehaviorReport();
		payReport.setUserId(appAccount.getUserId());
		payReport.setRepType("pay");
		payReport.setTypeId("");
		payReport.setRepDesc(desc);
		payReport.setPrice("");
		payReport.setNum("" + timenum);
		payReport.setTypeFpara("");
		payReport.setTypeSpara("");
		payReport.setNetType(net);
		payReport.setRepTime(timeFormat.format(new Date()));
		if ("NONE".equals(net)) {
			ReportDbHelper.getSingleton().insertReport(payReport);
		} else {
			uploadReport(payReport);
		}
	}
	/**
	 * 基准上报部分：累计用户的使用时间并记录在基准上报之中<br>
	 * 在程序中断的回调之中调用<br>
	 */
	public void recordPause(Activity act) {
		// Adds the time since the last resume: a resume at 1,000,000,000 ns and a pause at
		// 4,000,000,000 ns adds 3,000,000,000 ns. If no resume has happened yet, resumeNanos is 0
		// and the whole nanoTime value is added.
		activeNanos += System.nanoTime() - resumeNanos;
		if (baseReportId != 0) {
			BehaviorReport baseReport = new BehaviorReport();
			// Only the id, first parameter and time are set here. updateReport uses this object to
			// rewrite the base row that recordResume created.
			baseReport.setId((int) baseReportId);
			baseReport.setTypeFpara("" + activeNanos);
			baseReport.setRepTime(timeFormat.format(new Date()));
			ReportDbHelper.getSingleton().updateReport(baseReport);
		}
	}

	/**
	 * * 用户获得某个道具的上报接口
	 * 
	 * @param item
	 *            :道具名称
	 * @param num
	 *            :道具数量
	 */
	public void reportItem(String item, int num) {
		String net = BaseInformation.getNetworkState(context);
		BehaviorReport mItemReport = new BehaviorReport();

		mItemReport.setUserId(appAccount.getUserId());
		mItemReport.setRepType("item");
		mItemReport.setTypeId(item);
		// The price is an empty string, and uploadReport's item branch sends it as it is.
		mItemReport.setNum("" + num);
		mItemReport.setPrice("");
		mItemReport.setNetType(net);
		mItemReport.setRepTime(timeFormat.format(new Date()));

		if ("NONE".equals(net)) {
			ReportDbHelper.getSingleton().insertReport(mItemReport);
		} else {
			uploadReport(mItemReport);
		}
	}

	/**
	 * * 用户购买道具使用虚拟币的上报接口
	 * 
	 * @param item
	 *            :道具名称
	 * @param num
	 *            :道具数量
	 * @param price
	 *            :道具价格
	 */
	public void reportItemPrice(String item, int num, double price) {
		String net = BaseInformation.getNetworkState(context);
		BehaviorReport mItemReport = new BehaviorReport();

		mItemReport.setUserId(appAccount.getUserId());
		mItemReport.setRepType("item");
		mItemReport.setTypeId(item);
		// A num of 3 becomes "3" and a price of 0.5 becomes "0.5"; apart from the price, this
		// matches reportItem.
		mItemReport.setNum("" + num);
		mItemReport.setPrice("" + price);
		mItemReport.setNetType(net);
		mItemReport.setRepTime(timeFormat.format(new Date()));

		if ("NONE".equals(net)) {
			ReportDbHelper.getSingleton().insertReport(mItemReport);
		} else {
			uploadReport(mItemReport);
		}
	}

	/**
	 * * 用户启动并挑战某个任务通过网络接口的上报接口
	 * 
	 * @param mission
	 *            :任务编号或名称
	 * @param desc
	 *            :任务描述
	 */
	public void reportMission(String mission, String desc) {
		String net = BaseInformation.getNetworkState(context);
		BehaviorReport mMissionReport = new BehaviorReport();

		// Price, num and the parameters stay unset here, while the pay methods set them to empty
		// strings.
		mMissionReport.setUserId(appAccount.getUserId());
		mMissionReport.setRepType("mission");
		mMissionReport.setTypeId(mission);
		mMissionReport.setRepDesc(desc);

		mMissionReport.setNetType(net);
		mMissionReport.setRepTime(timeFormat.format(new Date()));

		if ("NONE".equals(net)) {
			ReportDbHelper.getSingleton().insertReport(mMissionReport);
		} else {
			uploadReport(mMissionReport);
		}
	}

	/**
	 * * 实际付费事件
	 * 
	 * @param payPoint
	 *            :付费点名
	 * @param desc
	 *            :支付的执行描述
	 * @param price
	 *            :支付花费的金额
	 * @param path
	 *            :多条件支付时候备用字段
	 * @param times
	 *            :玩家购买物品的期望数量
	 * @param itemID
	 *            :玩家购买物品的ID
	 */
	public void reportPayment(String payPoint, String desc, double price,
			String path, double times, String itemID) {
		String net = BaseInformation.getNetworkState(context);
		BehaviorReport payReport = new BehaviorReport();
		payReport.setUserId(appAccount.getUserId());
		payReport.setRepType("pay");
		payReport.setTypeId(payPoint);
		payReport.setRepDesc(desc);
		// itemID goes out as fpa and path as spa; a price of 6 and times of 1 become "6.0" and
		// "1.0".
		payReport.setPrice("" + price);
		payReport.setNum("" + times);
		payReport.setTypeFpara(itemID);
		payReport.setTypeSpara(path);
		payReport.setNetType(net);
		payReport.setRepTime(timeFormat.format(new Date()));
		if ("NONE".equals(net)) {
			ReportDbHelper.getSingleton().insertReport(payReport);
		} else {
			uploadReport(payReport);
		}
	}

	/**
	 * * 用户触发某个用户自定义事件的上报接口
	 * 
	 * @param eventName
	 *            :用户触发事件的名字
	 * @param map
	 *            :用户触发事件的参数信息
	 * 
	 */
	public void reportEvent(String eventName, Map map) {
		// A null map drops the event before the network state is even read.
		if (map == null)
			return;

		String net = BaseInformation.getNetworkState(context);
		BehaviorReport eventReport = new BehaviorReport();
		eventReport.setUserId(appAccount.getUserId());
		eventReport.setRepType("event");
		eventReport.setTypeId(eventName);
		// 将Map存储的名称用entrySet()方法，遍历键和值
		Set entries = map.entrySet();
		// Each entry overwrites the same two fields, so only the last entry in iteration order is
		// kept. An empty map leaves both fields unset, and a key that is not a String makes the
		// cast throw ClassCastException.
		for (Iterator it = entries.iterator(); it.hasNext();) {
			Map.Entry me = (Map.Entry) it.next();
			// 输出键值对属性
			ReportLog.log("OwnReport","key："+(String) me.getKey());
			ReportLog.log("OwnReport","value："+me.getValue());
			eventReport.setTypeFpara((String) me.getKey());
			eventReport.setRepDesc(""+me.getValue());
		}
		eventReport.setNetType(net);
		eventReport.setRepTime(timeFormat.format(new Date()));
		if ("NONE".equals(net)) {
			ReportDbHelper.getSingleton().insertReport(eventReport);
		} else
		uploadReport(eventReport);
	}

	public AppAccount getAppAccount() {
		return appAccount;
	}

	public void onAccountReady(String extra) {
	}

	/**
	 * *记录用户启动基准上报
	 */
	public void recordResume(Activity act) {
		// Marks the start of the interval that recordPause measures; it is set on every resume,
		// before the base check.
		resumeNanos = System.nanoTime();
		// Zero marks the first resume since createSingleton, so the queue is flushed and the base
		// row created only once per process. The flush comes first, so it can't delete that row.
		if (baseReportId == 0) {
			uploadPendingReports(BaseInformation.getNetworkState(context));
			BehaviorReport baseReport = new BehaviorReport();
			baseReport.setUserId(appAccount.getUserId());
			baseReport.setRepType("base");
			baseReport.setRepTime(timeFormat.format(new Date()));
			// If insertReport returns 0, baseReportId stays 0, so recordPause skips its update and
			// the next resume creates another row.
			baseReportId = ReportDbHelper.getSingleton().insertReport(baseReport);
		}
	}

	/*
	 * *用户达成某个任务的上报接口(区别于mission方法，这个方法是完成时调用的)
	 */
	public void reportMissionOk(String mission) {
		String net = BaseInformation.getNetworkState(context);
		BehaviorReport mMissionReport = new BehaviorReport();

		mMissionReport.setUserId(appAccount.getUserId());
		mMissionReport.setRepType("mission");
		mMissionReport.setTypeId(mission);
		// Same as reportMission, except the description is fixed to "ok".
		mMissionReport.setRepDesc("ok");

		mMissionReport.setNetType(net);
		mMissionReport.setRepTime(timeFormat.format(new Date()));

		if ("NONE".equals(net)) {
			ReportDbHelper.getSingleton().insertReport(mMissionReport);
		} else {
			uploadReport(mMissionReport);
		}
	}
	/**
	 * *用户付费报告
	 * @param payPoint
	 */
	public void reportPaymentOk(String payPoint) {
		String net = BaseInformation.getNetworkState(context);
		BehaviorReport payReport = new BehaviorReport();
		payReport.setUserId(appAccount.getUserId());
		payReport.setRepType("pay");
		payReport.setTypeId(payPoint);
		payReport.setRepDesc("ok");
		// Only the pay point and the "ok" description carry data; price, num and both parameters
		// are sent empty.
		payReport.setPrice("");
		payReport.setNum("");
		payReport.setTypeFpara("");
		payReport.setTypeSpara("");
		payReport.setNetType(net);
		payReport.setRepTime(timeFormat.format(new Date()));
		if ("NONE".equals(net)) {
			ReportDbHelper.getSingleton().insertReport(payReport);
		} else {
			uploadReport(payReport);
		}
	}
	
	/**
	 * 上报未发送的报告
	 * @param net
	 */
	public void uploadPendingReports(String net) {
		// Called by recordResume on the first resume and by AccountResultHandler after each
		// account reply.
		List<BehaviorReport> reports = ReportDbHelper.getSingleton()
				.getReports();
		if (reports != null && reports.size() > 0) {
			// On "MOBILE" at most three rows are sent, on "WIFI" all of them. Any other state,
			// such as "NONE", leaves sendnum at zero and the queue untouched. For example, five
			// rows on MOBILE sends the first three and leaves two for a later call.
			int sendnum = 0;
			if ("MOBILE".equals(net)) {
				sendnum = reports.size() < 3 ? reports.size() : 3;
			} else if("WIFI".equals(net)){
				sendnum = reports.size();
			}
			for (int i = 0; i < sendnum; i++) {
				BehaviorReport report = reports.get(i);
				// Rows with no time stay queued but still count toward the send limit.
				if (NumberUtil.isEmpty(report.getRepTime())) {
					continue;
				}
				String type = report.getRepType();
				// Rows queued without a network type take the current one before sending.
				if (NumberUtil.isEmpty(report.getNetType())) {
					report.setNetType(net);
				}
				if (!NumberUtil.isEmpty(type)) {
					uploadReport(report);
				}
				// Every row that reaches this line is deleted, including rows with an empty type
				// and rows whose type uploadReport does not send.
				ReportDbHelper.getSingleton().deleteReport(report.getId());
			}
		}
	}
}
