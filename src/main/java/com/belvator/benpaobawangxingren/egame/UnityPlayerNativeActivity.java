package com.belvator.benpaobawangxingren.egame;

/**
 * The activity that runs the Unity player natively. Adds nothing to NativeActivity.
 */
public class UnityPlayerNativeActivity extends android.app.NativeActivity {
	
}
