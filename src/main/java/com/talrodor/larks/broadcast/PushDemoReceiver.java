/*
 * Receives push broadcasts and branches on the integer "action" extra. For 10001 it decodes the
 * byte payload as JSON with title, url and content and, when all three are non-empty, posts a
 * system notification through the shared NotificactionUtils instance. For 10002 it only logs the
 * client id.
 */
package com.talrodor.larks.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talrodor.larks.utils.NotificactionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDemoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			// A missing payload is ignored. If any of the three keys is absent, the JSONException
			// skips the later assignments and leaves nulls, which block the notification.
			if (payload != null) {
				String data = new String(payload);
				System.out.println(data);
				String content = null;
				String title = null;
				String url = null;
				try {
					JSONObject jo = new JSONObject(data);
					title = jo.get("title").toString();
					url = jo.get("url").toString();
					content = jo.get("content").toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 调用notification类，在系统通知栏显示广播
				if (content != null && title != null && url != null&&!"".equals(content)&&!"".equals(title)&&!"".equals(url)) {
					NotificactionUtils notifi = NotificactionUtils
							.getInstance();
					notifi.addMessageNotificaction(context, title, content,
							url);
				}

			}
			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			Log.e("PushConsts.GET_CLIENTID ---- ", cid);
			break;

		default:
			break;
		}
	}

}
