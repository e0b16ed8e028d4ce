/*
 * Binds a looping image banner whose background follows the banner images. In dynamic-color mode,
 * each image's top-left pixel is read once and cached per URL. That color is painted onto the
 * banner container and onto the parent HomePage header. bind runs its own bindBanner instead of
 * the base bind, and it assigns homePage before any color is applied, because a cached color is
 * delivered synchronously. The page listener blends the cached colors of the two pages in view,
 * which is why every item's color is preloaded. Outside that mode, the container gets the
 * navigation color or white.
 */
package com.bridedor.main.viewholder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bridedor.main.HomePage;
import com.bridedor.main.PluginUtils;
import com.bridedor.main.R;
import com.bridedor.main.adapter.Banner2PagerAdapter;
import com.bridedor.main.adapter.BannerPagerAdapter;
import com.bridedor.main.adapter.MainRecyclerViewAdapter;
import com.bridedor.main.data.BannerData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.helper.MainNewSkin;
import com.bridedor.main.helper.SkinUtils;
import com.bridedor.main.widget.IconViewPagerIndicator;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;
import com.xiaomi.smarthome.common.plug.utils.ColorUtils;
import com.xiaomi.smarthome.common.plug.utils.FrescoUtils;
import com.xiaomi.smarthome.common.plug.utils.ImageListener;

import java.util.HashMap;
import java.util.List;

public class BannerSkinViewHolder extends BannerViewHolder {
    /**
     * Maps an image URL to its top-left pixel color. Only fetchColor fills it; the scroll and
     * selection callbacks read it and skip any page whose color is not here yet.
     */
    private HashMap<String, Integer> colorCache = new HashMap<>();
	private ImageView floorImage;
	private HomePage homePage;
	/**
	 * Last floor background URL. It is kept across binds when theming is on and the new data has
	 * no floor image.
	 */
	private String floorBgUrl;
    @Override
    protected BaseViewHolder createHolder() {
        return new BannerSkinViewHolder();
    }

    @Override
    public void initViews() {
        super.initViews();
        floorImage = (ImageView) itemView.findViewById(R.id.banner_image);
    }

    /**
     * Order matters: the pager is bound first, so getCurrentItem() already points at the restored
     * or middle page when loadThemeColor picks the page to color.
     */
    @Override
    public void bind(MainRecyclerViewAdapter adapter, ViewData data, int position) {
        bindBanner(adapter, data, position);
        if (adapter != null && adapter.getFragment() != null && adapter.getFragment().getParentFragment() instanceof HomePage) {
            homePage = (HomePage) adapter.getFragment().getParentFragment();
        }
        if (isSkinMode()) {
            loadThemeColor(data);
        } else {
            applyDefaultBackground();
        }

        // Keeps the pager from painting a background color of its own.
        viewPager.setBackgroundColor(Color.TRANSPARENT);

        if (pagerAdapter instanceof Banner2PagerAdapter) {
            Banner2PagerAdapter adapter1 = (Banner2PagerAdapter) pagerAdapter;
            adapter1.setMargin(PluginUtils.pluginContext.getResources().getDimensionPixelSize(R.dimen.main_padding));
        }
        if (data instanceof BannerData) {
            BannerData bannerData = (BannerData) data;
            // Preloading fills colorCache for every item, so later scroll callbacks can blend
            // without waiting on image loads.
            preloadImageColors(bannerData.mGridDataList);
            updateFloorBackground(data);
        }
    }

	/**
	 * With theming off, the URL always follows the data, even when it is empty. With theming on,
	 * an empty URL keeps the previous one, so a floor image survives rebinds that omit it.
	 */
	private void updateFloorBackground(ViewData data) {
		if (!MainNewSkin.getInstance().isThemeEnabled() || !TextUtils.isEmpty(data.mFloorBgImage)) {
			floorBgUrl = data.mFloorBgImage;
		}
		setFloorBackground(floorBgUrl);
	}

