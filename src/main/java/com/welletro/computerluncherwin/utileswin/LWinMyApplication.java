/*
 * Sets up the app-wide ImageLoader singleton when the process starts and keeps a launch Intent
 * that other code can store and read.
 */
package com.welletro.computerluncherwin.utileswin;

import android.app.Application;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class LWinMyApplication extends Application {

	/**
	 * Null until setLaunchIntent is called, and kept for as long as the Application object lives.
	 */
	private Intent launchIntent;
	/**
	 * @return the launchIntent
	 */
	public Intent getLaunchIntent() {
		return launchIntent;
	}
	/**
	 * @param launchIntent the launchIntent to set
	 */
	public void setLaunchIntent(Intent launchIntent) {
		this.launchIntent = launchIntent;
	}

	@Override
	public void onCreate() {
		
		super.onCreate();

		StorageUtils.getCacheDirectory(getApplicationContext());

		// Every setter runs before builder.build() below, so all of these values are set when the
		// config is built.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
				getApplicationContext());
		// Limits images decoded for the memory cache to 480 by 800 pixels.
		builder.memoryCacheExtraOptions(480, 800);
		// A single loader thread with a FIFO queue means images load one at a time, in the order
		// they were requested.
		builder.threadPoolSize(1);
		builder.threadPriority(4);
		builder.tasksProcessingOrder(QueueProcessingType.FIFO);
		builder.denyCacheImageMultipleSizesInMemory();
		// An LRU cache of 2 × 1024 × 1024 = 2,097,152 bytes, which is 2 MB.
		builder.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
		builder.memoryCacheSize(2 * 1024 * 1024);
		builder.memoryCacheSizePercentage(13);
		// The disk cache holds at most 50 MB (52,428,800 bytes) and at most 100 files.
		builder.diskCacheSize(50 * 1024 * 1024);
		builder.diskCacheFileCount(100);
		builder.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
		builder.imageDownloader(new BaseImageDownloader(getApplicationContext()));
		builder.imageDecoder(new BaseImageDecoder(true));
		builder.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
		builder.writeDebugLogs();

		ImageLoaderConfiguration config = builder.build();
		// Runs in Application.onCreate, before any activity starts, so ImageLoader is configured
		// before screens use it.
		ImageLoader.getInstance().init(config);
	}

}
