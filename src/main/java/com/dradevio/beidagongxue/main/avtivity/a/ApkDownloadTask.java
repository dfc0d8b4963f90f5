/*
 * Runnable that downloads an APK to PathConfig.apkPath and reports through a Handler. Messages
 * with arg1 4 carry a percentage in arg2, arg1 10 means the file on disk matches the expected MD5,
 * and arg1 13 carries a mismatch text in obj. An existing file with the right MD5 skips the
 * download. Otherwise the file is fetched from the apk_url parameter and checked again afterwards,
 * even if the transfer failed.
 */
package com.dradevio.beidagongxue.main.avtivity.a;

import android.os.Handler;
import android.os.Message;

import com.dradevio.beidagongxue.overall.conf.PathConfig;
import com.dradevio.beidagongxue.overall.util.Md5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * 下载 APK的任务
 * 
 */
public class ApkDownloadTask implements Runnable {
	private Handler handler;
	private Map<String, String> params;

	public ApkDownloadTask(Map<String, String> params, Handler handler)
			throws Exception {
		// Both arguments are required, and params must hold md5 and apk_url for run to reach the
		// handler.
		if (handler != null && params != null) {
			this.handler = handler;
			this.params = params;
		} else {
			throw new Exception("parameter not is null");
		}
	}

	@Override
	public void run() {
		try {
			URL url = null;
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			Message message = new Message();
			File apkFile = new File(PathConfig.apkPath);
			try {
				File filedir = new File(PathConfig.appDataPath);

				if (!filedir.exists()) {
					filedir.mkdirs();
				}
				if (apkFile.exists()) {
					// 手机中已经存在安装包 ，校验 MD5 的值
					if (params.get("md5").equals(Md5Util.md5File(PathConfig.apkPath))) {
						// Sends progress 100 first, then the success message 10, and returns
						// without any network access.
						message.arg1 = 10;
						Message msg = handler.obtainMessage();
						msg.arg1 = 4;
						msg.arg2 = 100;
						handler.sendMessage(msg);
						handler.sendMessage(message);
						return;
					} else {
						// A mismatching file is deleted and a new File object is made for the
						// download target.
						apkFile.delete();
						apkFile = new File(PathConfig.apkPath);
					}
				}

				url = new URL(params.get("apk_url"));
				conn = (HttpURLConnection) url.openConnection(); // connect
				// Requests an uncompressed body so the content length matches the bytes read and
				// the percentage reaches 100.
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(10 * 1000);
				conn.connect();

				// get file size
				int length = conn.getContentLength();

				is = conn.getInputStream();

				fos = new FileOutputStream(apkFile);
				byte[] buffer = new byte[1024 * 10];

				// read buffer from inputsteam and write to
				int readLen = 0;
				// Running byte total. The loop stops when it reaches the content length; when the
				// length is unknown (-1), it stops when read returns -1.
				int sum = 0;

				do {
					readLen = is.read(buffer);
					sum += readLen;
					Message msg = handler.obtainMessage();
					msg.arg1 = 4;
					// Progress is sent before the write check. For example, a 25600-byte file read
					// as 10240, 10240 and 5120 bytes reports 40, 80 and 100.
					msg.arg2 = (int) ((float) sum / length * 100);
					handler.sendMessage(msg);
					if (readLen > 0) {
						fos.write(buffer, 0, readLen);
					} else {
						break;
					}
				} while (length < 0 || sum < length);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (null != fos) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (null != is) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (null != conn) {
					conn.disconnect();
				}
			}

			// 下载结束后（包括出错时）校验文件的 MD5
			if(params.get("md5").equals(Md5Util.md5File(PathConfig.apkPath))){
				message.arg1 = 10;
				handler.sendMessage(message);
			}else{
				// A mismatch or failed transfer removes the file, so the next run downloads again.
				apkFile.delete();
				message.arg1 = 13;
				message.obj = "下载文件MD5不匹配,请重新下载";
				handler.sendMessage(message);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
