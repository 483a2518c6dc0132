/*
 * Holds the order the pay server returns in resInfo; PayPresenter stores payNum in PayCreater as
 * the current order id before passing the entity on.
 */
package pay.clientZfb.paypost;

/**
 * A created order: its pay number, goods and price.
 */
public class OrderDetailEntity {
    private String payNum;
    private int comId;
    private double price;

    public String getPayNum() { return payNum; }
    public void setPayNum(String payNum) { this.payNum = payNum; }
    public int getComId() { return comId; }
    public void setComId(int comId) { this.comId = comId; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
}
