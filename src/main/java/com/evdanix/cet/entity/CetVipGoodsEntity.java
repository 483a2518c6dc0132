package com.evdanix.cet.entity;

/**
 * The VIP goods of a SKU: goods id, price and how many bought it.
 */
public class CetVipGoodsEntity {
    private Long id;
    private Double price;
    private Long saleNum;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Long getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(Long saleNum) {
        this.saleNum = saleNum;
    }
}
