package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class PositionXY {
    private int x_coordinate;
    private int y_coordinate;

    public int getX_coordinate() {
        return x_coordinate;
    }

    public void setX_coordinate(int x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public int getY_coordinate() {
        return y_coordinate;
    }

    public void setY_coordinate(int y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public PositionXY() {
    }

    public PositionXY(int x, int y) {
        this.x_coordinate = x;
        this.y_coordinate = y;
    }
}
