package com.dormelin.JavaBean.game;

/**
 * One material the player holds (the game's elements, crystal, fuel...): what it is, how many the
 * server counts (quantity), how many were collected since (quantityInc) and how many are being
 * synchronised (quantitySyn); color is "r,g,b". A material that is a skill carries its effect in
 * materialAttribute.
 */
public class GameMaterialData implements Cloneable {
    private int materialId;
    private String materialName;
    private int materialType;
    private int quantity;
    private int quantityInc;
    private int quantitySyn;
    private String image;
    private String color;
    private String description;
    private String flag;
    private int isBuy;
    private int price;
    private float quantityLand;
    private long userId;
    public MaterialAttribute materialAttribute = new MaterialAttribute();

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantityInc() {
        return quantityInc;
    }

    public void setQuantityInc(int quantityInc) {
        this.quantityInc = quantityInc;
    }

    public int getQuantitySyn() {
        return quantitySyn;
    }

    public void setQuantitySyn(int quantitySyn) {
        this.quantitySyn = quantitySyn;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setQuantityLand(float quantityLand) {
        this.quantityLand = quantityLand;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public MaterialAttribute getMaterialAttribute() {
        return materialAttribute;
    }

    @Override
    public GameMaterialData clone() throws CloneNotSupportedException {
        return (GameMaterialData) super.clone();
    }

    /**
     * What a skill material does while it lasts (continuousTime, seconds): the multiples it puts on
     * boss and monster rewards, damage chance, refresh speed and scan range.
     */
    public static class MaterialAttribute {
        public int continuousTime;
        public float bossRewardMultiple;
        public float monsterRewardMultiple;
        public float damageChanceMultiple;
        public float refreshSpeedMultiple;
        public float scanRangeMultiple;
    }
}
