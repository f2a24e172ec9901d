/*
 * Stores itself as a static singleton when created. It then sets up the global image loader, with
 * memory and disk caching as the default display options, and installs a push handler that records
 * each notification message in the local notification repository.
 */
package com.brataro.briverel;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of onCreate so code reached from here, such as the push handler, can
        // call getInstance. It stays null until onCreate runs.
        instance = this;
        // 图片加载器: 各列表都用默认选项显示图片, 缓存到内存和磁盘
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
        // 推送消息: 存入本地消息表
        PushAgent.getInstance(this).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage message) {
                // The default handling runs first, then the message is saved.
                super.dealWithNotificationMessage(context, message);
                ServiceLocator.getInstance().getNotificationRepository().saveFromMessage(message, context);
            }
        });
    }
}
