/*
 * Shows a catalog's sub-categories as tabs over a ViewPager of LandingFragments. The list comes
 * from the "data" JSON parameter of the launching url; when that is absent, a GetUclassList
 * request keyed by firstId supplies it, and secondId then picks the first page. List entry 0 is
 * never a tab, so tab and page index i maps to list entry i + 1 throughout. Page changes, resume
 * and pause send view start and end records to the host, while tab clicks and swipes send touch
 * records; fromTabClick keeps one change from being recorded twice.
 */
package com.bridedor.main.catalog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.bridedor.main.R;
import com.bridedor.main.data.pojo.CatalogItemInfo;
import com.bridedor.main.fragment.LandingFragment;
import com.bridedor.main.helper.BaseRequestCallback;
import com.xiaomi.plugin.JsonParserUtils;
import com.xiaomi.plugin.Parser;
import com.xiaomi.plugin.RequestParams;
import com.xiaomi.plugin.SPM;
import com.xiaomi.plugin.XmPluginBaseActivity;
import com.xiaomi.plugin.XmPluginFragmentPagerAdapter;
import com.xiaomi.plugin.XmPluginHostApi;
import com.xiaomi.smarthome.common.ui.widget.CommonErrorView;
import com.xiaomi.smarthome.common.ui.widget.XMTitleBar;
import com.xiaomi.smarthome.common.ui.widget.tab.OnItemClickListener;
import com.xiaomi.smarthome.common.ui.widget.tab.SimpleTabAdapter;
import com.xiaomi.smarthome.common.ui.widget.tab.TabView;
import com.xiaomi.youpin.log.LogUtils;
import com.xiaomi.youpin.youpin_constants.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogDetailActivity extends XmPluginBaseActivity implements ViewPager.OnPageChangeListener, OnItemClickListener {

	private XMTitleBar titleBar;

	private ViewPager viewPager;
	private TabView tabView;

	/**
	 * True while a page change was started by a tab click, and also before the first setupPages.
	 * While set, onPageSelected neither records a touch nor moves the tab strip; it is cleared
	 * after each page change.
	 */
	private boolean fromTabClick = true;

	private CommonErrorView errorView;
	private View.OnClickListener backClickListener;

	/**
	 * Tab index, which is the list index minus one. It is read from the url's position parameter,
	 * recomputed from secondId after a network load, and updated on every page change.
	 */
	private int currentPosition;

	private SimpleTabAdapter tabAdapter;
	private List<String> tabNames;

	/**
	 * Catalog entries; entry 0 is skipped as a tab.
	 */
	private List<CatalogItemInfo.DataBeanX.DataBean> dataList;
	private String title;

	private String firstId;
	private String secondId;

	private XmPluginFragmentPagerAdapter pagerAdapter;
	/**
	 * Keeps one LandingFragment per page index so getItem returns the same instance for a page;
	 * cleared whenever the pages are rebuilt.
	 */
	private Map<Integer, Fragment> fragmentCache = new HashMap<>();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catalog);
		enableStatics(false);
		initBackListener();
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// -1 as the last position means there is no record to end, so only the current page's view
		// record is opened; onPause mirrors this with -1 as the current position, so only the end
		// record is sent.
		switchPage(-1,currentPosition);
	}

	@Override
	public void onPause() {
		super.onPause();
		switchPage(currentPosition,-1);
	}

	/**
	 * Last non-empty spm reference from the host; reused when the host returns none for a later
	 * page.
	 */
	private String spmRef;

	/**
	 * Does nothing until a pager with pages exists. A non-negative last position closes the
	 * previous view record. A valid current position opens a record for list entry current + 1;
	 * e.g. tab 2 reports entry 3's url and ucid, with the spm reference for "menu.3" appended to
	 * the url.
	 */
	void switchPage(int lastPosion,int currentPosion){
		LogUtils.d("CatalogDetailActivity","onSwitchPage" +  " lastPosion:" + lastPosion + " currentPosion:" + currentPosion );
		if(pagerAdapter != null && pagerAdapter.getCount() != 0){
			if(lastPosion >= 0){
				XmPluginHostApi.instance().addViewEndRecord();
			}

			// current + 1 must fall inside the list because tab indices are offset by one from
			// list entries.
			if(currentPosion >= 0 && dataList != null && currentPosion + 1 < dataList.size()){
				String url = dataList.get(currentPosion + 1).getUrl();
				String tmpSpm = XmPluginHostApi.instance().statGetSpmref("menu" + "." + (currentPosion+1));
				if(TextUtils.isEmpty(tmpSpm)){
					tmpSpm = spmRef;
				} else {
					spmRef = tmpSpm;
				}
				url = SPM.appendSpmrefToUrl(url,tmpSpm);
				XmPluginHostApi.instance().addViewRecord("$Goods$" + "_"
						+ dataList.get(currentPosion+1).getUcid(), url,String.valueOf(dataList.get(currentPosion+1).getUcid()),getIsBackVal());
			}
		}
	}



	/**
	 * Back in the title bar records a touch with the launching url and a "back" spm, then closes
	 * the activity.
	 */
	private void initBackListener() {
		backClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 分类详情埋点：返回
				SPM spm = SPM.newSPM(getPageName(), "back", "0");
				XmPluginHostApi.instance().addTouchRecord1("back",
						getIntent().getStringExtra("url"),
						spm.toString());
				finish();
			}
		};
	}

	private void initViews() {

			// The launching url's query parameters supply title, firstId, secondId, position and,
			// optionally, the whole item list as JSON.
			Pair obj = UrlConstants.parseUrlAndParams(getIntent().getStringExtra("url"));
			if (obj != null) {
				if (obj.second != null && !((HashMap<String,String>)obj.second).isEmpty()) {
					title = ((HashMap<String,String>)obj.second).get("title");
					firstId = ((HashMap<String,String>)obj.second).get("firstId");
					secondId = ((HashMap<String,String>)obj.second).get("secondId");
					try{
						// A missing or non-numeric position falls back to the first tab.
						currentPosition = Integer.valueOf(((HashMap<String,String>)obj.second).get("position"));
					} catch (Exception e){
						currentPosition = 0;
					}
					try {
						String data = ((HashMap<String,String>)obj.second).get("data");
						if (!TextUtils.isEmpty(data)) {
							dataList = new Gson().fromJson(data, new TypeToken<List<CatalogItemInfo.DataBeanX.DataBean>>() {
							}.getType());
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Unparsable list JSON ends the activity before any view is looked up.
						finish();
						return;
					}
				}
			}


		titleBar = (XMTitleBar) findViewById(R.id.title_bar);
		titleBar.setBackgroundResource(com.xiaomi.common.R.drawable.white);
		titleBar.setLeftClickListener(backClickListener);
		// The right title-bar button records a search touch and opens the search bar through the
		// host.
		titleBar.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XmPluginHostApi.instance().addTouchRecord(getPageName(),
						mUrl,
						"search",
						"");
				XmPluginHostApi.instance().openUrl("searchBar");
			}
		});
		XmPluginHostApi.instance().setTitleBarPadding(titleBar);

		tabView = (TabView) findViewById(R.id.tab_main);
		tabView.setBashLineColor(Color.parseColor("#e6e6e6"));
		tabView.setOnItemClickListener(this);
		tabView.setSmoothShowEdgeItemEnable(true);
		tabView.setSmooth(true);
		viewPager = (ViewPager) findViewById(R.id.view_pager);

		tabAdapter = new SimpleTabAdapter(this);

		tabNames = new ArrayList<>();
		// With the list already in the url the pages are built immediately; otherwise they are
		// built when the catalog request answers.
		if (dataList != null) {
			setupPages(currentPosition, dataList);
		} else {
			loadCatalog();
		}
		titleBar.setupTitleText("" + title);
		viewPager.addOnPageChangeListener(this);

		errorView = (CommonErrorView) findViewById(R.id.error_view);
		errorView.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadCatalog();
			}
		});
	}

	/**
	 * Without firstId there is nothing to request, so the activity finishes. The request goes
	 * through the host with a parser that maps the JSON to CatalogItemInfo.
	 */
	private void loadCatalog() {
		if (TextUtils.isEmpty(firstId)) {
			finish();
			return;
		}
		JsonObject params = new JsonObject();
		params.addProperty("id", firstId);
		RequestParams requestParams = new RequestParams("Homepage", "GetUclassList", params);
		XmPluginHostApi.instance().sendBrideDorRequest2(requestParams, new CatalogRequestCallback(this), new Parser() {
			@Override
			public Object parse(JsonElement jsonElement) {
				return JsonParserUtils.parse(jsonElement, CatalogItemInfo.class);
			}
		}, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}



	/**
	 * Static, so its only reference to the activity is the one handed to BaseRequestCallback;
	 * every handler receives it as a nullable argument and does nothing when it is null.
	 */
	private static class CatalogRequestCallback extends BaseRequestCallback<CatalogDetailActivity, Object> {

		public CatalogRequestCallback(CatalogDetailActivity callback) {
			super(callback);
		}

		@Override
		public void handleCache(@Nullable final CatalogDetailActivity callback, final Object response) {
			// A cached response is handled like a fresh one that should update the screen.
			handleSuccess(callback, response, true);
		}

		@Override
		public void handleSuccess(@Nullable final CatalogDetailActivity callback, final Object response, boolean shouldUpdate) {
			if (!shouldUpdate) {
				return;
			}
			if (callback != null) {
				callback.mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Only a CatalogItemInfo is accepted, and its first group's data becomes
						// the list. A missing or empty group passes null, which setCatalogData
						// ignores, yet the content view is still shown.
						if (response instanceof CatalogItemInfo) {
							CatalogItemInfo itemInfo = (CatalogItemInfo) response;
							callback.setCatalogData(itemInfo.getData() == null || itemInfo.getData().isEmpty() ? null : itemInfo.getData().get(0).getData());
							callback.showContent();
						} else {
							callback.showError(-1, "");
						}
					}
				});
			}
		}

		@Override
		public void handleFailure(@Nullable final CatalogDetailActivity callback, int code, String message) {
			if (callback != null) {
				// Unlike the success path, the error view is updated directly instead of being
				// posted to the handler.
				callback.showError(code, message);
			}
		}
	}

	/**
	 * Rebuilds tabs and pager from scratch. Tab names come from entry 1 onward, so a list of 4
	 * entries gives 3 tabs. Page i's LandingFragment is created lazily with the ucid of entry i +
	 * 1 and the "goodsbycategory" url parameter, then cached. Both the tab strip and the pager
	 * move to position, and fromTabClick is cleared so the next swipe is recorded.
	 */
	private void setupPages(int position, List<CatalogItemInfo.DataBeanX.DataBean> dataBeans) {
		tabNames.clear();
		fragmentCache.clear();
		// 第0项不作为tab显示
		for (int i = 1; i < dataBeans.size(); i++) {
			tabNames.add("" + dataBeans.get(i).getName());
		}
		tabView.setAdapter(tabAdapter);
		tabAdapter.setData(tabNames);
		tabView.setCurrentTab(position, false);
		pagerAdapter = new XmPluginFragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return tabNames.size();
			}

			@Override
			public Fragment getItem(int position) {
				if (fragmentCache.containsKey(position)) {
					return fragmentCache.get(position);
				}
				Bundle args = new Bundle();
				// 分类详情埋点：细分分类id
				args.putString("id", "" + dataList.get(position + 1).getUcid());
				args.putString("url_param", "goodsbycategory");
				Intent intent = new Intent();
				// Each page receives getUrl() through the intent's "url" extra.
				intent.putExtra("url", getUrl());
				LandingFragment landingFragment = new LandingFragment(activity(), mPluginPackage, intent);
				landingFragment.setArguments(args);
				fragmentCache.put(position, landingFragment);
				return landingFragment;
			}
		};
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
		fromTabClick = false;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// mIsBack is cleared before switchPage sends the new view record. A swipe records a menu
		// touch with the 1-based spm index and the target ucid and moves the tab strip to match;
		// e.g. swiping to page 1 records "menu" 2 and entry 2's ucid.
		mIsBack = false;
		int pos = viewPager.getCurrentItem();
		if (!fromTabClick){
			// 分类详情埋点：滑动切换tab，目的ucid即细分分类id
			SPM spm = SPM.newSPM(getPageName(), "menu", String.valueOf(pos+1));
			XmPluginHostApi.instance().addTouchRecord1("menu",
					"" + dataList.get(pos + 1).getUcid(),
					spm.toString());
			tabView.setCurrentTab(pos, true);
		}
		fromTabClick = false;

		// currentPosition still holds the old page here, so switchPage can close that page's
		// record before the field is overwritten.
		switchPage(currentPosition,pos);
		currentPosition = pos;

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onItemClick(View view, int position) {
		// A tab click records its own touch and sets fromTabClick, so the onPageSelected that
		// follows neither records again nor moves the tabs.
		mIsBack = false;
		// 分类详情埋点：表示用户点了某个tab，目的ucid即细分分类id
		if (position < dataList.size()) {
			SPM spm = SPM.newSPM(getPageName(), "menu", String.valueOf(position+1));
			XmPluginHostApi.instance().addTouchRecord1("menu",
					"" + dataList.get(position + 1).getUcid(),
					spm.toString());
		}
		fromTabClick = true;
		viewPager.setCurrentItem(position);
	}

	/**
	 * Ignores a null or empty list. The first page is the one whose ucid matches secondId,
	 * searched from entry 1, and its list index is reduced by one to a tab index; e.g. a match at
	 * entry 3 opens tab 2. With no match or no secondId, tab 0 opens.
	 */
	public void setCatalogData(List<CatalogItemInfo.DataBeanX.DataBean> catalogData) {
		if (catalogData == null || catalogData.size() == 0) {
			return;
		}
		dataList = catalogData;
		currentPosition = 0;
		for (int i = 1; i < dataList.size(); i++) {
			if (!TextUtils.isEmpty(secondId) && secondId.equals("" + dataList.get(i).getUcid())) {
				currentPosition = i;
				currentPosition--;
				break;
			}
		}
		setupPages(currentPosition, dataList);
	}

	/**
	 * Setting a background resource can replace the view's padding, so the paddings are saved
	 * first and written back. The array holds top, bottom, left, right, while setPadding takes
	 * left, top, right, bottom.
	 */
	public void showContent() {
		errorView.setVisibility(View.GONE);
		int[] paddings = {titleBar.getPaddingTop(), titleBar.getPaddingBottom(), titleBar.getPaddingLeft(),
				titleBar.getPaddingRight()};
		titleBar.setBackgroundResource(R.drawable.title_bar_bg_light);
		titleBar.setPadding(paddings[2], paddings[0], paddings[3], paddings[1]);
	}

	/**
	 * Uses the same padding save and restore as showContent, with the error background.
	 */
	public void showError(int code, String message) {
		errorView.setVisibility(View.VISIBLE);
		errorView.setError(code, message);
		int[] paddings = {titleBar.getPaddingTop(), titleBar.getPaddingBottom(), titleBar.getPaddingLeft(),
				titleBar.getPaddingRight()};
		titleBar.setBackgroundResource(com.xiaomi.common.R.drawable.common_title_bar_bg);
		titleBar.setPadding(paddings[2], paddings[0], paddings[3], paddings[1]);
	}

	/**
	 * Used as the page part of the spm values built here.
	 */
	@Override
	public String getPageName() {
		return "$Goods$";
	}


}
