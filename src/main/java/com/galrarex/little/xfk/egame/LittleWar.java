/*
 * Hosts the game inside a Cocos2d-x activity and exposes static helpers for device identifiers,
 * resource extraction, downloads and payments, all of which reach the activity through the static
 * instance set in onCreate. Resource archives (bundled asset, network stream or downloaded file)
 * are extracted under the external storage res folder, with m_nUnZipCnt counting written files and
 * set to -1 on completion. Payments go through goPay, which tags the order, logs a charge request
 * and opens the pay flow, whose result is later polled once through getPayStep. A static Handler
 * shows blocking error dialogs that end the process.
 */
package com.galrarex.little.xfk.egame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.example.opentuyazhikuang.Main;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LittleWar extends Cocos2dxActivity {

	/**
	 * Set in onCreate; every static helper that touches dialogs, assets, settings or Wi-Fi
	 * dereferences it, so they must run only after onCreate has started.
	 */
	public static LittleWar instance = null;
	/**
	 * Progress of the current extraction: 0 at start, incremented per file entry written, -1 once
	 * the whole archive finished; a failed asset write leaves it at the partial count.
	 */
	public static int m_nUnZipCnt = 0;
	/**
	 * Latches after the first getUnZipCnt call that finds no config file, so the 9999999 marker is
	 * returned only once.
	 */
	public static int m_nMarkCheck = 0;
	public static int loginStep = 0;
	public static String m_szNetZipUrl = "http://192.168.1.100:8080/path/yd_xfk.zip";
	/**
	 * Message 0 shows the storage-space dialog, message 1 the update-failure dialog; both are
	 * non-cancelable and their only button exits the process, so the player cannot continue past
	 * either error.
	 */
	private static Handler handler = new Handler() {  
		@Override  
		public void handleMessage(Message msg) {
			switch (msg.what) {  
			case 0:
				// 弹出对话框  
				AlertDialog.Builder isExit = new AlertDialog.Builder(instance);  
				// 设置对话框标题  
				isExit.setTitle("游戏提示");  
				// 设置对话框消息  
				isExit.setMessage("手机存储空间不足，请清理后再尝试安装");
				isExit.setCancelable(false);
				// 添加选择按钮并注册监听  
				isExit.setPositiveButton("确定", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						System.exit(0);
					} 
				});
				// 显示对话框  
				isExit.create().show(); 
				break;  
			case 1: 
				// 弹出重新进入游戏提示
				AlertDialog.Builder isReExit = new AlertDialog.Builder(instance);  
				// 设置对话框标题  
				isReExit.setTitle("游戏提示");  
				// 设置对话框消息  
				isReExit.setMessage("更新失败，请确认网络连接后重新启动游戏");
				isReExit.setCancelable(false);
				// 添加选择按钮并注册监听  
				isReExit.setPositiveButton("确定", new DialogInterface.OnClickListener(){
	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						System.exit(0);
					} 
				});
				// 显示对话框  
				isReExit.create().show(); 
				break;  
			default:  
				break;  
			}  
			super.handleMessage(msg);  
		}  
	};
	static {
		System.loadLibrary("iconv");
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the screen on for the activity's whole lifetime.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
		Log.d("111111", "11111start!!!!");
		// Assigned before super.onCreate so anything running during activity setup can already
		// reach the static instance.
		instance = this;
		super.onCreate(savedInstanceState);
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "lxxc_dx");
		EgamePay.init(this);
		// Marks login as step 1, which getLoginStep then reports.
		initTp();
	}
	
	public static LittleWar getInstance() {
		return instance;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;
		// Back is handled only on ACTION_DOWN and is always consumed (ret stays true), so the pay
		// SDK's exit prompt decides; its exit callback finishes and kills the process, while
		// cancel does nothing.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			EgamePay.exit(instance, new EgameExitListener(){
				@Override
				public void cancel() {	
				}
				@Override
				public void exit() {
					LittleWar.this.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
		} else {
			// 判断音量键是否被按下  
			if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
					|| event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP){  
				//控制音量的关键代码  
				AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				// Volume keys are consumed on both down and up, but the music stream changes only
				// on down, one step per press and clamped to 0..max; for example at 15 of 15,
				// another up press changes nothing.
				int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				
				// 只在按下时调节，每按一次只调一格
				if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP){ 
					if(currentVolume < mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) && event.getAction() == KeyEvent.ACTION_DOWN){
						mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume + 1, AudioManager.FLAG_SHOW_UI);
					}
				} else {
					if(currentVolume > 0 && event.getAction() == KeyEvent.ACTION_DOWN){
						mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume - 1, AudioManager.FLAG_SHOW_UI);
					}
				}
			}else{
				ret = super.dispatchKeyEvent(event);
			}
		}
		return ret;
	}
	
	public String getMacAddr(){
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return(info.getMacAddress());
	}
	
	/**
	 * Reads the MAC through the current Wi-Fi connection info of the static instance.
	 */
	public static String getMacAddress(){
		return instance.getMacAddr();
	}
	
	public static int getSystemVersion() {
		return 0;
    }
	
	public static int getTPID() {
        return 0;
    }
	
	public static int getLoginStep() {
		return loginStep;
    }
	
	public static int getLoginID() {
        return 0;  
    }
	
	public static String getLoginToken() {
        return "";
    }
	
	/**
	 * Returns the ANDROID_ID secure setting of the device.
	 */
	public String getDeviceId_2 ()
	{
		return Settings.Secure.getString(
                instance.getContentResolver(),
                Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * Hashes ANDROID_ID with MD5 and renders its 16 bytes as 32 uppercase hex digits; the & 0x0f
	 * masks undo sign extension, so byte -93 (0xA3) gives high nibble 0xA and low nibble 0x3,
	 * becoming "A3". Encoding or algorithm errors are rethrown unchecked.
	 */
	public static String getAndDevId(){
		String deviceId = instance.getDeviceId_2();
		try {
		  String mySign = "";
		  MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		  byte[] b = messageDigest.digest(deviceId.getBytes("utf-8"));
		  String HEX_CHARS = "0123456789abcdef";
		  for (byte aB : b) {
		    mySign = mySign + HEX_CHARS.charAt((aB >>> 4) & 0x0f);
		    mySign = mySign + HEX_CHARS.charAt(aB & 0x0f);
		  }
		  return mySign.toUpperCase();
		}    
		catch (Exception e) {
		  throw new RuntimeException(e);
		}
	}
	
	/**
	 * Joins the device model and ANDROID_ID with an underscore.
	 */
	public static String getAndIDFA() {
		return Build.MODEL + "_" + instance.getDeviceId_2();
	}
	
	public static String sdDir = null;
	
	/**
	 * Caches the first result in sdDir, so the mount check runs once per process; both branches
	 * resolve to the external storage directory.
	 */
	public static String getSDPath(){
		if(sdDir != null){
			return sdDir;
		}
		
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

		if(sdCardExist)
			sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		else
			sdDir = Environment.getExternalStorageDirectory().toString(); 

		return sdDir;
    }
	
	/**
	 * Returns 9999999 on the first call when res/Servercfg.ini is missing, and from then on the
	 * live extraction count, where -1 means finished.
	 */
	public static int getUnZipCnt() {
		int ret;
		
		// 判断本地文件是否存在
		String szPath = getSDPath() + "/yd_xfk/res/Servercfg.ini";
		File cfgFile = new File(szPath);
		if (!cfgFile.exists()) {
			if(m_nMarkCheck == 0) {
				m_nMarkCheck = 1;
				ret = 9999999;
			} else {
				ret = m_nUnZipCnt;
			}
		} else {
			ret = m_nUnZipCnt;
		}
		return ret;
    }
	
	/**
	 * Downloads the archive over GET with a 5 second connect timeout and extracts each entry
	 * straight from the response stream into the res folder.
	 */
	public static void UnZipNetFile() throws IOException {
		m_nUnZipCnt = 0;
		String targetPath = getSDPath() + "/yd_xfk/res/";
		URL url = new URL(m_szNetZipUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);// 设置最长连接时间
		conn.setRequestMethod("GET");// 设置发送方式
		int code = conn.getResponseCode();// 获取服务器返回的代码
		if (code == HttpURLConnection.HTTP_OK) {
			InputStream is = conn.getInputStream();
			ZipInputStream zis  = new ZipInputStream(is);  
			while(true) {
				ZipEntry ze1= zis.getNextEntry();  
				if( ze1  == null ){
					break;  
				}
				// Reading the ZipInputStream returns -1 at the end of the current entry, so each
				// loop copies exactly one file.
				byte[] b = new byte[2048];  
				String zipPath = ze1.getName();
				// Entries whose path would resolve outside the target folder come back null and
				// are skipped without being counted.
				File entryFile = resolveEntry(targetPath, zipPath);
				if (entryFile == null) {
					continue;
				}
				if (ze1.isDirectory()) {
					if (!entryFile.exists()) {
						entryFile.mkdirs();
					}
				} else {
					if(!entryFile.exists()){
						File pathDir = entryFile.getParentFile();
						pathDir.mkdirs();
						entryFile.createNewFile();  
					}
					m_nUnZipCnt++;
					try (FileOutputStream fos= new FileOutputStream(entryFile)) {
						int bread;  
						while( (bread = zis.read(b,0,2048))!=-1 ){  
							fos.write(b,0,bread);
						}  
					}
				}
			}
			zis.close();
			is.close();
		}else{
			// A non-200 response shows the update-failure dialog and throws, so m_nUnZipCnt never
			// reaches -1 in this case.
			conn.disconnect();
			handler.sendEmptyMessage(1);
			throw new RuntimeException("请求url失败");
		}
		conn.disconnect();
		// Signals completion to getUnZipCnt pollers only after every entry is written.
		m_nUnZipCnt = -1;
    }
	
	/**
	 * Extracts the bundled yd_xfk.zip asset into the res folder on the calling thread;
	 * initResToSDCard runs it on a background thread.
	 */
	public static void UnZipRes() {
		m_nUnZipCnt = 0;
		String targetPath = getSDPath() + "/yd_xfk/res/";
		File zipFolder1 = new File(targetPath);
		if(!zipFolder1.exists()) {
			if(zipFolder1.mkdirs()) {
				Log.d(targetPath, "11111122222OK");
			} else {
				Log.d(targetPath, "11111122222FAIL");
			}
		}
		try {
			InputStream is = instance.getAssets().open("yd_xfk.zip");
			ZipInputStream zis  = new ZipInputStream(is);
			byte[] b = new byte[4096];
			while(true) {
				ZipEntry ze1= zis.getNextEntry();  
				if( ze1  == null ){
					break;  
				}
				try {
					
					String zipPath = ze1.getName();
					File entryFile = resolveEntry(targetPath, zipPath);
					if (entryFile == null) {
						continue;
					}
					if (ze1.isDirectory()) {
						if (!entryFile.exists()) {
							entryFile.mkdirs();
						}
					} else {
						if(!entryFile.exists()) {
							File pathDir = entryFile.getParentFile();
							pathDir.mkdirs();
							entryFile.createNewFile();  
						}
						m_nUnZipCnt++;
						try (FileOutputStream  fos= new FileOutputStream(entryFile)) {
							int  bread;
							while( (bread = zis.read(b,0, 4096))!=-1 ){
								fos.write(b,0,bread);
							}
						}
					}
				} catch (Exception e) {
					// 写入失败：提示后停止解压，不标记完成
					handler.sendEmptyMessage(0);
					zis.close();
					return;
				}
			}
			zis.close();
			is.close();
			m_nUnZipCnt = -1;
		} catch (Exception e) {
			e.printStackTrace();
			m_nUnZipCnt = -1;
		}
    }
	
	/**
	 * Canonicalises both the target folder and the joined entry path, and accepts the entry only
	 * if it equals the folder or lies under it; "../x.ini" resolves above the folder and returns
	 * null. The separator suffix keeps a sibling such as "res2" from matching the "res" prefix.
	 */
	private static File resolveEntry(String targetPath, String zipPath) throws IOException {
		String basePath = new File(targetPath).getCanonicalPath();
		File file = new File(targetPath + zipPath);
		String filePath = file.getCanonicalPath();
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!filePath.equals(basePath) && !filePath.startsWith(basePrefix)) {
			return null;
		}
		return file;
	}
	
	public static int initTp() {
		loginStep = 1;
		
		return 0;
	}
	
	public static int goLogin() {
		return 0;
	}
	
	public static int getCenterType() {
		return 0;
	}
	
	public static void goTpCenter() {
	}
	
	public static int payCheck = 0;
	/**
	 * The order id is the hashed device id, a dash and szOrder; values 1 to 7 map to tool aliases
	 * TOOL1..TOOL7 with the amounts given in each charge request (for example 3 gives TOOL3 at 6),
	 * and any other value does nothing.
	 */
	public static void goPay(int nVal, int nSvrId, String szAcc, String szOrder) {
		String strOrder = LittleWar.getAndDevId() + "-" + szOrder;
		switch(nVal) {
			case 1: {
				HashMap<String, String> params1 = new HashMap<String, String>();
				params1.put("toolsAlias", "TOOL1");
				params1.put("priority", "sms");
				TDGAVirtualCurrency.onChargeRequest(strOrder, "TOOL1", 2, "CNY", 2, "爱游戏支付SDK");
				Pay(params1, strOrder);
			}
			break;
			case 2: {
				HashMap<String, String> params2 = new HashMap<String, String>();
				params2.put("toolsAlias", "TOOL2");
				params2.put("priority", "sms");
				TDGAVirtualCurrency.onChargeRequest(strOrder, "TOOL2", 3, "CNY", 3, "爱游戏支付SDK");
				Pay(params2, strOrder);
			}
			break;
			case 3: {
				HashMap<String, String> params3 = new HashMap<String, String>();
				params3.put("toolsAlias", "TOOL3");
				params3.put("priority", "sms");
				TDGAVirtualCurrency.onChargeRequest(strOrder, "TOOL3", 6, "CNY", 6, "爱游戏支付SDK");
				Pay(params3, strOrder);
			}
			break;
			case 4: {
				HashMap<String, String> params4 = new HashMap<String, String>();
				params4.put("toolsAlias", "TOOL4");
				params4.put("priority", "sms");
				TDGAVirtualCurrency.onChargeRequest(strOrder, "TOOL4", 1, "CNY", 1, "爱游戏支付SDK");
				Pay(params4, strOrder);
			}
			break;
			case 5: {
				HashMap<String, String> params5 = new HashMap<String, String>();
				params5.put("toolsAlias", "TOOL5");
				params5.put("priority", "sms");
				TDGAVirtualCurrency.onChargeRequest(strOrder, "TOOL5", 4, "CNY", 4, "爱游戏支付SDK");
				Pay(params5, strOrder);
			}
			break;
			case 6: {
				HashMap<String, String> params6 = new HashMap<String, String>();
				params6.put("toolsAlias", "TOOL6");
				params6.put("priority", "sms");
				TDGAVirtualCurrency.onChargeRequest(strOrder, "TOOL6", 5, "CNY", 5, "爱游戏支付SDK");
				Pay(params6, strOrder);
			}
			break;
			case 7: {
				HashMap<String, String> params7 = new HashMap<String, String>();
				params7.put("toolsAlias", "TOOL7");
				params7.put("priority", "sms");
				TDGAVirtualCurrency.onChargeRequest(strOrder, "TOOL7", 5, "CNY", 5, "爱游戏支付SDK");
				Pay(params7, strOrder);
			}
			break;
			default:
			break;
		}
	}

	/**
	 * The dialog builder is shared by the three callbacks; each sets its message and shows it,
	 * then records the result in payCheck as 1 for success, -1 for failure, 0 for cancel.
	 */
	private static void Pay(HashMap<String, String> params, final String order) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(instance);
		dialog.setTitle("支付");
		Main.pay(instance, params, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				TDGAVirtualCurrency.onChargeSuccess(order);
				dialog.setMessage("道具" + params.get("toolsAlias")
						+ "支付成功");
				dialog.show();
				payCheck = 1;
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				dialog.setMessage("道具" + params.get("toolsAlias")
						+ "支付失败：错误代码：" + errorInt);
				dialog.show();
				payCheck = -1;
			}

			@Override
			public void payCancel(Map<String, String> params) {
				dialog.setMessage("道具" + params.get("toolsAlias")
						+ "支付取消");
				dialog.show();
				payCheck = 0;
			}
		});
	}
	
	/**
	 * Reports a success only once: the first call after success returns 1 and clears payCheck, and
	 * a failure (-1) returns 0 without being cleared.
	 */
	public static int getPayStep() {
		int ret = 0;
		if (payCheck == 1){
			payCheck = 0;
			ret = 1;
		} else {
			ret = 0;
		}
		return ret;
	}
	
	public static void TPSubmitUser(int uin,int nSvr,int nLv,String strName, String szZoneName) {
	}
	
	public static void update() {
	}
	
	public static void OtherEvent(int nVal) {
	}
	
	/**
	 * Returns immediately; callers learn progress only by polling getUnZipCnt.
	 */
	public static void initResToSDCard(){
		new Thread(new Runnable(){
			public void run(){
				UnZipRes();
			}
		}).start();
	}
	
	public static int getLockInUpdate() {
		return 0;
	}
	
	public static void TPRegNotice(int nType, int nDealySec) {
	}
	
	public static int checkcpulv() {
		return 0;
	}
	
	public static int firststart() {
		return 0;
	}
	
	public static int getTPFireEvent() {
		return 0;
	}
	
	/**
	 * Reads the whole response body into memory and decodes it as UTF-8.
	 */
	public static String TPOpenVersionUrl(String szUrl) throws IOException {
		InputStream is = new URL(szUrl).openStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] b = new byte[2048];
		int bread;
		while((bread = is.read(b, 0, 2048)) != -1){
			bos.write(b, 0, bread);
		}
		is.close();
		return bos.toString("UTF-8");
	}
	
	public static void _httpDownZip(String szUrl, final String szSaveName)throws IOException {
		// Saves under the res folder by the given name, creating parent folders first and
		// overwriting any existing file.
		File file = new File(getSDPath() + "/yd_xfk/res/" + szSaveName);
		file.getParentFile().mkdirs();
		InputStream is = new URL(szUrl).openStream();
		FileOutputStream fos = new FileOutputStream(file);
		byte[] b = new byte[2048];
		int bread;
		while((bread = is.read(b, 0, 2048)) != -1){
			fos.write(b, 0, bread);
		}
		fos.close();
		is.close();
	}
	
	// 在子线程中下载资源压缩包
	public static int TPDownZipFile(String szUrl, final String szSaveName)throws IOException {
		// Returns 1 as soon as the thread starts, before the download is done; download errors are
		// only printed, so the return value says nothing about success.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					_httpDownZip(szUrl, szSaveName);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
		return 1;
	}
	
	/**
	 * Returns 1 after every entry is written and the archive is deleted, or 0 on any error with
	 * the archive kept. It does not reset m_nUnZipCnt first, so counting continues from its
	 * current value, which is -1 after an earlier completed extraction.
	 */
	public static int TPUnZipFile(String szName) {
		String targetPath = getSDPath() + "/yd_xfk/res/";
		String path = targetPath + szName;
		File zipFolder1 = new File(targetPath);
		if(!zipFolder1.exists()) {
			if(zipFolder1.mkdirs()) {
				Log.d(targetPath, "11111122222OK");
			} else {
				Log.d(targetPath, "11111122222FAIL");
			}
		}
		try {
			ZipFile zipFile = new ZipFile(path);
			Enumeration<? extends ZipEntry> zList = zipFile.entries();  
			while(zList.hasMoreElements()) {
				ZipEntry ze1= zList.nextElement();  
				try {
					int bread;
					String zipPath = ze1.getName();
					File entryFile = resolveEntry(targetPath, zipPath);
					if (entryFile == null) {
						continue;
					}
					if (ze1.isDirectory()) {
						if (!entryFile.exists()) {
							entryFile.mkdirs();
						}
					} else {
						if(!entryFile.exists()) {
							entryFile.getParentFile().mkdirs();
							entryFile.createNewFile();  
						}
						m_nUnZipCnt++;
						try (BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(ze1));
								BufferedOutputStream  fos= new BufferedOutputStream(new FileOutputStream(entryFile))) {
							byte[] b = new byte[2048];
							while((bread = bis.read(b,0, 2048))!=-1){
								fos.write(b,0,bread);
							}
						}
					}
				} catch (Exception e) {
					// 解压失败：保留压缩包，返回0
					zipFile.close();
					// Rethrown so the outer catch returns 0 and deleteZip is skipped, keeping the
					// archive for another attempt.
					throw e;
				}
			}
			zipFile.close();
			m_nUnZipCnt = -1;
			
			deleteZip(path);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		
		return 1;
	}
	
	/**
	 * Returns true whether or not the file existed or was removed.
	 */
	public static boolean deleteZip(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		return true;
	}
	
	@Override  
	protected void onResume() {  
		super.onResume();  
		TalkingDataGA.onResume(this);
		// Applies immersive mode again on each resume, since leaving the activity brings the
		// system bars back.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			hideNavigationBar();
		}
	}  
	@Override  
	protected void onPause() {  
		super.onPause();  
		TalkingDataGA.onPause(this);
	}
	
	/**
	 * Gaining focus again, for example after a dialog closes, can restore the bars, so the flags
	 * are reapplied.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			hideNavigationBar();
		}
	}
	
	private void hideNavigationBar() {
		int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
		| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
		| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
		| View.SYSTEM_UI_FLAG_FULLSCREEN;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Sticky immersive mode lets a swipe show the bars only briefly before they hide
			// again; it exists only from KitKat on.
			uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		getWindow().getDecorView().setSystemUiVisibility(uiFlags);
	}
}
