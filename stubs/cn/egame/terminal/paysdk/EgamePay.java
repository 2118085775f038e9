package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the payment SDK: it never charges, and answers every order unpaid. Only tests set
 * answer to have it report a payment or a cancel instead.
 */
public class EgamePay {
	
	public static final int FAILED = 0;
	public static final int SUCCESS = 1;
	public static final int CANCEL = 2;
	/** The error code of an order the stand-in did not charge. */
	public static final int NOT_CHARGED = -1;
	
	public static int answer = FAILED;
	
	public static void init(Activity activity) {
		Log.i("EgamePay", "payment SDK started (stand-in, never charges)");
	}
	
	public static void pay(Activity activity, HashMap<String, String> params, EgamePayListener listener) {
		Log.i("EgamePay", "pay " + params);
		if (answer == SUCCESS) {
			listener.paySuccess(params);
		} else if (answer == CANCEL) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, NOT_CHARGED);
		}
	}
}
