/*
 * Holds one order's id, price, time, pay status and poll count, fixed at construction and exposed
 * through getters only. OrderDbHelper saves and rebuilds these from its table, and OrderPoller
 * uses the id and price for the pay query and the GDT event.
 */
package cn.welmefen.common.entry;

/**
 * An order whose payment is reported to GDT once it is paid.
 */
public class GDTOrderInfo {

    private String orderId;
    private String price;
    private String time;
    private int payStatus;
    private int pollTimes;

    public GDTOrderInfo(String orderId, String price, String time, int payStatus, int pollTimes) {
        this.orderId = orderId;
        this.price = price;
        this.time = time;
        this.payStatus = payStatus;
        this.pollTimes = pollTimes;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getPollTimes() {
        return pollTimes;
    }
}
