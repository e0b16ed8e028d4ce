/*
 * Turns a floor's image-with-hotspots data into a single grid cell (view type 117). The cell holds
 * the picture, its size and a list of clickable rectangles, each with its own link and spm.
 * buildViews sets the margin flag from config and adds the cell only if bindHotSpots succeeds.
 * bindHotSpots needs a non-empty image URL whose size parseImageSize can read as non-negative. The
 * rank argument is not used, because hot spots are numbered from their list position.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.TextUtils;
import android.util.Pair;

import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.ImageHotSpotGridData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.ImageHotSpotBean;
import com.bridedor.main.data.pojo.MainDataBean;

import java.util.ArrayList;
import java.util.List;

public class ImageHotSpotBuilder extends Builder {
    @Override
    public void buildViews(MainDataBean.DataBean data, List<ViewData> viewDataList, int pageId, int floorId, int rank) {
        if (data == null || viewDataList == null) {
            return;
        }
        GridLayoutData layoutData = new GridLayoutData();
        MainDataBean.DataBean.ConfigBean configBean = data.getConfig();
        ImageHotSpotBean imagebean = data.getImageHotSpot();
        layoutData.mViewType = 117;
        if (configBean != null) {
            layoutData.mMarginHidden = configBean.isMargin_hidden();
        }
        if(bindHotSpots(layoutData,imagebean,pageId,floorId)){
            viewDataList.add(layoutData);
        }
    }

    private boolean bindHotSpots(ViewData layoutData, ImageHotSpotBean bean, int pageId, int floorId){
        // No image URL means no cell.
        if (layoutData == null || bean == null || TextUtils.isEmpty(bean.getImage())){
            return false;
        }
        layoutData.mGridDataList = new ArrayList<>();
        ImageHotSpotGridData imageHotSpotGridData = new ImageHotSpotGridData();
        imageHotSpotGridData.mImageUrl = bean.getImage();
        // The width and height come from the image URL. A null result or a negative dimension
        // rejects the whole cell.
        Pair<Integer, Integer> pair = parseImageSize(imageHotSpotGridData.mImageUrl);
        if (pair == null){
            return false;
        }
        imageHotSpotGridData.mImageWidth = pair.first;
        imageHotSpotGridData.mImageHeight = pair.second;
        if (imageHotSpotGridData.mImageWidth < 0 || imageHotSpotGridData.mImageHeight < 0){
            return false;
        }
        imageHotSpotGridData.hotSpots = new ArrayList<>();
        if (bean.getItems() != null && !bean.getItems().isEmpty()){
            for (int i=0;i<bean.getItems().size();i++){
                ImageHotSpotBean.ImageLinkItemBean linkBean = bean.getItems().get(i);
                // Entries missing a crop box, edit data or a jump URL are skipped.
                if (linkBean == null || linkBean.getCrop() == null || linkBean.getEdit() == null || linkBean.getEdit().getData() == null || TextUtils.isEmpty(linkBean.getEdit().getData().getJump_url())){
                    continue;
                }
                ImageHotSpotGridData.HotData hotData = new ImageHotSpotGridData.HotData();
                hotData.top = linkBean.getCrop().getTop();
                hotData.bottom = linkBean.getCrop().getBottom();
                hotData.left = linkBean.getCrop().getLeft();
                hotData.right = linkBean.getCrop().getRight();
                hotData.iid = linkBean.getEdit().getData().getIid();
                // The spm index is the entry's position in the list plus one, so skipped entries
                // leave gaps. If the second of three entries is skipped, the spots get 1 and 3.
                hotData.spm = buildSpm(String.valueOf(pageId),String.valueOf(floorId),i+1);
                hotData.url = linkBean.getEdit().getData().getJump_url();
                imageHotSpotGridData.hotSpots.add(hotData);
            }
        }
        // The cell is still added when no hot spot survived, as long as the image itself is valid.
        layoutData.mGridDataList.add(imageHotSpotGridData);
        return true;
    }
}
