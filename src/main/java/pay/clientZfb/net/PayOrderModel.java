package pay.clientZfb.net;

import pay.clientZfb.paypost.OrderDetailEntity;

/**
 * The pay server's answer to an order request: state 0 with the order, or a refusal.
 */
public class PayOrderModel {
    private int state;
    private String stateInfo;
    private OrderDetailEntity resInfo;

    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getStateInfo() { return stateInfo; }
    public void setStateInfo(String stateInfo) { this.stateInfo = stateInfo; }
    public OrderDetailEntity getResInfo() { return resInfo; }
    public void setResInfo(OrderDetailEntity resInfo) { this.resInfo = resInfo; }
}
