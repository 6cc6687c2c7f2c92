/*
 * Downloads files from URLs on background threads and reports to a caller's Handler with what 0
 * for progress, 1 for done and 2 for failure, mostly with the percentage or error text under the
 * bundle key "baifenbi". The resumable and tracked paths keep one ModelDownLoad row per URL in the
 * shared UtilDB; its flag (0 downloading, 1 paused, 2 cancelled) is set by stopDownLoadFile,
 * jiXuDownLoadModel and deleteDownLoadModel and read by the running loop after each chunk. Rows
 * are deleted through deleteData when a transfer finishes or is cancelled.
 */
package com.talrodor.larks.utils.fileutil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talrodor.larks.MyApplication;
import com.talrodor.larks.constant.Constant_url;
import com.talrodor.larks.utils.NetConnect;
import com.vellelio.db.UtilDB;
import com.vellelio.db.WhereBuidler;
import com.vellelio.db.entity.ModelDownLoad;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EventListener;

public class DownFileUtil {
	private static DownFileUtil instance = null;
	/**
	 * Shared by all instances and the static helpers; created from the first Context passed to the
	 * constructor and kept afterwards.
	 */
	private static UtilDB db = null;

	public DownFileUtil(Context context) {
		if (db == null) {
			db = new UtilDB(context);
		}
	}

