/*
 * Ad entry: an image path plus the item that the ad points to.
 */
package com.briverel.api.bean;

public class AdBean {

	private String imagePath;
	/** 广告推荐的商品 */
	private ItemBean item;

	public String getImagePath() {
		return imagePath;
	}

	public ItemBean getItem() {
		return item;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setItem(ItemBean item) {
		this.item = item;
	}

}
