package com.talrodor.larks.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.talrodor.larks.constant.Constant_url;
import com.talrodor.larks.network.NetHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 定位服务：每次位置变化，上传经纬度和手机 IME
 */
public class LocationServer extends Service implements LocationListener {
	private LocationManager locationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				60000, 10, this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onLocationChanged(Location location) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("lat", String.valueOf(location.getLatitude()));
		params.put("lng", String.valueOf(location.getLongitude()));
		params.put("ime", ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId());
		new Thread(new Runnable() {
			@Override
			public void run() {
				NetHandler.httpQuery(Constant_url.URL_LOCATION, params);
			}
		}).start();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onDestroy() {
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
