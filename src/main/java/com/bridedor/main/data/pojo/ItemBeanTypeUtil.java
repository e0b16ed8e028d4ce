/*
 * Converts Items3Bean records into the ItemsBean shape with a nested DataBeanX.
 * getItemsBeanFromItems3Bean copies the shared fields and fills the rest with null, empty or zero
 * values; changeListType applies it to a whole list.
 */
package com.bridedor.main.data.pojo;

import com.bridedor.main.data.pojo.MainDataBean.DataBean.Items3Bean;
import com.bridedor.main.data.pojo.MainDataBean.DataBean.ItemsBean;
import com.bridedor.main.data.pojo.MainDataBean.DataBean.ItemsBean.DataBeanX;
import com.bridedor.main.data.pojo.MainDataBean.DataBean.ItemsBean.DataBeanX.ImgsBean;

import java.util.ArrayList;
import java.util.List;

public class ItemBeanTypeUtil {
	
	/**
	 * Needs a non-null items3Bean whose getImgs() is non-null, or it throws NullPointerException.
	 * summary_plus becomes summary and type becomes mType.
	 */
	public static ItemsBean getItemsBeanFromItems3Bean(Items3Bean items3Bean) {
		ItemsBean itemsBean = new ItemsBean();
		ItemsBean.DataBeanX dataBeanX = new ItemsBean.DataBeanX();
		
		itemsBean.setIid(items3Bean.getIid());
		dataBeanX.setName(items3Bean.getName());
		dataBeanX.setJump_url(items3Bean.getJump_url());
		dataBeanX.setSummary(items3Bean.getSummary_plus());
		ImgsBean imgsBean = new ImgsBean();
		imgsBean.setImg800s(items3Bean.getImgs().getImg800s());
		dataBeanX.setFull_name(items3Bean.getFull_name());
		dataBeanX.setmType(items3Bean.getType());
		dataBeanX.setBg_img(items3Bean.getBg_img());
		
		// 或略以下内容
		dataBeanX.setTags(null);
		dataBeanX.setRecommend("");
		dataBeanX.setPic_url("");
		dataBeanX.setMarket_price(0);
		imgsBean.setImg800("");
		imgsBean.setImg_safe_area_url("");
		dataBeanX.setPrice_min(0);
		DataBeanX.AttrExtBean attrExtBean = new DataBeanX.AttrExtBean();
		attrExtBean.setConsignor(0);
		attrExtBean.setCustom_name("");
		attrExtBean.setCustom_summary("");
		attrExtBean.setPrice_tag(0);
		dataBeanX.setGid(0);
		
		dataBeanX.setImgs(imgsBean);
		dataBeanX.setAttr_ext(attrExtBean);
		itemsBean.setDataBeanX(dataBeanX);
		
		return itemsBean;
	}
	
	/**
	 * Null or empty input gives a new empty list. Order is kept, and a null element throws in the
	 * converter.
	 */
	public static List<ItemsBean> changeListType(List<Items3Bean> Items3BeanList) {
		List<ItemsBean> itemsBeans = new ArrayList<ItemsBean>();
		
		if (Items3BeanList != null && Items3BeanList.size() != 0) {
			int size = Items3BeanList.size();
			for (int i=0; i<size; i++) {
				itemsBeans.add(getItemsBeanFromItems3Bean(Items3BeanList.get(i)));
			}
		}
		return itemsBeans;
	}
}
