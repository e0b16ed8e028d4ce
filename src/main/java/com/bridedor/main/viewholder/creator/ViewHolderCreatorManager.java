/*
 * Builds, once per instance, a lookup from integer view types to ViewHolderCreator objects, each
 * holding a layout resource and a template holder. The constructor fills a SparseArray through
 * register, and getCreator later hands back the creator for a type so the caller can inflate and
 * wrap an item view. Several types share a template class or a layout resource, but each type
 * still gets its own creator and template object. A type with no registration comes back as null,
 * and register can add or replace entries after construction.
 */
package com.bridedor.main.viewholder.creator;

import android.util.SparseArray;

import com.bridedor.main.viewholder.BannerSkinViewHolder;
import com.bridedor.main.viewholder.BannerViewHolder;
import com.bridedor.main.viewholder.CrowdFunding2ListViewHolder;
import com.bridedor.main.viewholder.CrowdFunding2ViewHolder;
import com.bridedor.main.viewholder.CrowdFunding3ViewHolder;
import com.bridedor.main.viewholder.CrowdFundingFinished2ViewHolder;
import com.bridedor.main.viewholder.CrowdFundingMoreViewHolder;
import com.bridedor.main.viewholder.CrowdFundingViewHolder;
import com.bridedor.main.viewholder.FeatureViewHolder;
import com.bridedor.main.viewholder.FlagshipInfoViewHolder;
import com.bridedor.main.viewholder.FlagshipViewHolder;
import com.bridedor.main.viewholder.FlashSale2ViewHolder;
import com.bridedor.main.viewholder.Grid111ViewHolder;
import com.bridedor.main.viewholder.Grid11ViewHolder;
import com.bridedor.main.viewholder.Grid1FixedViewHolder;
import com.bridedor.main.viewholder.Grid1ViewHolder;
import com.bridedor.main.viewholder.GridDailyUpdateViewHolder;
import com.bridedor.main.viewholder.GridFeatureViewHolder;
import com.bridedor.main.viewholder.GridFlashSaleViewHolder;
import com.bridedor.main.viewholder.GridHotCakesViewHolder;
import com.bridedor.main.viewholder.GridKingkong2ViewHolder;
import com.bridedor.main.viewholder.GridKingkongViewHolder;
import com.bridedor.main.viewholder.GridLeaderBoard2ViewHolder;
import com.bridedor.main.viewholder.GridLeaderBoard3ItemViewHolder;
import com.bridedor.main.viewholder.GridLeaderBoardHeaderViewHolder;
import com.bridedor.main.viewholder.GridLeaderBoardViewHolder;
import com.bridedor.main.viewholder.GridLtpViewHolder;
import com.bridedor.main.viewholder.GridPinweiViewHolder;
import com.bridedor.main.viewholder.GridPlaza2ViewHolder;
import com.bridedor.main.viewholder.GridPlazaViewHolder;
import com.bridedor.main.viewholder.GridStarViewHolder;
import com.bridedor.main.viewholder.GridYardBigViewHolder;
import com.bridedor.main.viewholder.GridYardSmallViewHolder;
import com.bridedor.main.viewholder.HorizontalDailyUpdateViewHolder;
import com.bridedor.main.viewholder.HorizontalHotCakesViewHolder;
import com.bridedor.main.viewholder.HorizontalLeaderBoard2ViewHolder;
import com.bridedor.main.viewholder.HorizontalLtpViewHolder;
import com.bridedor.main.viewholder.HorizontalPinweiViewHolder;
import com.bridedor.main.viewholder.ImageHotSpotViewHolder;
import com.bridedor.main.viewholder.InfoFlowGoodsViewHolder;
import com.bridedor.main.viewholder.InfoFlowOperationGuide;
import com.bridedor.main.viewholder.InfoFlowOperationT1ViewHolder;
import com.bridedor.main.viewholder.InfoFlowOperationViewHolder;
import com.bridedor.main.viewholder.InfoFlowPinWeiViewHolder;
import com.bridedor.main.viewholder.InfoFlowVenueMultiViewHolder;
import com.bridedor.main.viewholder.InfoFlowVenueViewHolder;
import com.bridedor.main.viewholder.LeaderBoard3ViewHolder;
import com.bridedor.main.viewholder.LoadMoreViewHolder;
import com.bridedor.main.viewholder.LtpGbViewHolder;
import com.bridedor.main.viewholder.NewUserViewHolder;
import com.bridedor.main.viewholder.OneBannerViewHolder;
import com.bridedor.main.viewholder.PageContainerViewHolder;
import com.bridedor.main.viewholder.Recommend2ViewHolder;
import com.bridedor.main.viewholder.RecommendViewHolder;
import com.bridedor.main.viewholder.SepViewHolder;
import com.bridedor.main.viewholder.ShoppingEntranceViewHolder;
import com.bridedor.main.viewholder.TitleLtpViewHolder;
import com.bridedor.main.viewholder.TitleViewHolder;
import com.bridedor.main.viewholder.PrilatiaExpressViewHolder;

