package com.bridedor.main;

public final class R {

    public static final class styleable {
        public static final int[] AutoTextView = {2130837504, 2130837505};
        public static final int AutoTextView_autoTextColor = 0;
        public static final int AutoTextView_autoTextSize = 1;

        public static final int[] AutoWrapSelectGroupView = {2130837513, 2130837514, 2130837622, 2130837631, 2130837658};
        public static final int AutoWrapSelectGroupView_columnSpace = 0;
        public static final int AutoWrapSelectGroupView_disableBackground = 1;
        public static final int AutoWrapSelectGroupView_rowSpace = 2;
        public static final int AutoWrapSelectGroupView_selectBackground = 3;
        public static final int AutoWrapSelectGroupView_unSelectBackground = 4;

        public static final int[] CommonEmptyView = {2130837510, 2130837564, 2130837597};
        public static final int CommonEmptyView_buttonContent = 0;
        public static final int CommonEmptyView_img = 1;
        public static final int CommonEmptyView_mainContent = 2;

        public static final int[] CommonErrorView = {2130837520, 2130837521, 2130837522, 2130837565};
        public static final int CommonErrorView_errorButtonContent = 0;
        public static final int CommonErrorView_errorImg = 1;
        public static final int CommonErrorView_errorMainContent = 2;
        public static final int CommonErrorView_imgMarginTop = 3;

        public static final int[] DotIndicatorView = {2130837511, 2130837512, 2130837516, 2130837517, 2130837518};
        public static final int DotIndicatorView_color_selected = 0;
        public static final int DotIndicatorView_color_unselected = 1;
        public static final int DotIndicatorView_dot_center_distance = 2;
        public static final int DotIndicatorView_dot_count = 3;
        public static final int DotIndicatorView_dot_radius = 4;

        public static final int[] ProgressLine = {2130837507, 2130837508, 2130837509, 2130837523, 2130837524, 2130837525, 2130837655, 2130837656};
        public static final int ProgressLine_bg_color = 0;
        public static final int ProgressLine_bottom_left_corner = 1;
        public static final int ProgressLine_bottom_right_corner = 2;
        public static final int ProgressLine_fg_corner = 3;
        public static final int ProgressLine_fg_end_color = 4;
        public static final int ProgressLine_fg_start_color = 5;
        public static final int ProgressLine_top_left_corner = 6;
        public static final int ProgressLine_top_right_corner = 7;

        public static final int[] PtrClassicHeader = {2130837610};
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;

        public static final int[] PtrFrameLayout = {2130837602, 2130837603, 2130837604, 2130837605, 2130837606, 2130837607, 2130837608, 2130837609};
        public static final int PtrFrameLayout_ptr_content = 0;
        public static final int PtrFrameLayout_ptr_duration_to_close = 1;
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 2;
        public static final int PtrFrameLayout_ptr_header = 3;
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 4;
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 5;
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 6;
        public static final int PtrFrameLayout_ptr_resistance = 7;

        public static final int[] SettingsItem = {2130837567, 2130837568, 2130837569, 2130837570, 2130837571, 2130837572, 2130837581, 2130837582, 2130837583, 2130837584, 2130837585, 2130837586, 2130837587, 2130837588};
        public static final int SettingsItem_item_icon = 0;
        public static final int SettingsItem_item_indicator_background = 1;
        public static final int SettingsItem_item_indicator_text = 2;
        public static final int SettingsItem_item_info = 3;
        public static final int SettingsItem_item_info_textColor = 4;
        public static final int SettingsItem_item_info_textSize = 5;
        public static final int SettingsItem_item_line_hidden = 6;
        public static final int SettingsItem_item_line_no_margin = 7;
        public static final int SettingsItem_item_select = 8;
        public static final int SettingsItem_item_subtitle = 9;
        public static final int SettingsItem_item_subtitle_textSize = 10;
        public static final int SettingsItem_item_title = 11;
        public static final int SettingsItem_item_title_textSize = 12;
        public static final int SettingsItem_item_type = 13;

