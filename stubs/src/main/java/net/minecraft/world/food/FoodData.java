// Stand-in for Minecraft's FoodData: a player's hunger and saturation.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;

    /**
     * Saturation is added as given; Minecraft's takes a modifier, nutrition × modifier × 2.
     */
    public void eat(int nutrition, float saturation) {
        foodLevel = Math.max(0, Math.min(20, foodLevel + nutrition));
        saturationLevel = Math.max(0, Math.min(saturationLevel + saturation, foodLevel));
    }
    public void eat(FoodProperties f) { eat(f.nutrition(), f.saturation()); }
    public boolean needsFood() { return foodLevel < 20; }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int level) { foodLevel = level; }
}
