/*
 * Applies a skin config to the shared MainNewSkin instance, doing nothing when the data or its
 * config is null.
 */
package com.bridedor.main.data.builder.builder2;

import com.bridedor.main.data.pojo.MainNewSkinData;
import com.bridedor.main.helper.MainNewSkin;

public class MainNewSkinBuilder extends Builder {
    public void applySkinConfig(MainNewSkinData dataBean, int groupPosition, int pageType) {
        if (dataBean != null && dataBean.getConfig() != null) {
            MainNewSkin.getInstance().applyConfig(dataBean.getConfig());
        }
    }
}