        public static final int[] SettingsItemInput = {android.R.attr.maxLength, android.R.attr.inputType, 2130837573, 2130837574, 2130837575, 2130837576, 2130837577, 2130837578, 2130837579, 2130837580};
        public static final int SettingsItemInput_android_maxLength = 0;
        public static final int SettingsItemInput_android_inputType = 1;
        public static final int SettingsItemInput_item_input_hint = 2;
        public static final int SettingsItemInput_item_input_line_hidden = 3;
        public static final int SettingsItemInput_item_input_line_no_margin = 4;
        public static final int SettingsItemInput_item_input_text = 5;
        public static final int SettingsItemInput_item_input_textSize = 6;
        public static final int SettingsItemInput_item_input_title = 7;
        public static final int SettingsItemInput_item_input_title_textSize = 8;
        public static final int SettingsItemInput_item_input_type = 9;

        public static final int[] SpringView = {2130837527, 2130837528, 2130837531, 2130837657};
        public static final int SpringView_footer = 0;
        public static final int SpringView_give = 1;
        public static final int SpringView_header = 2;
        public static final int SpringView_type = 3;

        public static final int[] StarViewGroup = {2130837632, 2130837633, 2130837634, 2130837635, 2130837636, 2130837637, 2130837638, 2130837639, 2130837640};
        public static final int StarViewGroup_starCount = 0;
        public static final int StarViewGroup_starHeight = 1;
        public static final int StarViewGroup_starOff = 2;
        public static final int StarViewGroup_starOn = 3;
        public static final int StarViewGroup_starPaddingBottom = 4;
        public static final int StarViewGroup_starPaddingLeft = 5;
        public static final int StarViewGroup_starPaddingRight = 6;
        public static final int StarViewGroup_starPaddingTop = 7;
        public static final int StarViewGroup_starWidth = 8;

        public static final int[] TitleView = {2130837546, 2130837592};
        public static final int TitleView_imageMore = 0;
        public static final int TitleView_layout_view = 1;

        public static final int[] YPProductImage = {2130837506, 2130837526, 2130837539, 2130837540, 2130837541, 2130837542, 2130837543, 2130837544, 2130837545, 2130837547, 2130837548, 2130837552, 2130837553, 2130837554, 2130837591, 2130837611, 2130837612, 2130837613, 2130837614, 2130837616, 2130837617, 2130837623, 2130837624, 2130837625, 2130837626, 2130837627, 2130837628, 2130837665};
        public static final int YPProductImage_base64 = 0;
        public static final int YPProductImage_fillColor = 1;
        public static final int YPProductImage_imageAutoSize = 2;
        public static final int YPProductImage_imageColor = 3;
        public static final int YPProductImage_imageDefault = 4;
        public static final int YPProductImage_imageExt = 5;
        public static final int YPProductImage_imageFailure = 6;
        public static final int YPProductImage_imageHeight = 7;
        public static final int YPProductImage_imageMask = 8;
        public static final int YPProductImage_imageRadius = 9;
        public static final int YPProductImage_imageRotate = 10;
        public static final int YPProductImage_imageWaterLevel = 11;
        public static final int YPProductImage_imageWaterText = 12;
        public static final int YPProductImage_imageWidth = 13;
        public static final int YPProductImage_layout_id = 14;
        public static final int YPProductImage_radius_bottom_left = 15;
        public static final int YPProductImage_radius_bottom_right = 16;
        public static final int YPProductImage_radius_top_left = 17;
        public static final int YPProductImage_radius_top_right = 18;
        public static final int YPProductImage_retryCount = 19;
        public static final int YPProductImage_retryDelay = 20;
        public static final int YPProductImage_safeMargin = 21;
        public static final int YPProductImage_safeMarginBottom = 22;
        public static final int YPProductImage_safeMarginLeft = 23;
        public static final int YPProductImage_safeMarginRight = 24;
        public static final int YPProductImage_safeMarginTop = 25;
        public static final int YPProductImage_scaleMode = 26;
        public static final int YPProductImage_url = 27;

        public static final int GoodsView[] = { 2130837515, 2130837549, 2130837550, 2130837551, 2130837555, 2130837558, 2130837559, 2130837560, 2130837561, 2130837562, 2130837592, 2130837601 };
        public static final int GoodsView_displaySutitle = 0;
        public static final int GoodsView_imageScaleHeight = 1;
        public static final int GoodsView_imageScaleType = 2;
        public static final int GoodsView_imageScaleWidth = 3;
        public static final int GoodsView_image_as_circle = 4;
        public static final int GoodsView_image_radius = 5;
        public static final int GoodsView_image_radius_bottom_left = 6;
        public static final int GoodsView_image_radius_bottom_right = 7;
        public static final int GoodsView_image_radius_top_left = 8;
        public static final int GoodsView_image_radius_top_right = 9;
        public static final int GoodsView_layout_view = 10;
        public static final int GoodsView_pricePrefix = 11;