/**
 * 视图创建器管理器，统一注册与管理 ViewHolder
 */
public class ViewHolderCreatorManager {

    /**
     * Keyed by view type; SparseArray stores only the int keys present, kept sorted and found by
     * binary search, so widely spread keys such as 121 and 1000 need no slots in between.
     */
    private SparseArray<ViewHolderCreator> creators;
    /**
     * Becomes true only after the last registration in initCreators and is checked at its start.
     */
    private boolean initialized;

    /**
     * The table is filled before the constructor returns, so getCreator works on any instance
     * straight away; the flag is set false first because initCreators reads it before registering
     * anything.
     */
    public ViewHolderCreatorManager() {
        this.creators = new SparseArray<ViewHolderCreator>();
        this.initialized = false;
        initCreators();
    }

    /**
     * Makes 73 register calls, and every key is distinct, so the order of the calls does not
     * change the table; each call builds its own template instance, even where a holder class
     * repeats.
     */
    private void initCreators() {
        // Returning here keeps a repeat call from replacing every creator with fresh template
        // instances.
        if (this.initialized) {
            return;
        }
        // 视图类型 -> 布局资源 ID 与 ViewHolder 模板
        register(1, new ViewHolderCreator(
                2131230822, new BannerViewHolder()));
        // Types 7 and 56 use the same Grid11ViewHolder class with different layouts, each with a
        // separate template object.
        register(7, new ViewHolderCreator(
                2131230726, new Grid11ViewHolder()));
        register(56, new ViewHolderCreator(
                2131230728, new Grid11ViewHolder()));
        register(3, new ViewHolderCreator(
                2131230729, new GridKingkongViewHolder()));
        // TitleViewHolder is paired with six types (20, 65, 12, 13, 21 and 23), each with a
        // different layout resource.
        register(20, new ViewHolderCreator(
                2131230825, new TitleViewHolder()));
        register(65, new ViewHolderCreator(
                2131230950, new TitleViewHolder()));
        register(10, new ViewHolderCreator(
                2131230732, new CrowdFunding2ViewHolder()));
        register(11, new ViewHolderCreator(
                2131230725, new Grid1ViewHolder()));
        register(12, new ViewHolderCreator(
                2131230931, new TitleViewHolder()));
        register(13, new ViewHolderCreator(
                2131230930, new TitleViewHolder()));
        register(14, new ViewHolderCreator(
                2131230735, new CrowdFundingFinished2ViewHolder()));
        register(15, new ViewHolderCreator(
                2131230738, new FlagshipViewHolder()));
        register(16, new ViewHolderCreator(
                2131230869, new SepViewHolder()));
        register(18, new ViewHolderCreator(
                2131230860, new FlagshipInfoViewHolder()));
        register(21, new ViewHolderCreator(
                2131230929, new TitleViewHolder()));
        register(23, new ViewHolderCreator(
                2131230804, new TitleViewHolder()));
        register(31, new ViewHolderCreator(
                2131230733, new CrowdFunding2ListViewHolder()));
        // Type 36 reuses the layout of type 11 but with Grid1FixedViewHolder instead of
        // Grid1ViewHolder, so the view type, not the layout, decides which holder is used.
        register(36, new ViewHolderCreator(
                2131230725, new Grid1FixedViewHolder()));
        register(40, new ViewHolderCreator(
                2131230782, new PrilatiaExpressViewHolder()));
        register(9, new ViewHolderCreator(
                2131230731, new CrowdFundingViewHolder()));
        register(42, new ViewHolderCreator(
                2131230736, new CrowdFundingMoreViewHolder()));
        register(43, new ViewHolderCreator(
                2131230766, new OneBannerViewHolder()));
        register(45, new ViewHolderCreator(
                2131230762, new LtpGbViewHolder()));
        register(47, new ViewHolderCreator(
                2131230758, new HorizontalPinweiViewHolder()));
        register(48, new ViewHolderCreator(
                2131230752, new GridPinweiViewHolder()));
        register(50, new ViewHolderCreator(
                2131230773, new GridStarViewHolder()));
        // The layout given here is also given for types 54 and 117; types 51 and 54 pair it with
        // OneBannerViewHolder, while 117 pairs it with ImageHotSpotViewHolder.
        register(51, new ViewHolderCreator(
                2131230764, new OneBannerViewHolder()));
        register(52, new ViewHolderCreator(
                2131230770, new RecommendViewHolder()));
        register(53, new ViewHolderCreator(
                2131230771, new Recommend2ViewHolder()));
        register(54, new ViewHolderCreator(
                2131230764, new OneBannerViewHolder()));
        register(55, new ViewHolderCreator(
                2131230727, new Grid111ViewHolder()));
        register(35, new ViewHolderCreator(
                2131230756, new HorizontalLtpViewHolder()));
        register(34, new ViewHolderCreator(
                2131230750, new GridLtpViewHolder()));
        register(33, new ViewHolderCreator(
                2131230776, new TitleLtpViewHolder()));
        register(57, new ViewHolderCreator(
                2131230754, new HorizontalHotCakesViewHolder()));
        register(58, new ViewHolderCreator(
                2131230748, new GridHotCakesViewHolder()));
        // Types 58 and 59 share GridHotCakesViewHolder but each has its own layout resource.
        register(59, new ViewHolderCreator(
                2131230749, new GridHotCakesViewHolder()));
        register(60, new ViewHolderCreator(
                2131230760, new GridLeaderBoardHeaderViewHolder()));
        register(61, new ViewHolderCreator(
                2131230759, new GridLeaderBoardViewHolder()));
        register(62, new ViewHolderCreator(
                2131230780, new GridYardBigViewHolder()));
        register(63, new ViewHolderCreator(
                2131230781, new GridYardSmallViewHolder()));
        register(64, new ViewHolderCreator(
                2131230768, new GridPlazaViewHolder()));
        register(68, new ViewHolderCreator(
                2131230739, new InfoFlowGoodsViewHolder()));
        register(66, new ViewHolderCreator(
                2131230778, new InfoFlowVenueViewHolder()));
        register(67, new ViewHolderCreator(
                2131230779, new InfoFlowVenueMultiViewHolder()));
        register(69, new ViewHolderCreator(
                2131230767, new InfoFlowOperationViewHolder()));
        // Type 70 repeats type 66 exactly, with the same layout and the same holder class, yet
        // still gets a creator and template instance of its own.
        register(70, new ViewHolderCreator(
                2131230778, new InfoFlowVenueViewHolder()));
        // Keys need not be registered in numeric order, since SparseArray keeps them sorted
        // whatever the order of put calls.
        register(121, new ViewHolderCreator(
                2131230772, new InfoFlowPinWeiViewHolder()));
        register(71, new ViewHolderCreator(
                2131230805, new LoadMoreViewHolder()));
        register(72, new ViewHolderCreator(
                2131230823, new BannerSkinViewHolder()));
        register(73, new ViewHolderCreator(
                2131230737, new HorizontalDailyUpdateViewHolder()));
        register(74, new ViewHolderCreator(
                2131230741, new GridDailyUpdateViewHolder()));
        register(75, new ViewHolderCreator(
                2131230734, new CrowdFunding3ViewHolder()));
        // Type 100 uses GridKingkong2ViewHolder while type 3 uses GridKingkongViewHolder; they are
        // separate entries with separate layouts.
        register(100, new ViewHolderCreator(
                2131230730, new GridKingkong2ViewHolder()));
        register(112, new ViewHolderCreator(
                2131230765, new OneBannerViewHolder()));
        register(103, new ViewHolderCreator(
                2131230757, new FlashSale2ViewHolder()));
        register(102, new ViewHolderCreator(
                2131230747, new GridFlashSaleViewHolder()));
        register(105, new ViewHolderCreator(
                2131230755, new HorizontalLeaderBoard2ViewHolder()));
        register(106, new ViewHolderCreator(
                2131230761, new GridLeaderBoard2ViewHolder()));
        register(118, new ViewHolderCreator(
                2131230881, new LeaderBoard3ViewHolder()));
        register(119, new ViewHolderCreator(
                2131230813, new GridLeaderBoard3ItemViewHolder()));
        register(108, new ViewHolderCreator(
                2131230753, new FeatureViewHolder()));
        register(109, new ViewHolderCreator(
                2131230746, new GridFeatureViewHolder()));
        // Types 113 to 116 all use ShoppingEntranceViewHolder, each with a different layout
        // resource.
        register(113, new ViewHolderCreator(
                2131230742, new ShoppingEntranceViewHolder()));
        register(114, new ViewHolderCreator(
                2131230743, new ShoppingEntranceViewHolder()));
        register(115, new ViewHolderCreator(
                2131230744, new ShoppingEntranceViewHolder()));
        register(116, new ViewHolderCreator(
                2131230745, new ShoppingEntranceViewHolder()));
        // Type 110 shares the layout of type 64 but pairs it with GridPlaza2ViewHolder rather than
        // GridPlazaViewHolder.
        register(110, new ViewHolderCreator(
                2131230768, new GridPlaza2ViewHolder()));
        // Type 1000 is the largest key; because SparseArray stores only keys that are present, it
        // takes one entry like any other.
        register(1000, new ViewHolderCreator(
                2131230868, new PageContainerViewHolder()));
        register(76, new ViewHolderCreator(
                2131230863, new InfoFlowOperationT1ViewHolder()));
        register(77, new ViewHolderCreator(
                2131230862, new InfoFlowOperationGuide()));
        register(107, new ViewHolderCreator(
                2131230763, new NewUserViewHolder()));
        register(117, new ViewHolderCreator(
                2131230764, new ImageHotSpotViewHolder()));
        // Set last, so the flag is true only once every registration above has run.
        this.initialized = true;
    }

    /**
     * Public, so callers can add types after construction or override a built-in one; a null
     * viewType throws NullPointerException when unboxed to the int key.
     */
    public void register(Integer viewType, ViewHolderCreator creator) {
        // SparseArray.put keeps one value per key, so registering a type twice leaves only the
        // later creator.
        this.creators.put(viewType, creator);
    }

    /**
     * Returns null for any type never registered, for example 2 or 8, which none of the calls
     * above use, so a caller has to check the result before calling createViewHolder on it.
     */
    public ViewHolderCreator getCreator(Integer viewType) {
        return this.creators.get(viewType);
    }
}