	public static DownFileUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DownFileUtil(context);
		}
		return instance;
	}

	/**
	 * Simple download into Constant_url.saveFilePath + fileName with no row and no progress: it
	 * POSTs with the Cookie value from MyApplication, copies the body in 1 KB chunks and sends
	 * what 1 with fileName in the data bundle.
	 */
	public void downLoadFile(final String downFilePath,
			final String fileName, final Handler handler) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				File file = null;
				try {
					new File(Constant_url.saveFilePath).mkdirs();
					file = new File(Constant_url.saveFilePath + fileName);
					if (!file.exists()) {
						file.createNewFile();
					}
					URL url = new URL(downFilePath);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Connection", "Keep-Alive");
					conn.setRequestProperty("user-agent",
							"mozilla/4.7 [en] (win98; i)");
					conn.setRequestProperty("Cookie", MyApplication
							.getInstance().getSharedPreferences("Cookie", "-1"));
					InputStream is = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = is.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = "下载完成！";
					msg.getData().putString("fileName",fileName );
					handler.sendMessage(msg);
					is.close();
					out.close();
				} catch (FileNotFoundException e) {
					// file stays null only if the failure came before it was assigned; otherwise
					// the partial file is removed before what 2 is sent.
					if (file != null) {
						file.delete();
					}
					Message msg = new Message();
					msg.what = 2;
					msg.obj = "下载失败！";
					handler.sendMessage(msg);
				} catch (IOException e) {
					if (file != null) {
						file.delete();
					}
					Message msg = new Message();
					msg.what = 2;
					msg.obj = "下载失败！";
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Resumable download: runs downLoad on a new thread and turns its callbacks into Handler
	 * messages and row updates. A failure or pause keeps the row and the partial file, so calling
	 * again resumes from the file's length.
	 */
	public void downLoadFileContinue(final String downFilePath,
			final String saveDownLoadPath, final String fileName,
			final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				downLoad(downFilePath, saveDownLoadPath, fileName,
						new DownLoadFileListener() {
							@Override
							public void onSuccess() {
								Message msg = new Message();
								msg.getData().putString("baifenbi", "100");
								msg.what = 1;
								handler.sendMessage(msg);
								db.delete(ModelDownLoad.class,
										new WhereBuidler(
												new String[] { "id" },
												new String[] { downFilePath }));
							}

							@Override
							public void onStart() {
								// Saves a flag 0 row so stopDownLoadFile and deleteDownLoadModel
								// have a row to change while the loop runs.
								ModelDownLoad model = new ModelDownLoad();
								model.setId(downFilePath);
								model.setDownLoadUrl(downFilePath);
								model.setFlag("0");
								db.save(model);
							}

							@Override
							public void onFailure(String info) {
								Message msg = new Message();
								msg.getData().putString("baifenbi",
										info);
								msg.what = 2;
								handler.sendMessage(msg);
							}

							@Override
							public String onDownLoading(int count,
									int fileSize) {
								Message msg = new Message();
								// Multiplies as long because 30,000,000 bytes times 100 exceeds
								// the int range. Example: count 512000 of 2048000 gives 25. The
								// row's flag is returned to steer the loop.
								msg.getData()
										.putString(
												"baifenbi",
												(count * 100L / fileSize)
														+ "");
								msg.what = 0;
								handler.sendMessage(msg);
								ModelDownLoad model = db.findById(
										ModelDownLoad.class, downFilePath);
								return model.getFlag();
							}
						});
			}
		}).start();

	}

	/**
	 * Pauses by setting flag 1 on an existing row; the resumable loop reads it through
	 * onDownLoading and breaks, keeping the partial file. Nothing happens for an unknown URL.
	 */
	public void stopDownLoadFile(String downFilePath) {
		ModelDownLoad model = db.findById(ModelDownLoad.class, downFilePath);
		if (model != null) {
			model.setId(downFilePath);
			model.setDownLoadUrl(downFilePath);
			model.setFlag("1");
			db.save(model);
		}
	}

	/**
	 * Runs the resumable transfer on the caller's thread and reports only through listener;
	 * saveDownLoadPath is joined directly to the name, so it must end with a separator.
	 */
	private static void downLoad(String downFilePath, String saveDownLoadPath,
			String fileName, DownLoadFileListener listener) {
		if (null != listener) {
			listener.onStart();
		}
		try {
			File f = new File(saveDownLoadPath);
			if (!f.exists()) {
				f.mkdirs();
			}
			// Example: a URL ending in /a/song.mp3 with fileName "x" saves x.mp3; a null fileName
			// keeps song.mp3. A URL with no dot makes substring throw, which the outer catch
			// reports via onFailure.
			String urlFileName = downFilePath.substring(downFilePath
					.lastIndexOf("/") + 1);
			String fileSuffix = downFilePath
					.substring(downFilePath.lastIndexOf("."));
			String newFilename = saveDownLoadPath
					+ (fileName != null ? fileName + fileSuffix : urlFileName);
			File file = new File(newFilename);
			if (!file.exists()) {
				file.createNewFile();
			}
			URL url = new URL(downFilePath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// The first connection only reads the length; the bytes already on disk give the
			// resume offset, and an unknown length (-1) counts as complete.
			int fileSize = conn.getContentLength();

			int startPosition = (int) file.length();

			if (startPosition >= fileSize) {
				if (null != listener) {
					listener.onSuccess();
				}
				return;
			}

			// A fresh connection asks for the remaining range; only a 206 Partial Content reply is
			// read, and any other code ends without a callback.
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Range", "bytes=" + startPosition + "-"
					+ fileSize);
			conn.setConnectTimeout(5000);
			conn.setRequestProperty("User-Agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");

			int responseCode = conn.getResponseCode();

			if (responseCode == 206) {
				InputStream is = conn.getInputStream();
				// Mode rwd writes content straight to storage; seeking to startPosition appends
				// after the bytes kept from earlier runs.
				RandomAccessFile files = new RandomAccessFile(file, "rwd");
				files.seek(startPosition);
				int remaining = fileSize - startPosition;
				int length = 1024;
				// Example: 3,000,000 bytes with 1,000,000 on disk leaves 2,000,000, above
				// 1,048,576, so reads use 5120 bytes; count then starts at the offset, so
				// percentages include earlier bytes.
				if (remaining > 1024 * 1024) {
					length = 1024 * 5;
				}
				byte[] buffer = new byte[length];
				int count = startPosition;
				while (true) {
					// Checked before each read; a lost connection reports onFailure and keeps the
					// partial file.
					if (!NetConnect.isConnection()) {
						if (listener != null) {
							listener.onFailure("没有网络");
						}
						break;
					}
					int i = is.read(buffer);
					if (i == -1) {
						if (listener != null) {
							listener.onSuccess();
						}
						break;
					}
					files.write(buffer, 0, i);
					count += i;
					if (null != listener) {
						String isContinu = listener.onDownLoading(count,
								fileSize);
						// Flag 0 or any unknown value keeps reading, 1 stops and keeps file and
						// row, 2 deletes row and file.
						if (isContinu.equals("0")) {
							continue;
						} else if (isContinu.equals("1")) {
							break;
						} else if (isContinu.equals("2")) {
							deleteData(downFilePath);
							file.delete();
							break;
						}
					}
				}
				is.close();
				files.close();
			}

		} catch (Exception e) {

			// Every other failure, including a bad URL or a timeout, goes through onFailure with
			// the exception message.
			listener.onFailure(e.getMessage());
		}
	}

	/**
	 * 下载文件
	 * 
	 * @param downFilePath
	 *            文件路径
	 * @param saveDownLoadPath
	 *            保存路径
	 * @param fileName
	 *            文件名字
	 * @param handler
	 *            回调
	 */
	public void downLoadFile(final String downFilePath,
			final String saveDownLoadPath, final String fileName,
			final Handler handler) {
		// Starts only when no row exists for the URL, so a repeated call while a download is
		// tracked does nothing and sends no message.
		if (db.findById(ModelDownLoad.class, downFilePath) == null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					insertDownLoadModel(downFilePath, "0");
					File file = null;
					try {
						File f = new File(saveDownLoadPath);
						if (!f.exists()) {
							f.mkdirs();
						}
						String urlFileName = downFilePath.substring(downFilePath
								.lastIndexOf("/") + 1);
						String fileSuffix = downFilePath
								.substring(downFilePath.lastIndexOf("."));
						String newFilename = saveDownLoadPath
								+ (fileName != null ? fileName + fileSuffix
										: urlFileName);
						file = new File(newFilename);
						if (!file.exists()) {
							file.createNewFile();
						}
						URL url = new URL(downFilePath);
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						// The length check only decides whether to transfer: FileOutputStream
						// below truncates the file, so a transfer restarts from byte 0 with count
						// at 0. An existing file at least as long is reported as done.
						int contentLength = conn.getContentLength();
						int startPosition = (int) file.length();
						if (startPosition < contentLength) {
							InputStream is = conn.getInputStream();
							OutputStream out = new FileOutputStream(file);
							byte[] buffer = new byte[1024];
							int len = 0;
							int count = 0;
							// If connectivity drops, the download fails like an I/O error. After each
							// chunk a row flagged 2 (cancelled) removes the row and the file and ends
							// the loop without a message.
							while (true) {
								if (!NetConnect.isConnection()) {
									is.close();
									out.close();
									throw new IOException("没有网络");
								}
								len = is.read(buffer);
								if (len != -1) {
									out.write(buffer, 0, len);
									// Checked after writing each chunk and before counting it, so
									// a cancel sends no final progress.
									if ("2".equals(db.findById(ModelDownLoad.class,
											downFilePath).getFlag())) {
										deleteData(downFilePath);
										file.delete();
										break;
									}
									count += len;
									Message msg = new Message();
									msg.getData().putString(
											"baifenbi",
											(count * 100L / contentLength)
													+ "");
									msg.what = 0;
									handler.sendMessage(msg);
								} else {
									Message msg = new Message();
									msg.getData().putString("baifenbi",
											"100");
									msg.what = 1;
									handler.sendMessage(msg);
									deleteData(downFilePath);
									break;
								}
							}
							is.close();
							out.close();
						} else {
							Message msg = new Message();
							msg.getData().putString("baifenbi", "100");
							msg.what = 1;
							handler.sendMessage(msg);
							deleteData(downFilePath);
							return;
						}
					} catch (IOException e) {
						// Any I/O failure, including the no-network exception thrown above,
						// removes the partial file and the row and sends what 2 with the exception
						// text.
						if (file != null) {
							file.delete();
						}
						deleteData(downFilePath);
						Message msg = new Message();
						msg.getData().putString("baifenbi", e.getMessage());
						msg.what = 2;
						handler.sendMessage(msg);
					}
				}
			}).start();
		}
	}

	/**
	 * Sets an existing row back to flag 0 (downloading); nothing happens for an unknown URL.
	 */
	public void jiXuDownLoadModel(String downLoadPath) {
		ModelDownLoad model = db.findById(ModelDownLoad.class, downLoadPath);
		if (model != null) {
			model.setId(downLoadPath);
			model.setDownLoadUrl(downLoadPath);
			model.setFlag("0");
			db.save(model);
		}
	}

	/**
	 * 保存下载信息
	 * 
	 * @param downLoadPath
	 *            下载的路径
	 * @param flag
	 *            标志：0:下载中,1：暂停，2：取消
	 */
	private void insertDownLoadModel(String downLoadPath, String flag) {
		ModelDownLoad model = new ModelDownLoad();
		model.setId(downLoadPath);
		model.setDownLoadUrl(downLoadPath);
		model.setFlag(flag);
		db.save(model);
	}

	/**
	 * A paused row (1) is removed at once together with the file named by downLoadPath; a
	 * downloading row (0) is marked 2 so the running loop removes file and row itself; a row
	 * already at 2 is left alone.
	 */
	public void deleteDownLoadModel(String downLoadPath) {
		ModelDownLoad model = db.findById(ModelDownLoad.class, downLoadPath);
		if (model != null) {
			if (model.getFlag().equals("1")) {
				File file = new File(downLoadPath);
				file.delete();
				deleteData(downLoadPath);
			} else {
				if (model.getFlag().equals("0")) {
					model.setId(downLoadPath);
					model.setDownLoadUrl(downLoadPath);
					model.setFlag("2");
					db.save(model);
				}
			}
		}
	}

	/**
	 * Removes every row whose id equals the URL; used after success, cancel and, on the tracked
	 * path, failure.
	 */
	private static void deleteData(String downLoadPath) {
		db.delete(ModelDownLoad.class, new WhereBuidler(new String[] { "id" },
				new String[] { downLoadPath }));
	}

	/**
	 * Called on the thread running downLoad, not the main thread, so implementations post to a
	 * Handler as downLoadFileContinue does.
	 */
	public static interface DownLoadFileListener extends EventListener {

		/**
		 * 开始下载
		 */
		public void onStart();

		/**
		 * 下载成功
		 */
		public void onSuccess();

		/**
		 * 下载失败
		 * 
		 * @param error
		 */
		public void onFailure(String error);

		/**
		 * 正在下载
		 * 
		 * @param count
		 * @param fileSize
		 * @return 是否继续下载，0：继续，1：停止，2：取消
		 */
		public String onDownLoading(int count, int fileSize);

	}

}
