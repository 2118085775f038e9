package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine: a message to the game is logged under the tag "Unity", so a run
 * shows what the game would receive.
 */
public class UnityPlayer {
	
	/**
	 * Unlike Unity, which calls that method on that GameObject, this only logs the message.
	 */
	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("Unity", gameObject + "." + methodName + ": " + message);
	}
}
