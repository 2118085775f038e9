/*
 * Runs UnityActivity through a whole session as a console program: the launch, one order per
 * paycode, the more-games page, quitting and teardown. Robolectric's log is echoed to standard
 * output, and the log file is printed last.
 */
package com.belvator.benpaobawangxingren.egame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start, not a test: plays the Unity game's part. Launches UnityActivity as Android does,
 * orders each paycode of the system property "paycodes" (comma separated), asks for more games,
 * quits, and prints the log file. Run it with: mvn -q test -Dtest=UnityHost -Dpaycodes=001,003
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	
	@Test
	public void run() throws Exception {
		// This is set before setup so that the start-up reports are echoed too.
		ShadowLog.stream = System.out;
		ActivityController<UnityActivity> controller = Robolectric.buildActivity(UnityActivity.class).setup();
		UnityActivity activity = controller.get();
		// Without the property, splitting the empty string gives a single empty paycode, so one
		// order is still made.
		for (String paycode : System.getProperty("paycodes", "").split(",")) {
			activity.order(paycode, activity);
		}
		activity.moreGames(activity);
		activity.Exit(activity);
		// Android pauses and destroys the activity once it has finished.
		controller.pause().stop().destroy();
		System.out.println("--- " + UnityActivity.logfilePath);
		System.out.print(new String(Files.readAllBytes(Paths.get(UnityActivity.logfilePath)), StandardCharsets.UTF_8));
	}
}
