/*
 * Maps module type strings to the Builder that turns that module's data into views, held in a
 * lazily created singleton. The holder class creates the instance on the first getInstance call
 * and the constructor fills the map once, so every lookup of a type returns the same builder
 * object. State kept in builder fields, such as a stored tag color, therefore carries over from
 * one module to the next.
 */
package com.bridedor.main.data.builder.builder2;

import java.util.HashMap;
import java.util.Map;

public class BuilderCreator {
    private Map<String, Builder> builders = new HashMap<>();

    public static BuilderCreator getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static BuilderCreator instance = new BuilderCreator();
    }

    private BuilderCreator() {
        registerBuilders();
    }

    private void registerBuilders() {
        builders.put("banner", new BannerBuilder());
        builders.put("kingkong_activity", new KingkongBuilder());
        builders.put("crowd_funding", new CrowdFundingBuilder());
        builders.put("recommend", new RecommendBuilder());
        builders.put("product_hot", new ProducthotBuilder());
        builders.put("product_category", new ProductCatBuilder());
        builders.put("taste_live", new PinweiBuilder());
        builders.put("star_product", new ProductStarBuilder());
        builders.put("single_image", new SingleImageBuilder());
        builders.put("flashsale", new FlashsaleBuilder());
        builders.put("hot_cakes", new HotCakesBuilder());
        builders.put("leaderboard", new LeaderBoardBuilder());
        builders.put("courtyard", new YardBuilder());
        builders.put("plaza", new PlazaBuilder());

        // Reuses the SingleImageBuilder class for region modules, as an instance separate from the
        // one for single_image.
        builders.put("region", new SingleImageBuilder());

        builders.put("declare_banner_new", new BannerSkinBuilder());
        builders.put("product_hot_new", new DailyUpdateBuilder());
        builders.put("crowd_funding_new", new CrowdFunding3Builder());
        builders.put("kingkong_new", new KingKong2Builder());
        builders.put("single_image_new", new SingleImage2Builder());
        builders.put("flashsale_new", new Flashsale2Builder());
        builders.put("leaderboard_alg", new LeaderBoard3Builder());
        builders.put("leaderboard_new", new LeaderBoard2Builder());
        builders.put("feature_channel", new FeatureBuilder());
        builders.put("shopping_entrance", new ShoppingEntranceBuilder());
        builders.put("slide_flow", new SlideTabBuilder());
        builders.put("plaza_new", new Plaza2Builder());
        builders.put("new_user_guide", new NewUserBuilder());
        builders.put("image_link_map", new ImageHotSpotBuilder());
    }

    /**
     * Returns null for a type with no registered builder, so callers must check before use.
     */
    public Builder getBuilder(String type) {
        if (builders.containsKey(type)) {
            return builders.get(type);
        }
        return null;
    }
}