	/**
	 * Unlike BannerViewHolder.bind, this skips the detached check, the sizing and the visibility
	 * bookkeeping. It also repositions the pager on every bind: to the saved bannerData.position,
	 * else to half the adapter count. The page listener is attached only if the first bind has
	 * more than one item. The indicator shows the current item modulo count; for example, item
	 * 1001 with 4 items shows dot 1.
	 */
	private void bindBanner(MainRecyclerViewAdapter adapter, ViewData data, int position) {
        if (data instanceof BannerData) {
            BannerData bannerData = (BannerData) data;
            if (bannerData.mGridDataList == null || bannerData.mGridDataList.size() <= 0) return;
            int count = bannerData.mGridDataList.size();
            viewPager.setLoopInterval(bannerData.intervalMillis);
            viewPager.setBannerData(bannerData);
            if (pagerAdapter == null) {
                pageChangeListener = createPageListener(data, indicator, count);
                pagerAdapter = createAdapter(bannerData.mGridDataList);
                viewPager.setAdapter(pagerAdapter);
                if (count > 1) {
                    viewPager.addOnPageChangeListener(pageChangeListener);
                }
            } else {
                pageChangeListener.update(data, count);
                pagerAdapter.setGridDataList(bannerData.mGridDataList);
            }
            if (pagerAdapter == null || indicator == null) return;
            if (count > 1) {
                int middle = pagerAdapter.getCount() / 2;
                indicator.setVisibility(View.VISIBLE);
                indicator.setIndicatorCount(count);
                int targetPage = (bannerData.position != -1 ? bannerData.position : middle);
                viewPager.setCurrentItem(targetPage, false);
                indicator.setCurrentItem(viewPager.getCurrentItem() % count);
            } else {
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Colors the banner after the page currently shown. A cache hit applies at once, a miss waits
     * for the bitmap load, and a failed load leaves the previous color.
     */
    private void loadThemeColor(ViewData data) {
        if (data instanceof BannerData) {
            BannerData bannerData = (BannerData) data;
            if (bannerData.mGridDataList == null || bannerData.mGridDataList.size() <= 0) return;
            final int count = bannerData.mGridDataList.size();
            int currentPage = viewPager.getCurrentItem() % count;
            final GridData gridData = bannerData.mGridDataList.size() > currentPage ?
                    bannerData.mGridDataList.get(currentPage) : null;
            if (gridData != null) {
                fetchColor(gridData.mImageUrl, new ImageListener<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        applyColor(integer);
                    }

                    @Override
                    public void onFail(String s) {
                    }
                });
            }
        }
    }

    @Override
    protected BannerPageChangeListener createPageListener(ViewData data, IconViewPagerIndicator indicator, int count) {
        return new BannerSkinPageChangeListener(data, indicator, count);
    }

    @Override
    protected BannerPagerAdapter createAdapter(List<GridData> gridDataList) {
        return new Banner2PagerAdapter(gridDataList);
    }

    /**
     * With a null listener this only warms colorCache. Lists of zero or one item are skipped,
     * since no fade between pages can happen.
     */
    private void preloadImageColors(List<GridData> dataList) {
        if (dataList == null || dataList.size() <= 1) return;
        for (GridData item : dataList) {
           if (item != null) {
               fetchColor(item.mImageUrl, null);
           }
        }
    }

	private Integer getCachedColor(String url) {
		Integer color = null;
		if (!TextUtils.isEmpty(url) && colorCache != null) {
			color = colorCache.get(url);
		}
		return color;
	}

	/**
	 * A cache hit calls listener.onSuccess on the calling thread before returning; a miss calls it
	 * later from the Fresco load. A bitmap with zero width or height is neither cached nor
	 * reported, so the listener then gets no callback at all.
	 */
	private void fetchColor(final String url, final ImageListener<Integer> listener) {
		if (TextUtils.isEmpty(url) || colorCache == null) {
			return;
		}
		Integer cachedColor = getCachedColor(url);
		if (cachedColor != null) {
			if (listener != null) {
				listener.onSuccess(cachedColor);
			}
		} else {
			FrescoUtils.loadBitmap(url, new ImageListener<Bitmap>() {
				@Override
				public void onSuccess(Bitmap bitmap) {
					if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
						// the top-left pixel serves as the image's theme color
						int color = bitmap.getPixel(0, 0);
						colorCache.put(url, color);
						if (listener != null) {
							listener.onSuccess(color);
						}
					}
				}

				@Override
				public void onFail(String s) {
					if (listener != null) {
						listener.onFail(s);
					}
				}
			});
		}
	}

