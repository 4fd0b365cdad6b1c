package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap keyword POI search (offline). searchPOIAsyn answers later on the main looper:
 * by default with rCode 1804 (no network) and an empty list; after {@link #setTestPois} with
 * those POIs and rCode 1000.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private static List<PoiItem> testPois;

    private final Query query;
    private OnPoiSearchListener listener;

    /**
     * The context is dropped and the query is kept but never read, so keyword, type, city, page
     * size and page number do not change what a search answers, unlike AMap, which searches by
     * them.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    /** Test hook: the POIs every later search answers with; null restores "no result". */
    public static void setTestPois(List<PoiItem> pois) {
        testPois = pois;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final List<PoiItem> pois = testPois;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    ArrayList<PoiItem> list = pois != null ? new ArrayList<>(pois) : new ArrayList<PoiItem>();
                    listener.onPoiSearched(new PoiResult(list), pois != null ? 1000 : 1804);
                }
            }
        });
    }
}
