/*
 * Converts recommended-product data into view rows: a title row, then rows of two product cells
 * each. Each cell's SPM is built from row, col and a running index that starts at spmRow, and the
 * same SPM is appended to the product URL. Cell text and image come from the product, but a
 * safe-area image or the custom name and summary in attr_ext replace them when present. Tags are
 * split into at most one major-sale tag and a limited number of normal tags.
 */
package com.bridedor.main.data.builder.builder2;

import android.text.TextUtils;
import android.util.Pair;

import com.bridedor.main.PluginUtils;
import com.bridedor.main.data.GridLayoutData;
import com.bridedor.main.data.TitleData;
import com.bridedor.main.data.ViewData;
import com.bridedor.main.data.pojo.RecommendProductData;
import com.xiaomi.smarthome.common.goods.data.pojo.GridData;

import java.util.ArrayList;
import java.util.List;

public class RecommendProductBuilder extends Builder {

    public void addRecommendProducts(RecommendProductData recommendProductData,
                                     List<ViewData> viewDataList, int row, int col, int spmRow) {
        // Null or empty data adds nothing, not even the title row.
        if (recommendProductData == null || recommendProductData.getData() == null || recommendProductData.getData().isEmpty()) {
            return;
        }

        TitleData titleDataItem = new TitleData();
        titleDataItem.mViewType = 65;
        GridData gridData = new GridData();
        gridData.mTitle = PluginUtils.pluginContext.getString(2131361891);
        titleDataItem.mGridDataList = new ArrayList<>();
        titleDataItem.mGridDataList.add(gridData);

        viewDataList.add(titleDataItem);

        //每行2项
        List<RecommendProductData.DataBean> products = recommendProductData.getData();
        // Pairing needs an even count, so an odd trailing product is dropped: 5 products give 2
        // rows, and a single product leaves only the title row.
        if(products.size()%2!=0) {
            //removeLast
            products.remove(products.size()-1);
        }
        for (int i = 0; i < products.size(); i += 2) {
            GridLayoutData item = new GridLayoutData();
            item.mViewType = 7;
            item.mGridDataList = new ArrayList<>();
            // Adding the index i keeps SPM values distinct per product; with spmRow 3, the second
            // row's cells get 5 and 6.
            item.mGridDataList.add(createProductGrid(products.get(i), row, col, spmRow + i));
            item.mGridDataList.add(createProductGrid(products.get(i + 1), row, col, spmRow + i + 1));
            viewDataList.add(item);
        }
    }

    private GridData createProductGrid(RecommendProductData.DataBean product, int row, int col, int spmRow) {
        GridData gridData = new GridData();
        gridData.mTitle = product.getName();
        gridData.mIid = product.getIid();
        gridData.mImageUrl = product.getPic_url();
        //SPM
        gridData.mSpm = buildSpmFromInts(row, col, spmRow);
        // The URL is built after mSpm is set, because appendSpmRef takes that value.
        gridData.mUrl = appendSpmRef(product.getUrl(), gridData.mSpm);
        gridData.mSubtitle = product.getSummary();
        gridData.mGid = product.getGid();
        gridData.mPrice = product.getPrice();
        gridData.mColorCount = product.getColor_num();

        // A non-empty safe-area image replaces pic_url; if both are empty, the cell falls back to
        // a local drawable resource.
        if (product.getImgs() != null) {
            if(!TextUtils.isEmpty(product.getImgs().getImg_safe_area_url())) {
                gridData.mImageUrl = product.getImgs().getImg_safe_area_url();
            }
        }
        if(TextUtils.isEmpty(gridData.mImageUrl)) {
            gridData.mImageResId = 2131034287;
        }

        if(product.getAttr_ext()!=null) {
            RecommendProductData.DataBean.AttrExtBean extBean = product.getAttr_ext();
            if(!TextUtils.isEmpty(extBean.getCustom_name())) {
                gridData.mTitle = extBean.getCustom_name();
            }
            if(!TextUtils.isEmpty(extBean.getCustom_summary())) {
                gridData.mSubtitle = extBean.getCustom_summary();
            }
            // Only a price_tag of 1 sets mShowMinTag; other values leave it unchanged.
            if(extBean.getPrice_tag()==1) {
                gridData.mShowMinTag = true;
            }
        }

        //add tag
        if(product.getTags()==null || product.getTags().isEmpty()) {
            return gridData;
        }

        gridData.mTagDataArray = new ArrayList<>();
        gridData.mMajorSaleTagDataArray = new ArrayList<>();
        // Quota for normal tags; the first major_sale tag never counts against it.
        int normalTagLeft = getTagLimit();
        for (RecommendProductData.DataBean.TagsBean tagsBean : product.getTags()) {
            if(tagsBean==null) continue;
            RecommendProductData.DataBean.TagsBean.AttrBean attrBean = tagsBean.getAttr();
            if(attrBean==null) continue;
            GridData.TagData tagData = new GridData.TagData();
            tagData.name = tagsBean.getText();
            tagData.color = parseColor(attrBean.getBg_color());
            tagData.image = attrBean.getImage_url();
            // Shop tag images without a t= parameter get &t=png appended before their size is
            // parsed.
            if(!TextUtils.isEmpty(tagData.image)
                    && tagData.image.contains("/app/shop/img?id=shop_")
                    && !tagData.image.contains("t=")) {
                tagData.image += "&t=png";
            }
            //设置大小
            Pair<Integer, Integer> size = parseImageSize(tagData.image);
            if(size!=null) {
                tagData.imageWidth = size.first;
                tagData.imageHeight = size.second;
            }

            // Only the first major_sale tag goes to the major list; any later major_sale tag is
            // handled as a normal one.
            if(gridData.mMajorSaleTagDataArray.isEmpty()
                        && (TextUtils.equals(tagsBean.getType(), "major_sale"))) {
                //major saler
                gridData.mMajorSaleTagDataArray.add(tagData);
            } else {
                //normal tag, limited count
                if(normalTagLeft>0) {
                    gridData.mTagDataArray.add(tagData);
                    normalTagLeft--;
                }
                // Stops once the getTagLimit() quota is used up and a major tag has been found.
                // Without a major tag the loop keeps scanning for one.
                if(normalTagLeft<=0 && !gridData.mMajorSaleTagDataArray.isEmpty()) {
                    break;
                }
            }
        }

        return gridData;
    }
}
