/*
 * Drives the personal page: shows the installed version and cache size, clears the cache, shares
 * the app, checks for updates and opens pages whose addresses come from server app info.
 * requestAppInfo always fetches fresh info, stores it in appInfo and passes it on. withAppInfo
 * reuses that stored copy when present, so sharing and page links only go to the server until one
 * fetch succeeds. Every callback runs on the main thread, where it updates the view's widgets.
 */
package com.renbeza.shoppingguide.ui.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.model.response.ResponseAppInfo;
import com.renbeza.shoppingguide.network.ApiClient;
import com.renbeza.shoppingguide.network.ApiParamBuilder;
import com.renbeza.shoppingguide.ui.index.personal.IndexPersonalView;
import com.renbeza.shoppingguide.util.common.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页 - 我的页面presenter: 缓存、分享、检查更新，各页面地址取自服务器的应用信息
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    private IndexPersonalView view;
    private Activity activity;
    /**
     * Info from the last successful fetch; null until then. Each later successful fetch overwrites
     * it.
     */
    private ResponseAppInfo.DataBean appInfo;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void initPage() {
        // Both version labels show the same installed versionName with a v prefix, so 1.2 becomes
        // v1.2.
        String versionName = "v" + getPackageInfo().versionName;
        view.getVersionNameOld().setText(versionName);
        view.getVersionNamePro().setText(versionName);
        showCacheSize();
    }

    @Override
    public void loadPageData() {
        // Fetches app info only to toggle the new-version markers. It also fills the appInfo cache
        // that sharing and page links use.
        requestAppInfo(new Action1<ResponseAppInfo.DataBean>() {
            @Override
            public void call(ResponseAppInfo.DataBean info) {
                showUpdateNotification(info);
            }
        });
    }

    @Override
    public void clearCache() {
        // Only the cache directory's contents are removed; the directory itself stays. The size is
        // then read again from disk, so the label shows what remains after deletion.
        deleteChildren(activity.getCacheDir());
        showCacheSize();
        Toast.makeText(activity, "缓存已清理", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void shareApp() {
        withAppInfo(new Action1<ResponseAppInfo.DataBean>() {
            @Override
            public void call(ResponseAppInfo.DataBean info) {
                // Plain text share: the subject is the app name and the body is the name followed
                // by its download address. The chooser lets the user pick the target app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, info.getApp_name());
                intent.putExtra(Intent.EXTRA_TEXT, info.getApp_name() + " 下载地址: " + info.getDownload_url());
                activity.startActivity(Intent.createChooser(intent, "分享到"));
            }
        });
    }

    @Override
    public void checkUpdateOld() {
        // The old and pro checks differ only in which remind label they write and whether the
        // download status row is shown (pro only).
        checkUpdate(view.getVersionNameRemindOld(), false);
    }

    @Override
    public void checkUpdatePro() {
        checkUpdate(view.getVersionNameRemindPro(), true);
    }

    @Override
    public void toPersonalPage(final int code) {
        withAppInfo(new Action1<ResponseAppInfo.DataBean>() {
            @Override
            public void call(ResponseAppInfo.DataBean info) {
                // The address is looked up by code in the server's pages collection and handed to
                // openUrl. openUrl logs any failure to open it.
                openUrl(info.getPages().get(code));
            }
        });
    }

    @Override
    public void toTradePage(final int code) {
        withAppInfo(new Action1<ResponseAppInfo.DataBean>() {
            @Override
            public void call(ResponseAppInfo.DataBean info) {
                openUrl(info.getTrade_pages().get(code));
            }
        });
    }

    /*向服务器取最新版本，有新版本时打开下载地址*/
    private void checkUpdate(final TextView remindView, final boolean showDownloadStatus) {
        // Always fetches fresh info rather than the cache, so a check reflects the server's
        // current version. When a newer version exists, the download address is opened right away.
        requestAppInfo(new Action1<ResponseAppInfo.DataBean>() {
            @Override
            public void call(ResponseAppInfo.DataBean info) {
                // showUpdateNotification also sets the markers, so a check hides them when the app
                // is already current.
                if (!showUpdateNotification(info)) {
                    remindView.setText("已是最新版本");
                    return;
                }
                remindView.setText("发现新版本 v" + info.getVersion_name());
                openUrl(info.getDownload_url());
                if (showDownloadStatus) {
                    view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
                    view.getAppUpdateDownloadStatusView().setText("正在下载 v" + info.getVersion_name());
                }
            }
        });
    }

    /*有新版本时显示更新通知*/
    private boolean showUpdateNotification(ResponseAppInfo.DataBean info) {
        // Compares integer version codes, not names. Server 12 against installed 11 shows the
        // markers and returns true; equal codes hide them.
        boolean hasNewVersion = info.getVersion_code() > getPackageInfo().versionCode;
        int visibility = hasNewVersion ? View.VISIBLE : View.GONE;
        view.getVersionNameNotificationOld().setVisibility(visibility);
        view.getVersionNameNotificationPro().setVisibility(visibility);
        return hasNewVersion;
    }

    /**
     * Calls next at once with the cached info when present. Otherwise it fetches, and next runs
     * only if that fetch succeeds.
     */
    private void withAppInfo(Action1<ResponseAppInfo.DataBean> next) {
        if (appInfo != null) {
            next.call(appInfo);
        } else {
            requestAppInfo(next);
        }
    }

    private void requestAppInfo(final Action1<ResponseAppInfo.DataBean> next) {
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("r", ApiParamBuilder.build("app/info"));
        Map<String, String> paramMap = ApiParamBuilder.build(parameterMap, activity);
        ApiClient.create("http://mapi.shop-api.example/").appInfo(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseAppInfo>() {
                    @Override
                    public void call(ResponseAppInfo responseData) {
                        // Only a non-null response with status 0 updates the cache and calls next.
                        // Any other status ends without a message.
                        if (responseData != null && responseData.getStatus() == 0) {
                            appInfo = responseData.getData();
                            next.call(appInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        LogUtil.log("IndexPersonalPresenterImpl_requestAppInfo--HTTP_ERROR-->" + error);
                        // On a network error next is never called; the user only sees a toast.
                        Toast.makeText(activity, R.string.error_reminder, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void openUrl(String url) {
        // Any failure to start a viewer, such as no app handling the address, is caught and logged
        // rather than thrown.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Throwable throwable) {
            LogUtil.log("IndexPersonalPresenterImpl_openUrl-throwable--->" + throwable.toString());
        }
    }

    private void showCacheSize() {
        // The size is recomputed from disk on each call and put into a readable unit by Formatter.
        view.getCacheSizeView().setText(Formatter.formatFileSize(activity, sizeOf(activity.getCacheDir())));
    }

    private PackageInfo getPackageInfo() {
        try {
            // Flag 0 reads only basic package data. A missing own package is rethrown as an
            // unchecked exception, so callers need no handling.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * listFiles returns null for a plain file, which ends the recursion with that file's length; a
     * directory adds up its children. A cache dir holding a 1024-byte file and a folder with a
     * 2048-byte file gives 3072. An empty folder counts 0.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Contents go first because File.delete does not remove a non-empty directory. A
                // failed delete is ignored, and the next size check still counts that entry.
                deleteChildren(child);
                child.delete();
            }
        }
    }
}
