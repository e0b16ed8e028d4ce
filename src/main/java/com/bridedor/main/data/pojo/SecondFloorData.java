/*
 * Holds a guide image url, jump url, openGuide flag and id; isValid needs all three strings
 * non-empty, and isSame compares ids only.
 */
package com.bridedor.main.data.pojo;

import android.text.TextUtils;

import java.io.Serializable;

public class SecondFloorData implements Serializable {
    public String guidedImage; //引导图图片url
    public String jumpUrl; // 点击引导图后的跳转链接url
    public boolean openGuide;
    public String id;

    /**
     * openGuide is not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(guidedImage) && !TextUtils.isEmpty(jumpUrl) && !TextUtils.isEmpty(id);
    }

    public boolean isSame(SecondFloorData other) {
        if (other == null) {
            return false;
        }
        // Two null ids match.
        return TextUtils.equals(id, other.id);
    }
}
