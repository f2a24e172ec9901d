/*
 * Describes one item: its name and description, prices, stock, weight, images, and the grade,
 * origin, pack, provider and SPU it belongs to. It is a plain bean with no logic beyond accessors
 * and a short toString, and SPUBean, OrderEntryBean, ClientPurchasedBean and several responses
 * embed it. Getters return the stored references, so if a caller changes the list from
 * getImageList, the bean changes too.
 */
package com.briverel.api.bean;

import java.math.BigDecimal;
import java.util.List;

public class ItemBean {
    
    private String description;
    /**
     * Grade, origin, pack, provider and SPU each come as an ID field and a name field. The pairs
     * are set separately, so nothing here keeps an ID and its name in step.
     */
    private Integer gradeId;
    private String gradeName;
    private Integer id;
    /**
     * Holds a list of image strings apart from the single thumbnail string; this class does not
     * link the two.
     */
    private List<String> imageList;
    /**
     * Kept beside price as a second BigDecimal; neither is derived from the other here.
     */
    private BigDecimal jinPrice;
    private String name;
    private Integer originId;
    private String originName;
    private Integer packId;
    private String packName;
    private BigDecimal price;
    private Integer providerId;
    private String providerName;
    private Integer seq;
    private Integer spuId;
    private String spuName;
    /**
     * Nullable, unlike available, so a missing stock reads as null rather than zero.
     */
    private Integer stock;
    private String thumbnail;
    private Integer weight;
    /**
     * A primitive, so it defaults to false and never reads as null; a new ItemBean is unavailable
     * until setAvailable(true) is called.
     */
    private boolean available;
    
    public String getDescription() {
        return description;
    }
    
    public Integer getGradeId() {
        return gradeId;
    }
    
    public String getGradeName() {
        return gradeName;
    }
    
    public Integer getId() {
        return id;
    }
    
    public List<String> getImageList() {
        return imageList;
    }
    
    public BigDecimal getJinPrice() {
        return jinPrice;
    }
    
    public String getName() {
        return name;
    }
    
    public Integer getOriginId() {
        return originId;
    }
    
    public String getOriginName() {
        return originName;
    }
    
    public Integer getPackId() {
        return packId;
    }
    
    public String getPackName() {
        return packName;
    }
    
    public BigDecimal getPrice() {
        return price;
    }
    
    public Integer getProviderId() {
        return providerId;
    }
    
    public String getProviderName() {
        return providerName;
    }
    
    public Integer getSeq() {
        return seq;
    }
    
    public Integer getSpuId() {
        return spuId;
    }
    
    public String getSpuName() {
        return spuName;
    }
    
    public Integer getStock() {
        return stock;
    }
    
    public String getThumbnail() {
        return thumbnail;
    }
    
    public Integer getWeight() {
        return weight;
    }
    
    public boolean isAvailable() {
        return available;
    }
    
    public void setAvailable(boolean available) {
        this.available = available;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public void setGradeId(Integer gradeId) {
        this.gradeId = gradeId;
    }
    
    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
    
    public void setId(Integer id) {
        this.id = id;
    }
    
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
    
    public void setJinPrice(BigDecimal jinPrice) {
        this.jinPrice = jinPrice;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setOriginId(Integer originId) {
        this.originId = originId;
    }
    
    public void setOriginName(String originName) {
        this.originName = originName;
    }
    
    public void setPackId(Integer packId) {
        this.packId = packId;
    }
    
    public void setPackName(String packName) {
        this.packName = packName;
    }
    
    public void setPrice(BigDecimal price) {
        this.price = price;
    }
    
    public void setProviderId(Integer providerId) {
        this.providerId = providerId;
    }
    
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }
    
    public void setSeq(Integer seq) {
        this.seq = seq;
    }
    
    public void setSpuId(Integer spuId) {
        this.spuId = spuId;
    }
    
    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }
    
    public void setStock(Integer stock) {
        this.stock = stock;
    }
    
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    
    public void setWeight(Integer weight) {
        this.weight = weight;
    }
    
    /**
     * Prints only id, name and stock, leaving out prices and the other fields. Null fields print
     * as the word null, so an item with id 7, no name and stock 3 gives ItemBean [id=7, name=null,
     * stock=3].
     */
    @Override
    public String toString() {
        return "ItemBean [id=" + id + ", name=" + name + ", stock=" + stock + "]";
    }
    
}
