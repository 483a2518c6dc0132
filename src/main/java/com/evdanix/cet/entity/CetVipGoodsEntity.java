package com.evdanix.cet.entity;

/**
 * The VIP goods of a sku: id, price, length in days and sales count.
 */
public class CetVipGoodsEntity {
    private Long id;
    private Double price;
    private long time;  // VIP length in days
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Long getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(Long saleNum) {
        this.saleNum = saleNum;
    }
}
