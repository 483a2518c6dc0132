/*
 * Shows the school-selection screen: an expandable list of provinces with their schools, and a
 * list of nearby schools found from the device location. Once the presenter delivers a freshly
 * fetched province list, the screen asks for coarse and fine location. When both are granted it
 * starts a nearby search whose callbacks toggle the nearby list and the empty layout. Picking a
 * school from either list builds a result intent with AppNavigator, sets it with RESULT_CODE and
 * finishes. It registers with EventBus in initData and unregisters in releaseResources, and it
 * closes on a SchoolViewStub event when it was opened from registration.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.IntentUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.login.schoolInfo.presenter.SchoolPresenter;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;
import com.evdanix.cet.school.dao.SchoolDao;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.view.dialog.ConfirmDialog;
import com.evdanix.library.duia_utils.AppUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class SchoolListActivity extends BaseActivity implements SchoolSelectView, SchoolProvinceAdapter.OnSchoolClickListener {
    /**
     * The result code set on every school selection returned to the caller.
     */
    public static int RESULT_CODE = 10101;
    RelativeLayout emptyLayout;
    ScrollView scrollView;
    public RelativeLayout expandableContainer;
    public CustomExpandableListView expandableList;
    CustomListView nearbyList;
    ImageView iconImage;
    TextView permissionButton;
    TextView hintText;
    TextView titleText;
    TextView retryText;
    ImageView emptyIcon;
    SchoolPresenter presenter;
    /**
     * Read from the launching intent; decides whether a SchoolViewStub event closes this screen,
     * and is passed on to the search screen.
     */
    private boolean isRegistEnterInto;
    private SchoolNearbyAdapter nearbyAdapter;
    /**
     * Starts as a fresh store so the nearby adapter has a non-null source before any search result
     * arrives; each non-empty result replaces it.
     */
    SelectedSchoolStore nearbyData = new SelectedSchoolStore();

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setupStatusBarStyle() {
        // Noop
    }

    /**
     * The presenter is created here, so loadProvinces and the permission button only work after
     * this runs.
     */
    public void initViews2() {
        presenter = new SchoolPresenter(this, this);
        // Only onLoaded, which the presenter fires for a freshly fetched list, triggers the
        // location request; the cached-list path does nothing here.
        presenter.loadProvinces(new SchoolPresenter.LoadCallback() {
              @Override
              public void onEmpty() {
              }

              @Override
              public void onLoaded() {
                  requestLocationPermission();
              }
          });

        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开定位
                if (ActivityCompat.shouldShowRequestPermissionRationale(SchoolListActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        && ActivityCompat.shouldShowRequestPermissionRationale(SchoolListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestLocationPermission();
                } else {
                    // When both permissions are already granted, the dialog leads to the location
                    // source settings with request code 0.
                    if (ContextCompat.checkSelfPermission(SchoolListActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(SchoolListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        ConfirmDialog dialog = new ConfirmDialog(SchoolListActivity.this,
                                "定位服务已关闭\n\n在“设置”中开启定位服务以便获取周边学校信息", "设置", "取消 ", new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 0);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        dialog.show();
                    } else {
                        // When they are not granted and no rationale flag is set, the dialog leads
                        // to the app details page with request code 8.
                        ConfirmDialog dialog = new ConfirmDialog(SchoolListActivity.this,
                                "定位服务已关闭\n\n在“设置”中开启【"+AppUtils.getAppName(getApplicationContext())+"】“定位服务”\n以便获取周边学校信息", "设置", "取消 ", new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Permission cannot be prompted, so open this app's details page.
                                // If no activity takes the intent, nothing is opened.
                                Uri packageURI = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);

                                if (!IntentUtils.isIntentAvailable(intent)) {
                                    return;
                                }

                                startActivityForResult(intent, 8);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        dialog.show();
                    }
                }

            }
        });
    }

    private void fetchNearbySchools() {
        // Each call starts a new searcher; its callbacks only change views and the nearby store.
        new SchoolPoiSearcher(this, new SchoolPoiSearcher.SearchCallback() {
            @Override
            public void onSearchStart() {
                // 开始搜索的状态，显示附近栏目
                showNearbyList();

            }

            @Override
            public void onLocationError(String message) {
                // 定位失败
                // 隐藏附近列表， 显示缺省情况
                emptyLayout.setVisibility(View.VISIBLE);
                nearbyList.setVisibility(View.GONE);
                scrollView.smoothScrollTo(0, 0);
            }

            @Override
            public void onSchoolsFound(SelectedSchoolStore schools) {
                // A null or empty result switches the empty layout to its no-nearby-schools state,
                // showing the retry text instead of the hint and permission button.
                if (schools == null || schools.getSchoolCount() == 0) {
                    // 重新设置缺省情况
                    emptyLayout.setVisibility(View.VISIBLE);
                    nearbyList.setVisibility(View.GONE);
                    scrollView.smoothScrollTo(0, 0);
                    emptyIcon.setVisibility(View.VISIBLE);
                    emptyIcon.setBackgroundResource(R.drawable.no_near_school);
                    hintText.setVisibility(View.GONE);
                    permissionButton.setVisibility(View.GONE);
                    retryText.setVisibility(View.VISIBLE);
                } else {
                    // The adapter reads nearbyData on each call, so replacing the field and
                    // notifying is enough to show the new list.
                    nearbyData = schools;
                    // 更新数据
                    nearbyAdapter.notifyDataSetChanged();
                }

            }
            @Override
            public void onSearchEmpty() {
                // 没有附近的学校信息
                // 隐藏附近列表，显示缺省情况
                emptyLayout.setVisibility(View.VISIBLE);
                nearbyList.setVisibility(View.GONE);
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    private void showNearbyList() {
        // 显示附近列表
        nearbyList.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        scrollView.smoothScrollTo(0, 0);
        // A new adapter is set each time a search starts; it reads the shared nearbyData field,
        // not a copy.
        nearbyAdapter = new SchoolNearbyAdapter();
        nearbyList.setAdapter(nearbyAdapter);
        nearbyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((ImageView) view.findViewById(R.id.iv_check)).setVisibility(View.VISIBLE);
                selectNearbySchool(position);
            }
        });
    }

    public class SchoolNearbyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return nearbyData.getSchoolCount();
        }

        @Override
        public Object getItem(int position) {
            return getSchool(position);
        }

        public SchoolInfo getSchool(int position) {
            // Unchecked cast; the store's school list is expected to hold SchoolInfo objects.
            return (SchoolInfo) nearbyData.getSelectedSchools().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(appContext).inflate(R.layout.school_nearby_item, null);
            TextView university = (TextView) view.findViewById(R.id.tv_university);
            university.setText(((SchoolInfo) nearbyData.getSelectedSchools().get(position)).getName());

            return view;
        }
    }

    private void selectNearbySchool(final int position) {
        //获取选择学校的省市信息和学校信息
        Intent data = AppNavigator.buildSchoolIntent((SchoolProvince) nearbyData.getSelectedProvinces().get(position), (SchoolInfo) nearbyData.getSelectedSchools().get(position));
        setResult(RESULT_CODE, data);
        finish();
    }

    @Override
    public void onSchoolSelected(int groupPosition, int childPosition) {
        // With no adapter the provinces have not loaded yet, so the tap is ignored.
        ExpandableListAdapter wrapper = getExpandableListView().getExpandableListAdapter();
        if (wrapper == null) {
            return;
        }

        // The cast relies on the presenter having set a SchoolProvinceAdapter on this list.
        SchoolProvinceAdapter adapter = (SchoolProvinceAdapter) wrapper;
        List<SchoolProvince> provinces = adapter.provinces;
        if (provinces == null || provinces.size() <= 0) {

            return;
        }
        // groupPosition picks the province and childPosition a school within that province's list.
        SchoolProvince province = provinces.get(groupPosition);
        Intent data = AppNavigator.buildSchoolIntent(province, (SchoolInfo) province.getSchools().get(childPosition));
        setResult(RESULT_CODE, data);
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to false when the launcher did not pass the extra.
        isRegistEnterInto = getIntent().getBooleanExtra("isRegistEnterInto", false);
        // Paired with the unregister in releaseResources so the bus stops holding this activity.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onSubmitUniversitySuccess(SchoolViewStub event) {
        // Only a screen opened from registration closes itself when the event arrives.
        if(isRegistEnterInto) {
            finish();
        }
    }

    @Override
    public void initViews() {
        // Noop
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void releaseResources() {
        EventBus.getDefault().unregister(this);
    }

    public void goBack() {
        finish();
    }
    public void openSubmitUniversity() {
        Intent intent = new Intent(this,SubmitUniversityActivity.class);
        startActivity(intent);
    }
    //进入学校搜索界面
    public void openSearch() {
        // Search needs cached province data, so nothing opens until SchoolDao has provinces.
        if (!SchoolDao.getInstance().hasProvinces()) {
            return;
        }
        Intent intent = new Intent(this, SearchSchoolActivity.class);
        intent.putExtra("isRegistEnterInto",isRegistEnterInto);
        // Request code 0 is shared with the location-settings dialog, so coming back from search
        // also re-checks location permission in onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    public CustomExpandableListView getExpandableListView() {
        return expandableList;
    }

    public void requestLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Emits one Boolean, which is true only when both permissions are granted.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isAllow) throws Exception {
                Log.d("SchoolListActivity","checkAndGetGpsLocationPermision isAllow = " + isAllow);
                applyPermissionState(isAllow);
            }
        });
    }

    private void applyPermissionState(boolean isAllow) {
        // Granted starts a new nearby search and hides the empty layout; denied shows it. Both
        // cases scroll back to the top.
        if (isAllow) {  // 通过权限
            reloadNearby();
            emptyLayout.setVisibility(View.GONE);
            scrollView.smoothScrollTo(0, 0);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            scrollView.smoothScrollTo(0, 0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Permission is read again here because the user may have changed it in system settings.
        boolean isAllow = ContextCompat.checkSelfPermission(SchoolListActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(SchoolListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Both branches do the same thing; any other request code leaves the screen as it is.
        if (requestCode == 8) {
            applyPermissionState(isAllow);
        } else if (requestCode == 0) {
            applyPermissionState(isAllow);
        }


    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void addCall(Call call) {
        super.addCall(call);
    }

    public void reloadNearby() {
        fetchNearbySchools();
    }

    @Override
    public Context getContext() {
        // Returns appContext rather than the activity itself; getActivity is what supplies the
        // activity.
        return appContext;
    }

    void handleSearchResult(int requestCode, Intent data) {
        // Forwards the search screen's data as this screen's result only when requestCode equals
        // SearchSchoolActivity.RESULT_CODE.
        if (requestCode == SearchSchoolActivity.RESULT_CODE) {
            setResult(RESULT_CODE, data);
            this.finish();
        }
    }
}
