/*
 * Tests LittleWar's static entry points under Robolectric: startup, key handling, device ids,
 * payment, unpacking resources and updating from a server. setUp resets the static fields the
 * class keeps, including EgamePay.pays, then starts the activity and sets ANDROID_ID to "abc",
 * which the device-id and payment checks depend on. Results are read from the latest AlertDialog's
 * message, from ShadowLog lines under a tag, and from files under the SD path. The update test
 * runs a local HttpServer, which tearDown stops.
 */
package com.galrarex.little.xfk.egame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import cn.egame.terminal.paysdk.EgamePay;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class LittleWarTest {
	private static final String DEV_ID = "900150983CD24FB0D6963F7D28E17F72"; // MD5 of "abc"
	private ActivityController<LittleWar> controller;
	private LittleWar game;
	private HttpServer server;

	@Before
	public void setUp() {
		// Static state is reset before the activity is built, so each test starts from the same
		// values.
		LittleWar.instance = null;
		LittleWar.sdDir = null;
		LittleWar.payCheck = 0;
		LittleWar.m_nMarkCheck = 0;
		LittleWar.m_nUnZipCnt = 0;
		LittleWar.loginStep = 0;
		// EgamePay.pays decides whether a payment succeeds; while it is false, goPay fails with
		// ERROR_UNPAID.
		EgamePay.pays = false;
		controller = Robolectric.buildActivity(LittleWar.class).setup();
		game = controller.get();
		// getAndDevId derives DEV_ID from this id, and the charge log lines use DEV_ID.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void startKeepsScreenOnReportsAndHidesTheNavigationBar() {
		assertSame(game, LittleWar.getInstance());
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(1, LittleWar.getLoginStep());
		controller.pause();
		// The TalkingDataGA tag shows the analytics init, then one line for the resume and one for
		// the pause.
		assertEquals(Arrays.asList("init(YOUR_TALKINGDATA_APP_ID, lxxc_dx)", "onResume(LittleWar)", "onPause(LittleWar)"),
				logs("TalkingDataGA"));
		View decor = game.getWindow().getDecorView();
		// The flags are cleared first, so the assertion sees what the focus change sets rather
		// than what startup left.
		decor.setSystemUiVisibility(0);
		controller.windowFocusChanged(true);
		assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility());
	}

	@Test
	public void backAsksToExitVolumeKeysStepMusicOtherKeysPassOn() {
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
		// At maximum volume, VOLUME_UP is still consumed and the level stays at max.
		assertTrue(key(KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(press(KeyEvent.KEYCODE_VOLUME_DOWN)); // down and up: one step
		assertEquals(max - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		// At 0, VOLUME_DOWN leaves the level at 0; a press of VOLUME_UP then raises it to 1.
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		press(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Keys other than volume and back are not consumed.
		assertFalse(key(KeyEvent.KEYCODE_A));

		// Back opens an exit dialog: the negative button keeps the activity, and the positive
		// button finishes it.
		assertTrue(key(KeyEvent.KEYCODE_BACK));
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void deviceIdsComeFromAndroidIdAndWifi() {
		assertEquals(DEV_ID, LittleWar.getAndDevId());
		assertEquals(Build.MODEL + "_abc", LittleWar.getAndIDFA());
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("02:11:22:33:44:55");
		shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		assertEquals("02:11:22:33:44:55", LittleWar.getMacAddress());
	}

	@Test
	public void goPayReportsTheChargeAndShowsTheAnswer() {
		// price[n - 1] is the amount expected in the charge log for tool n; for example, tool 3
		// logs 6.0 CNY.
		int[] price = { 2, 3, 6, 1, 4, 5, 5 };
		for (int n = 1; n <= 7; n++) {
			LittleWar.goPay(n, 1, "acc", "o" + n);
			// The order is logged as DEV_ID-orderId and the item as TOOLn.
			assertEquals("onChargeRequest(" + DEV_ID + "-o" + n + ", TOOL" + n + ", " + price[n - 1] + ".0, CNY, "
					+ price[n - 1] + ".0, 爱游戏支付SDK)", last("TDGAVirtualCurrency"));
			assertEquals("道具TOOL" + n + "支付失败：错误代码：" + EgamePay.ERROR_UNPAID, message());
			assertEquals(0, LittleWar.getPayStep());
		}
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// Tool 8 is outside the priced range: no charge is logged, the count stays 7, and no new
		// dialog appears.
		LittleWar.goPay(8, 1, "acc", "o8");
		assertEquals(7, logs("TDGAVirtualCurrency").size());
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());

		EgamePay.pays = true;
		LittleWar.goPay(1, 1, "acc", "o9");
		assertEquals("道具TOOL1支付成功", message());
		assertEquals("onChargeSuccess(" + DEV_ID + "-o9)", last("TDGAVirtualCurrency"));
		// After a success getPayStep reports 1 once, then 0 on the next call.
		assertEquals(1, LittleWar.getPayStep());
		assertEquals(0, LittleWar.getPayStep());
	}

	@Test(timeout = 20000)
	public void unpacksTheShippedPackAndWarnsWhenAWriteFails() throws Exception {
		// A file the shipped pack is expected to put under res.
		File ini = new File(LittleWar.getSDPath() + "/yd_xfk/res/Servercfg.ini");
		// Before any unpacking, getUnZipCnt reads 9999999 once and then 0.
		assertEquals(9999999, LittleWar.getUnZipCnt());
		assertEquals(0, LittleWar.getUnZipCnt());
		// The loop polls m_nUnZipCnt until it reaches -1, the done mark, within the 20 s timeout.
		LittleWar.initResToSDCard();
		while (LittleWar.m_nUnZipCnt != -1) {
			Thread.sleep(10);
		}
		assertTrue(ini.isFile());
		assertEquals(-1, LittleWar.getUnZipCnt());

		ini.delete();
		ini.mkdir(); // a folder where the file goes: its write fails
		LittleWar.UnZipRes();
		// The main looper is run so the warning dialog exists before its message is read.
		ShadowLooper.idleMainLooper();
		assertEquals("手机存储空间不足，请清理后再尝试安装", message());
		assertEquals(1, LittleWar.m_nUnZipCnt); // stopped, not marked done
	}

	@Test(timeout = 20000)
	public void updatesFromAServer() throws Exception {
		// The zip holds v2.txt and an entry named ../x that would land outside res; the test
		// checks that ../x is never written.
		byte[] zip = zip("v2.txt", "../x");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		serve("/version", "1.0.2".getBytes());
		serve("/up.zip", zip);
		server.start();
		// The server binds port 0, so the actual port is read back to build the base URL.
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		String res = LittleWar.getSDPath() + "/yd_xfk/res/";
		File unpacked = new File(res + "v2.txt");
		File outside = new File(res + "../x");
		assertEquals("1.0.2", LittleWar.TPOpenVersionUrl(base + "/version"));

		File down = new File(res + "up.zip");
		assertEquals(1, LittleWar.TPDownZipFile(base + "/up.zip", "up.zip"));
		// The test polls until the downloaded file reaches the zip's length before unpacking it.
		while (down.length() < zip.length) {
			Thread.sleep(10);
		}
		// A successful unpack returns 1, deletes the zip, writes v2.txt and skips ../x.
		assertEquals(1, LittleWar.TPUnZipFile("up.zip"));
		assertFalse(down.exists());
		assertTrue(unpacked.isFile());
		assertFalse(outside.exists());

		unpacked.delete();
		unpacked.mkdir(); // a folder where the file goes: its write fails
		Files.write(down.toPath(), zip);
		// When a write fails, TPUnZipFile returns 0 and keeps the zip.
		assertEquals(0, LittleWar.TPUnZipFile("up.zip"));
		assertTrue(down.exists());

		unpacked.delete();
		LittleWar.m_szNetZipUrl = base + "/up.zip";
		// UnZipNetFile downloads from m_szNetZipUrl and unpacks the result into the same res
		// folder.
		LittleWar.UnZipNetFile();
		assertTrue(unpacked.isFile());
		assertFalse(outside.exists());
		LittleWar.m_szNetZipUrl = base + "/missing";
		// A missing path makes it throw a RuntimeException, and the update-failed dialog shows
		// once the main looper runs.
		try {
			LittleWar.UnZipNetFile();
			fail();
		} catch (RuntimeException expected) {
		}
		ShadowLooper.idleMainLooper();
		assertEquals("更新失败，请确认网络连接后重新启动游戏", message());
	}

	private boolean key(int code) {
		// key sends only a down; press sends a down and then the matching up.
		return game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	private boolean press(int code) {
		key(code);
		return game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	private static void click(int button) {
		// Clicks a button on the latest dialog, then runs the main looper so the click's effects
		// land before the next check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	private static String last(String tag) {
		List<String> msgs = logs(tag);
		return msgs.get(msgs.size() - 1);
	}

	private void serve(String path, byte[] body) {
		server.createContext(path, ex -> {
			// Each context answers 200 with its fixed body, declaring that body's exact length.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
	}

	/**
	 * Builds an in-memory zip in which each entry's content is its own name.
	 */
	private static byte[] zip(String... names) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(bos);
		for (String name : names) {
			zos.putNextEntry(new ZipEntry(name));
			zos.write(name.getBytes());
		}
		zos.close();
		return bos.toByteArray();
	}
}
