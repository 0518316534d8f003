/*
 * Wraps one LocationClient whose results all go to a single GameLocationListener. init must run
 * before startTracking or stopTracking, which use the client without a null check.
 */
package com.meltavex.service.location;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：每个定位结果经 GameLocationListener 交给游戏
 */
public final class LocationService {
	private static final LocationService instance = new LocationService();
	private LocationClient client;

	public static LocationService getInstance() {
		return instance;
	}

	public void init(Context ctx) {
		client = new LocationClient(ctx);
		client.registerLocationListener(new GameLocationListener(this));
	}

	/** span is the time between fixes, in milliseconds. */
	public void startTracking(int span) {
		// A new option is built on every start, so only the span given in the latest call applies.
		LocationClientOption option = new LocationClientOption();
		option.setScanSpan(span);
		client.setLocOption(option);
		client.start();
	}

	public void stopTracking() {
		client.stop();
	}
}
