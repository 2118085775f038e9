/*
 * Subclasses UnityPlayerNativeActivity without adding or overriding any members.
 */
package com.belvator.benpaobawangxingren.egame;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
	
}
