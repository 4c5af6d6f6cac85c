package com.fy.wifiplus.ad;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdDataSource;
import unnamed.AdItem;
import unnamed.AsyncStream;
import unnamed.HttpUtil;
import unnamed.ObservableValue;
import unnamed.StateListener;
import unnamed.StateMonitor;
import unnamed.StreamEmitter;
import unnamed.StreamHandle;
import unnamed.StreamObserver;
import unnamed.StreamSource;
import unnamed.ViewModelBase;
import unnamed.WorkSchedulers;

public class CommonAdViewModel extends ViewModelBase implements StateListener {
    private static List<AdItem> defaultAds = new ArrayList<>();
    private AdDataSource dataSource;
    protected ObservableValue<List<AdItem>> adsLiveData = new ObservableValue<>();

    @Override
    public void onCleared() {
        super.onCleared();
        StateMonitor.getInstance().unregister(this);
    }

    public void setDataSource(AdDataSource dataSource) {
        this.dataSource = dataSource;
        StateMonitor.getInstance().register(this);
    }

    @Override
    public void onStateChanged(boolean active) {
        if (active && this.dataSource != null) {
            loadAds(this.dataSource);
        } else {
            this.adsLiveData.setValue(defaultAds);
        }
    }

    public ObservableValue<List<AdItem>> getAds() {
        return this.adsLiveData;
    }

    protected void loadAds(AdDataSource dataSource) {
        AsyncStream.create(new StreamSource<List<AdItem>>() {
            @Override
            public void subscribe(StreamEmitter<List<AdItem>> emitter) throws IOException {
                String result = HttpUtil.get("http://203.0.113.10/wifiplus.json", "");
                emitter.onNext(CommonAdViewModel.this.parseAds(result));
            }
        }).subscribeOn(WorkSchedulers.background()).subscribe(new StreamObserver<List<AdItem>>() {
            @Override
            public void onSubscribe(StreamHandle d) {
            }

            @Override
            public void onNext(List<AdItem> resp) {
                if (resp != null) {
                    CommonAdViewModel.this.adsLiveData.setValue(resp);
                } else {
                    CommonAdViewModel.this.adsLiveData.setValue(CommonAdViewModel.defaultAds);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private List<AdItem> parseAds(String result) {
        List<AdItem> ads = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.getJSONArray("splash");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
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
