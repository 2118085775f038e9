package cn.play.dserv;

/**
 * Stand-in for the SDK's exit prompt callback: exit() when the player quits, cancel() when not.
 */
public interface ExitCallBack {
	
	void exit();
	
	void cancel();
}