    /**
     * Adds color tracking to the base indicator and exposure handling. isDragging is set from
     * scroll state changes, so onPageScrolled knows whether a finger is on the pager.
     */
    private class BannerSkinPageChangeListener extends BannerPageChangeListener {
        private boolean isDragging;
        public BannerSkinPageChangeListener(ViewData data, IconViewPagerIndicator indicator, int count) {
            super(data, indicator, count);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // Blends only while the user drags, or when the pager rests exactly on a page (zero
            // pixel offset). Mid-way scrolls without a drag are ignored, and onPageSelected sets
            // the final color.
            if (!isDragging && positionOffsetPixels != 0) return;
            if (data == null || data.mGridDataList == null) return;
            int currentPage = position % pageCount;
            // Wraps to 0 after the last item. For example, position 7 with 4 pages gives current 3
            // and next 0, and positionOffset 0.25 mixes their two cached colors by that fraction.
            int nextPage = (currentPage == data.mGridDataList.size() - 1) ? 0 : currentPage + 1;
            if (currentPage < data.mGridDataList.size() && nextPage < data.mGridDataList.size()) {
                GridData currentData = data.mGridDataList.get(currentPage);
                GridData nextData = data.mGridDataList.get(nextPage);
                if (currentData != null && nextData != null) {
                    Integer currentColor = getCachedColor(currentData.mImageUrl);
                    Integer nextColor = getCachedColor(nextData.mImageUrl);
                    if (currentColor != null && nextColor != null) {
                        // fade between the colors of the two visible pages
                        int blendedColor = ColorUtils.blendColors(currentColor, nextColor, positionOffset);
                        applyColor(blendedColor);
                    }
                }
            }
        }

        /**
         * Applies the selected page's cached color outright. If it is not cached yet, applyColor
         * receives null and nothing changes.
         */
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            int realPosition = position % pageCount;
            if (data != null && data.mGridDataList != null && realPosition < data.mGridDataList.size()) {
                GridData gridData = data.mGridDataList.get(realPosition);
                Integer currentColor = getCachedColor(gridData.mImageUrl);
                applyColor(currentColor);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            isDragging = (state == ViewPager.SCROLL_STATE_DRAGGING);
        }
    }

    /**
     * Ignored outside dynamic-color mode, so loads that finish after the mode changes do not
     * repaint. Null colors are ignored too.
     */
    private void applyColor(Integer color) {
    	if (!isSkinMode()) {
    		return;
		}
        if (homePage != null && color != null) {
            homePage.updateHeaderBackground(color, null);
        }
        if (bannerContainer != null && color != null) {
            bannerContainer.setBackgroundColor(color);
        }
    }

    /**
     * Only reached when not in dynamic-color mode, so the navigation background color is used
     * whenever MainNewSkin has one, and the plugin's white otherwise.
     */
    private void applyDefaultBackground() {
    	if (bannerContainer != null) {
    		if (!isSkinMode() && MainNewSkin.getInstance().getNavBgColor() != null) {
    			bannerContainer.setBackgroundColor(MainNewSkin.getInstance().getNavBgColor());
			} else {
    			bannerContainer.setBackgroundColor(PluginUtils.pluginContext.getResources().getColor(R.color.white));
			}
		}
	}

	/**
	 * An empty URL picks a bundled drawable: the second theme background in dynamic-color mode,
	 * the first otherwise.
	 */
	private void setFloorBackground(String url) {
    	if (floorImage != null) {
    		if (TextUtils.isEmpty(url)) {
    			int res = isSkinMode() ? R.drawable.dy_theme_2_bg : R.drawable.dy_theme_1_bg;
    			floorImage.setImageResource(res);
			} else {
    			SkinUtils.loadImage(floorImage, url);
			}
		}
	}

	/**
	 * Read fresh from the MainNewSkin singleton on every call, so the mode can differ between bind
	 * and a later callback.
	 */
	private boolean isSkinMode() {
    	return MainNewSkin.getInstance().isNavUseDynamicColor();
	}
}
