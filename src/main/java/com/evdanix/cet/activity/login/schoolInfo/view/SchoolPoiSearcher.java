/*
 * Finds nearby universities that appear in a known school list. Construction starts a single
 * battery-saving location fix. A good fix selects the current province from the static provinces
 * list, then runs asynchronous POI searches around the fix page by page, and collectSchools
 * matches POI titles against that province's school names into a SelectedSchoolStore. The
 * SearchCallback hears onSearchStart on a good fix and onLocationError on a failed one, then
 * onSchoolsFound or onSearchEmpty. setProvinces must run before the fix arrives; currentProvince
 * is static, so a province matched by an earlier instance stays in effect.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;

import java.util.ArrayList;
import java.util.List;

public class SchoolPoiSearcher {

    interface SearchCallback {
        void onSearchStart();
        void onSchoolsFound(SelectedSchoolStore selectedSchools);
        void onLocationError(String errCode);
        void onSearchEmpty();
    }

    public static List<SchoolProvince> provinces;

    private static SchoolProvince currentProvince;
    private static int maxSchools = 5;
    private AMapLocation location;
    private SearchCallback callback;

    /**
     * Runs for the single fix requested in the constructor, and a null fix is ignored. Error code
     * 0 is the only success path: pageNum is reset to 1 and the fix is stored before searchPois,
     * which reads both.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if(aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    callback.onSearchStart();
                    matchProvince(aMapLocation.getProvince());
                    pageNum = 1;
                    location = aMapLocation;
                    searchPois();
                } else {
                    String errText = "location ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo();
                    callback.onLocationError(errText);
                }
            }
        }
    };

    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;
    private int pageNum = 0;
    Context context;
    List<PoiItem> poiItems = new ArrayList<PoiItem>();
    PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int rCode) {
            // Only code 1000 counts as success. A page with results replaces poiItems and is
            // matched, while an empty page reports whatever earlier pages selected. A failed
            // search reports onSearchEmpty when nothing is selected, otherwise the partial
            // selection.
            if (rCode == 1000) {
                List<PoiItem> items = poiResult.getPois();
                if(items != null && items.size() > 0) {
                    for(PoiItem item : items) {
                        Log.i("fan:", item.getTitle());
                    }
                    poiItems.clear();
                    poiItems.addAll(items);
                    collectSchools(poiItems);
                } else {
                    callback.onSchoolsFound(selection);
                }
            } else {
                if (selection == null || selection.getSchoolCount() <= 0) {
                    callback.onSearchEmpty();
                } else {
                    callback.onSchoolsFound(selection);
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
            if (selection == null || callback == null) {
                return;
            }
            callback.onSchoolsFound(selection);
        }
    };

    /**
     * Location starts at once, so callback must be non-null here, because the listener calls it
     * without a check.
     */
    public SchoolPoiSearcher(Context context, SearchCallback callback) {
        this.context = context;
        this.callback = callback;
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(locationListener);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void searchPois() {
        PoiSearch.Query query = new PoiSearch.Query("大学", "", location.getCity());
        // collectSchools treats a page of exactly 30 as possibly having more, so this size and
        // that check must change together.
        query.setPageSize(30);
        query.setPageNum(pageNum);

        PoiSearch poiSearch = new PoiSearch(context, query);
        // Limits results to a 10000-metre radius around the fix, within the fix's city.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(),location.getLongitude()), 10000));
        poiSearch.setOnPoiSearchListener(poiSearchListener);

        poiSearch.searchPOIAsyn();
    }

    public static void setProvinces(List<SchoolProvince> provinces) {
        SchoolPoiSearcher.provinces = provinces;
    }

    /**
     * The loop has no break, so when name contains several region names, the last one in list
     * order wins. With no match, the previously matched province stays.
     */
    private void matchProvince(String name ) {
        if(provinces != null && provinces.size() > 0) {
            for(SchoolProvince province : provinces) {
                if(name.contains(province.getRegionName())) {
                    currentProvince = province;
                }
            }
        }
    }

    SelectedSchoolStore selection = new SelectedSchoolStore();
    /**
     * The break leaves only the inner loop, but the count check blocks further adds. A page under
     * 30 is the last one: the client references are dropped and the result is reported, twice if
     * the fifth school came on that page. Example: pages of 30, 30 and 12 items with two matches
     * search three pages, then report two schools.
     */
    public void collectSchools(List<PoiItem> items) {
        if (currentProvince == null) {
            return;
        }
        for (SchoolInfo schoolInfo: currentProvince.getSchools()) {
            for(PoiItem item : items) {
                if(item.getTitle().contains(schoolInfo.getName()) ) {
                    if (selection.getSchoolCount()<maxSchools) {
                        selection.addSchool(currentProvince, schoolInfo);
                        if(selection.getSchoolCount() == maxSchools) {
                            callback.onSchoolsFound(selection);
                            break;
                        }
                    }
                }
            }
        }

        if(items.size() < 30) {
            locationClient = null;
            locationOption = null;
            callback.onSchoolsFound(selection);
        } else if (items.size() == 30 && selection.getSchoolCount() < maxSchools) {
            pageNum++;
            searchPois();
        }
    }
}