        public static final int TagsView[] = { 2130837556, 2130837557, 2130837563, 2130837589, 2130837598, 2130837599, 2130837642, 2130837643, 2130837644, 2130837645, 2130837646, 2130837647, 2130837648, 2130837649, 2130837650, 2130837651, 2130837652 };
        public static final int TagsView_image_max_height = 0;
        public static final int TagsView_image_max_width = 1;
        public static final int TagsView_image_tag_radius = 2;
        public static final int TagsView_item_view = 3;
        public static final int TagsView_max_tag_count = 4;
        public static final int TagsView_max_tag_width = 5;
        public static final int TagsView_text_bgColorEnd = 6;
        public static final int TagsView_text_bgColorStart = 7;
        public static final int TagsView_text_bgRadiiBottomLeft = 8;
        public static final int TagsView_text_bgRadiiBottomRight = 9;
        public static final int TagsView_text_bgRadiiTopLeft = 10;
        public static final int TagsView_text_bgRadiiTopRight = 11;
        public static final int TagsView_text_color = 12;
        public static final int TagsView_text_paddingBottom = 13;
        public static final int TagsView_text_paddingLeft = 14;
        public static final int TagsView_text_paddingRight = 15;
        public static final int TagsView_text_paddingTop = 16;

        public static final int PrilaTiaBanner[] = { 2130837590 };
        public static final int PrilaTiaBanner_layout = 0;

        public static final int PriceView[] = { android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text, 2130837529, 2130837530, 2130837596, 2130837659, 2130837660, 2130837661, 2130837662, 2130837663, 2130837664 };
        public static final int PriceView_android_textSize = 0;
        public static final int PriceView_android_textColor = 1;
        public static final int PriceView_android_text = 2;
        public static final int PriceView_hasLine = 3;
        public static final int PriceView_hasUnit = 4;
        public static final int PriceView_lineColor = 5;
        public static final int PriceView_unitColor = 6;
        public static final int PriceView_unitHeaderColor = 7;
        public static final int PriceView_unitHeaderSize = 8;
        public static final int PriceView_unitHeaderText = 9;
        public static final int PriceView_unitPosition = 10;
        public static final int PriceView_unitSize = 11;

        public static final int XMTitleBar[] = { 2130837566, 2130837593, 2130837594, 2130837595, 2130837618, 2130837619, 2130837620, 2130837621, 2130837629, 2130837630, 2130837653, 2130837654 };
        public static final int XMTitleBar_isSearch = 0;
        public static final int XMTitleBar_leftImage = 1;
        public static final int XMTitleBar_leftText = 2;
        public static final int XMTitleBar_left_width = 3;
        public static final int XMTitleBar_rightButton = 4;
        public static final int XMTitleBar_rightImage = 5;
        public static final int XMTitleBar_rightText = 6;
        public static final int XMTitleBar_right_width = 7;
        public static final int XMTitleBar_searchHintText = 8;
        public static final int XMTitleBar_searchIcon = 9;
        public static final int XMTitleBar_titleImage = 10;
        public static final int XMTitleBar_titleText = 11;

        public static final int IconViewPagerIndicator[] = { 2130837532, 2130837533, 2130837534, 2130837535, 2130837536, 2130837537, 2130837538 };
        public static final int IconViewPagerIndicator_icon_normal = 0;
        public static final int IconViewPagerIndicator_icon_normal_height = 1;
        public static final int IconViewPagerIndicator_icon_normal_width = 2;
        public static final int IconViewPagerIndicator_icon_selected = 3;
        public static final int IconViewPagerIndicator_icon_selected_height = 4;
        public static final int IconViewPagerIndicator_icon_selected_width = 5;
        public static final int IconViewPagerIndicator_icon_sep = 6;

        public static final int GradientTextView[] = { 2130837519, 2130837641 };
        public static final int GradientTextView_end_color = 0;
        public static final int GradientTextView_start_color = 1;

        public static final int PrilatiaPtrHeader[] = { 2130837600, 2130837615 };
        public static final int PrilatiaPtrHeader_open_next_height = 0;
        public static final int PrilatiaPtrHeader_refresh_height = 1;

    }
}
