package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the payment SDK's analytics: each report is logged under the tag "EgameAgent".
 */
public class EgameAgent {
	
	public static void onPause(Context context) {
		Log.i("EgameAgent", "onPause " + context.getClass().getSimpleName());
	}
	
	public static void onResume(Context context) {
		Log.i("EgameAgent", "onResume " + context.getClass().getSimpleName());
	}
}
