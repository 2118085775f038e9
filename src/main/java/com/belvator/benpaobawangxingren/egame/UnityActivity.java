/*
 * Bridges a Unity game to a carrier billing SDK. order turns a Unity price code such as "003" into
 * a tool alias through keyValue and starts EgamePay.pay on the UI thread. The listener maps the
 * returned alias back through valueKey and calls UnitySendMessage on object TELE, method
 * OnBillingResult, with "code|1" for success or "code|2|detail" otherwise. onCreate must run
 * before any order, because it initializes the SDK and fills both maps. appendLog records each
 * step in a text file on external storage.
 */
package com.belvator.benpaobawangxingren.egame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UnityActivity extends com.unity3d.player.UnityPlayerActivity {
	
	/**
	 * Static reference to the latest created instance; it stays null until onCreate runs.
	 */
	public static Context mContext = null;
	/**工具别名对应的价格codeId*/
	public static Map<String, String> valueKey = new HashMap<String, String>();
	
	// 定义log 文件名
		static String logfilePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "pupptyrunner"
				+ ".txt";
		
		/**
		 * True until the first appendLog call of the process, so that only that call empties the
		 * previous run's log.
		 */
		private static boolean start = true;
		
	
	
    /**
     * Maps a price code to a tool alias; a code with no entry yields a null alias in order.
     */
    Map<String, String> keyValue = new HashMap<String, String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		Log.d("IAP", "UnityActivity start");
		// The SDK has to be initialized before order can call EgamePay.pay.
		EgamePay.init(this);// 初始化计费SDK
		
		// 价格codeId对应的工具
		this.keyValue.put("001", "TOOL1");
		this.keyValue.put("002", "TOOL2");
		this.keyValue.put("003", "TOOL3");
		this.keyValue.put("004", "TOOL4");
		this.keyValue.put("005", "TOOL5");
		this.keyValue.put("006", "TOOL6");
		this.keyValue.put("007", "TOOL7");
		this.keyValue.put("008", "TOOL8");
		this.keyValue.put("009", "TOOL9");
		this.keyValue.put("010", "TOOL10");
		this.keyValue.put("011", "TOOL11");
		this.keyValue.put("012", "TOOL12");
		this.keyValue.put("013", "TOOL13");		
		
		//计费回调中由工具别名查回价格codeId
		this.valueKey.put("TOOL1", "001");
		this.valueKey.put("TOOL2", "002");
		this.valueKey.put("TOOL3", "003");
		this.valueKey.put("TOOL4", "004");
		this.valueKey.put("TOOL5", "005");
		this.valueKey.put("TOOL6", "006");
		this.valueKey.put("TOOL7", "007");
		this.valueKey.put("TOOL8", "008");
		this.valueKey.put("TOOL9", "009");
		this.valueKey.put("TOOL10", "010");
		this.valueKey.put("TOOL11", "011");
		this.valueKey.put("TOOL12", "012");
		this.valueKey.put("TOOL13", "013");
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume are forwarded to EgameAgent alongside the activity's own lifecycle.
		EgameAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EgameAgent.onResume(this);
	}

	public void moreGames(Activity currentActivity) {
		// Posting to the UI thread lets callers on other threads open the SDK screen.
		currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				CheckTool.more(currentActivity);
			}
		});
	}
	
	public void Exit(Activity currentActivity) {
		currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				appendLog("exit run:");
				// finish() runs only when the user confirms; cancel leaves the activity running.
				CheckTool.exit(currentActivity, new ExitCallBack() {
					public void exit() {
						appendLog("exit finish:");
						finish();
					}
					public void cancel() {
					}
				});
			}
		});
	}
	/**
	 * paycode should be a key of keyValue, e.g. "003" sends alias "TOOL3" to the SDK.
	 */
	public void order(String paycode, Activity currentActivity) {
		currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					appendLog("order:"+ paycode);
					Log.v("billing", "billing no:" + paycode);
					HashMap<String, String> payParams = new HashMap<String, String>();// 订单参数
					payParams.put("toolsAlias", keyValue.get(paycode)); // 工具计费点别名
					EgamePay.pay(currentActivity, payParams, new EgamePayListener() {
						public void paySuccess(Map params) {
							String payResultCode = (String) params.get("toolsAlias");
							appendLog("billing suc:"+ payResultCode);
							// Converts the alias back, "TOOL3" to "003", so Unity receives
							// "003|1", the code it ordered.
							payResultCode = valueKey.get(payResultCode);
							UnityPlayer.UnitySendMessage("TELE", "OnBillingResult",payResultCode +"|1");
						}
	
						public void payFailed(Map params, int errorInt) {
							String payResultCode = (String) params.get("toolsAlias");
							appendLog("billing failed:"+ payResultCode);
							payResultCode = valueKey.get(payResultCode);
							// Failure carries the SDK error number, e.g. "003|2|5".
							UnityPlayer.UnitySendMessage("TELE","OnBillingResult", payResultCode + "|2|" + Integer.toString(errorInt));
						}
	
						public void payCancel(Map params) {
							String payResultCode = (String) params.get(
									"toolsAlias");
							appendLog("billing cancel:"+ payResultCode);
							payResultCode = valueKey.get(payResultCode);
							// Cancel is reported as a failure whose detail is fixed text instead
							// of an error number.
							UnityPlayer.UnitySendMessage("TELE","OnBillingResult", payResultCode + "|2|支付已取消");
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// An exception while starting the payment is reported as a failure with the
					// original paycode and the exception's text.
					UnityPlayer.UnitySendMessage("TELE","OnBillingResult", paycode + "|2|" + e);
				}
			}
		});
	}

	// 输出Log到TXT文件 每次启动App是清空上次记录
	public static void appendLog(String text) {
		File logFile = new File( logfilePath );
		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A newly created file is already empty, so no truncation is needed later in this
			// process.
			start = false;
		} else {
			// Only the first call of a process empties a file left from an earlier run.
			if (start) {
				start = false;
				// Opening without append truncates the file, leaving a single space before the
				// first entry.
				try (BufferedWriter buf = new BufferedWriter(new FileWriter(logFile,false))) {
					buf.write(" ");
				} catch (IOException e) {
					e.printStackTrace();
				}	
			}
		}
		// BufferedWriter for performance, true to set append to file flag
		try (BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true))) {
			// Each entry is one line of the form "yyyy-MM-dd HH:mm:ss:text".
			buf.append(getStringDate()+":"+text);
			buf.newLine();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
     /**
      * Formats the current local time with a new formatter on each call, and also prints it to
      * standard output.
      */
     public static String getStringDate() {
	     Date currentTime = new Date();
	     SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	     String dateString = formatter.format(currentTime);
	     System.out.println("TIME:::"+dateString);
	     return dateString;
   }  
}
