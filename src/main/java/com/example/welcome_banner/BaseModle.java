package com.example.welcome_banner;

/**
 * The banner servers' answer envelope: state 0 is success, resInfo carries the data.
 */
public class BaseModle<T> {
    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getStateInfo() { return stateInfo; }
    public void setStateInfo(String stateInfo) { this.stateInfo = stateInfo; }
    public T getResInfo() { return resInfo; }
    public void setResInfo(T resInfo) { this.resInfo = resInfo; }
}
