/*
 * Supplies a LiveData list of ad items for one ad position. setDataSource stores the position and
 * registers this model with StateDispatcher. Each state change then either fetches JSON on an IO
 * thread and posts the parsed items, or sets the shared default list. The listener is removed in
 * onCleared.
 */
package com.fy.wifiplus.ad;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.AdItem;
import unnamed.AdPosition;
import unnamed.HttpUtil;
import unnamed.StateDispatcher;
import unnamed.StateListener;

public class CommonAdViewModel extends ViewModel implements StateListener {
    /**
     * Shared by all instances and never added to here, so the fallback is always an empty list.
     */
    private static List<AdItem> defaultAds = new ArrayList<>();
    private AdPosition dataSource;
    protected MutableLiveData<List<AdItem>> adsLiveData = new MutableLiveData<>();

    @Override
    public void onCleared() {
        super.onCleared();
        StateDispatcher.getInstance().removeListener(this);
    }

    public void setDataSource(AdPosition dataSource) {
        this.dataSource = dataSource;
        // Registration happens here, not in the constructor, so state callbacks only arrive once a
        // position may exist.
        StateDispatcher.getInstance().addListener(this);
    }

    @Override
    public void onStateChanged(boolean active) {
        // Fetches only when active with a position set; inactive or no position both fall back to
        // the default list.
        if (active && this.dataSource != null) {
            loadAds(this.dataSource);
        } else {
            // setValue must run on the main thread, so this branch expects state callbacks there.
            this.adsLiveData.setValue(defaultAds);
        }
    }

    public MutableLiveData<List<AdItem>> getAds() {
        return this.adsLiveData;
    }

    protected void loadAds(AdPosition dataSource) {
        Observable.create(new ObservableOnSubscribe<List<AdItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AdItem>> emitter) throws IOException {
                // The URL comes from the wifiplus.ad.url system property, or the built-in fallback
                // if it is unset.
                String result = HttpUtil.get(System.getProperty("wifiplus.ad.url", "http://203.0.113.10/wifiplus.json"), "");
                emitter.onNext(CommonAdViewModel.this.parseAds(result));
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<List<AdItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<AdItem> resp) {
                if (resp != null) {
                    CommonAdViewModel.this.adsLiveData.postValue(resp);
                } else {
                    CommonAdViewModel.this.adsLiveData.postValue(CommonAdViewModel.defaultAds);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private List<AdItem> parseAds(String result) {
        List<AdItem> ads = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.getJSONArray("splash");
            // getJSONArray throws when "splash" is missing and the catch returns an empty list;
            // ads parsed before an exception are kept. For example, {"splash":[{"id":"1"}]} gives
            // one AdItem with id "1" and the other fields "".
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // getJSONObject throws, and does not return null, for an element that is not an
                // object, so such an element ends parsing.
                if (item != null) {
                    AdItem ad = new AdItem();
                    ad.setId(item.optString("id"));
                    ad.setName(item.optString("name"));
                    ad.setType(item.optString("type"));
                    ad.setPic(item.optString("pic"));
                    ad.setUrl(item.optString("url"));
                    ads.add(ad);
                }
            }
        } catch (Exception e) {
        }
        return ads;
    }
}
