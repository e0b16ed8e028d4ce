/*
 * Grid holder variant that gives the base grid holder four view ids and builds new instances of
 * itself from createHolder.
 */
package com.bridedor.main.viewholder;

import com.xiaomi.common.R;

public class Grid1111ViewHolder extends GridViewHolder {
    @Override
    protected int[] getGridViewIds() {
        return new int[]{R.id.root_ll_main_banner_ll_body, R.id.gl_main_banner_gl_body, R.id.rl_main_12_12_item_rl_body, R.id.rl_main_12_12_second_item_rl_body};
    }

    @Override
    protected BaseViewHolder createHolder() {
        return new Grid1111ViewHolder();
    }

}
