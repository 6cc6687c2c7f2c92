package com.talrodor.larks.utils.fileutil;

import android.os.Handler;
import android.os.Message;

import com.talrodor.larks.MyApplication;
import com.talrodor.larks.constant.Constant_url;
import com.talrodor.larks.network.NetHandler;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 上传文件：成功 what 1，data 中 filePath 为服务器返回的路径；失败 what 2
 */
public class UploadFile {

	public static void uploadFile(final File file, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.what = 2;
				try {
					String boundary = UUID.randomUUID().toString();
					HttpURLConnection conn = (HttpURLConnection) new URL(
							Constant_url.URL_FILEUPLOAD).openConnection();
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type",
							"multipart/form-data; boundary=" + boundary);
					conn.setRequestProperty("Cookie", MyApplication
							.getInstance().getSharedPreferences("Cookie", ""));
					DataOutputStream out = new DataOutputStream(conn
							.getOutputStream());
					out.write(("--" + boundary + "\r\n"
							+ "Content-Disposition: form-data; name=\"file\"; filename=\""
							+ file.getName() + "\"\r\n"
							+ "Content-Type: application/octet-stream\r\n\r\n")
							.getBytes("UTF-8"));
					InputStream in = new FileInputStream(file);
					byte[] buffer = new byte[1024];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					in.close();
					out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
					out.close();
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						msg.what = 1;
						msg.getData().putString("filePath",
								NetHandler.readText(conn.getInputStream()).trim());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
