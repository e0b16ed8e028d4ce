/*
 * Overrides grid-cell building so a cell's image URL prefers the item's 800 image, then its
 * safe-area image, and otherwise keeps whatever the base builder set. Subclasses inherit this
 * image choice.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.TextUtils;

import com.bridedor.main.data.pojo.MainDataBean;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

public class Product800Builder extends Builder {
    @Override
    protected GridData buildGridData(MainDataBean.DataBean.ItemsBean itemBean,String spm) {
        GridData data = super.buildGridData(itemBean,spm);

        // With no item, no item data or no image set, the base cell is returned unchanged.
        if(itemBean == null ||
                itemBean.getDataBeanX() == null ||
                itemBean.getDataBeanX().getImgs() == null ){
            return data;
        }

        //800的图片尺寸
        if(!TextUtils.isEmpty(itemBean.getDataBeanX().getImgs().getImg800s())){
            data.mImageUrl = itemBean.getDataBeanX().getImgs().getImg800s();
        }
        else if(!TextUtils.isEmpty(itemBean.getDataBeanX().getImgs().getImg_safe_area_url())){
            data.mImageUrl = itemBean.getDataBeanX().getImgs().getImg_safe_area_url();
        }

        return data;
    }
}
