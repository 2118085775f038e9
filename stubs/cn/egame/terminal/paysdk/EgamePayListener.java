package cn.egame.terminal.paysdk;

import java.util.Map;

/**
 * Stand-in for the payment SDK's listener: the answers EgamePay.pay gives, each with the order's
 * params.
 */
public interface EgamePayListener {
	
	void paySuccess(Map params);
	
	void payFailed(Map params, int errorInt);
	
	void payCancel(Map params);
}
