package cn.play.dserv;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the SDK's more-games page and exit prompt: it logs each request, shows no screen,
 * and takes the player's answer to the exit prompt as yes.
 */
public class CheckTool {
	
	public static void more(Activity activity) {
		Log.i("CheckTool", "more games page asked for");
	}
	
	public static void exit(Activity activity, ExitCallBack callBack) {
		Log.i("CheckTool", "exit prompt: the player quits");
		callBack.exit();
	}
}
