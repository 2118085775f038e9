/*
 * Runs UnityActivity under Robolectric and reads its results from the messages that the stubs log
 * under the tags Unity, EgamePay, EgameAgent and CheckTool, and from the file at
 * UnityActivity.logfilePath. Before each test, launch builds a new activity and takes it through
 * setup. EgamePay.answer and the private flag start are statics that outlive a single test, so a
 * test that changes them either sets them itself or puts them back.
 */
package com.belvator.benpaobawangxingren.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.egame.terminal.paysdk.EgamePay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Drives UnityActivity as the Unity game does, and reads each result where it is left. */
@RunWith(RobolectricTestRunner.class)
public class UnityActivityTest {
	
	/**
	 * This is the prefix of each log file line: a four-digit year, then two-digit month, day,
	 * hour, minute and second, closed by a colon with the message right after it.
	 */
	static final String TIME = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d:";
	
	ActivityController<UnityActivity> controller;
	UnityActivity activity;
	
	@Before
	public void launch() {
		new File(UnityActivity.logfilePath).getParentFile().mkdirs();
		// setup() runs create, start and resume, so every test begins with one onResume report
		// already logged.
		controller = Robolectric.buildActivity(UnityActivity.class).setup();
		activity = controller.get();
	}
	
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
	
	@Test
	public void startFillsBothTablesAndStartsTheSdk() {
		assertEquals("TOOL7", activity.keyValue.get("007"));
		assertEquals("007", UnityActivity.valueKey.get("TOOL7"));
		assertEquals(1, logs("EgamePay").size());
	}
	
	@Test
	public void orderSendsEachAnswerToUnity() {
		// With the default answer FAILED, the stub reports NOT_CHARGED (-1), so Unity gets
		// 003|2|-1, while SUCCESS gives 003|1 and CANCEL gives 003|2 with a fixed cancel text.
		activity.order("003", activity);
		try {
			EgamePay.answer = EgamePay.SUCCESS;
			activity.order("003", activity);
			EgamePay.answer = EgamePay.CANCEL;
			activity.order("003", activity);
		} finally {
			// This restores the stub's default, because answer is static and the later tests
			// expect every order to go unpaid.
			EgamePay.answer = EgamePay.FAILED;
		}
		assertEquals(Arrays.asList("TELE.OnBillingResult: 003|2|" + EgamePay.NOT_CHARGED,
				"TELE.OnBillingResult: 003|1", "TELE.OnBillingResult: 003|2|支付已取消"), logs("Unity"));
	}
	
	@Test
	public void everyPaycodeComesBackAsItself() {
		for (int i = 1; i <= 13; i++) {
			String paycode = String.format("%03d", i);
			activity.order(paycode, activity);
			// Each order adds exactly one Unity message, so message i - 1 belongs to paycode i,
			// and i = 7 is padded to 007.
			assertEquals("TELE.OnBillingResult: " + paycode + "|2|" + EgamePay.NOT_CHARGED,
					logs("Unity").get(i - 1));
		}
	}
	
	@Test
	public void exitFinishesTheActivity() {
		activity.Exit(activity);
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void moreGamesOpensThePage() {
		activity.moreGames(activity);
		assertEquals(1, logs("CheckTool").size());
	}
	
	@Test
	public void pauseAndResumeAreReported() {
		controller.pause().resume();
		assertEquals(Arrays.asList("onResume UnityActivity", "onPause UnityActivity", "onResume UnityActivity"),
				logs("EgameAgent"));
	}
	
	/** Each case starts as the first call of a new process would. */
	@Test
	public void logFileIsEmptiedOnceAProcessThenAppended() throws Exception {
		// start is private and static, so reflection sets it back to true to make the next write
		// act as the first of a new process.
		Field start = UnityActivity.class.getDeclaredField("start");
		start.setAccessible(true);
		File log = new File(UnityActivity.logfilePath);
		
		log.delete();
		start.setBoolean(null, true);
		activity.order("001", activity);
		List<String> lines = Files.readAllLines(log.toPath());
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).matches(TIME + "order:001"));
		assertTrue(lines.get(1).matches(TIME + "billing failed:TOOL1"));
		
		// This first write must drop the old content, which leaves two lines rather than three.
		Files.write(log.toPath(), Arrays.asList("an earlier run"));
		start.setBoolean(null, true);
		activity.Exit(activity);
		lines = Files.readAllLines(log.toPath());
		assertEquals(2, lines.size());
		// Emptying leaves a space before the first line.
		assertTrue(lines.get(0).matches(" " + TIME + "exit run:"));
		assertTrue(lines.get(1).matches(TIME + "exit finish:"));
	}
}
