/*
 * Describes one purchasable product through public string fields. Serializable lets whole
 * instances be put into an Intent or Bundle. Getters and setters cover only some fields; the rest
 * are read and written directly.
 */
package com.landevia.xzzj.manager.bean;

import java.io.Serializable;

/**
 *  充值信息
 */
public class ChargeInfo  implements Serializable{

    /**
     * Every value is text, including prices and counts, so any arithmetic on them needs parsing
     * first.
     */
    public String aiimgNum;
    public String giftAiimgNum;
    public String giftQuantity;
    public String isSubscribe;
    public String price;
    public String productId;
    public String productType;
    public String product_name;
    public String promotionPrice;
    public String quantity;
    public String subscribePrice;

    public String sviptextlimit;
    public String tcAiimgNum;
    public String tcQuantity;
    public String textsize;
    public String viptextlimit;
    public String title;
    public String version;

    /**
     * The getters and setters below cover isSubscribe, price, productId, productType,
     * promotionPrice, quantity, subscribePrice and title; the other fields are reached only
     * through their public names.
     */
    public String getIsSubscribe() {
        return isSubscribe;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSubscribePrice() {
        return subscribePrice;
    }

    public String getTitle() {
        return title;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSubscribePrice(String subscribePrice) {
        this.subscribePrice = subscribePrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Only productType, price, promotionPrice and quantity are printed; productId, title and
        // the count fields are left out.
        return "ChargeInfo{" +
                "productType='" + productType + '\'' +
                ", price='" + price + '\'' +
                ", promotionPrice='" + promotionPrice + '\'' +
                ", quantity='" + quantity + '\'' +
                '}';
    }
}
