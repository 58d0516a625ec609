/*
 * Polls one order's pay status through SdkCallback.queryPayResult, which CommonSdkManger answers
 * from its channel. Each check runs on a Handler on the main looper. A paid result logs GDT's pay
 * event through GdtEventHelper code 5000 and deletes the order through OrderDbHelper, while
 * running out of time only logs and leaves the row.
 */
package cn.welmefen.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.welmefen.common.api.SdkCallback;
import cn.welmefen.common.entry.GDTOrderInfo;
import cn.welmefen.common.entry.ResultInfo;

import java.util.HashMap;

/**
 * Asks for an order's pay result every interval until the total has passed. A paid order sends
 * the GDT pay event and leaves the database; one still unpaid stays there for the next start.
 */
public class OrderPoller {

    private static OrderPoller instance = new OrderPoller();

    /**
     * Because this Handler is on the main looper, queries and GDT events run on the main thread
     * even when startPolling is called from another thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static OrderPoller getInstance() {
        return instance;
    }

    public void startPolling(final Context context, final long total, final long interval,
                             final GDTOrderInfo orderInfo, final SdkCallback callback) {
        handler.postDelayed(new Runnable() {
            // Counts time since the start, including the current run. With total 30000 and
            // interval 10000, checks run at 10, 20 and 30 seconds, and a third unpaid check ends
            // polling.
            private long elapsed = interval;

            @Override
            public void run() {
                ResultInfo result = callback.queryPayResult(orderInfo);
                // A null result counts as unpaid.
                if (result != null && result.code == 0) {
                    Logger.log("订单 " + orderInfo.getOrderId() + " 已支付");
                    HashMap<String, String> extData = new HashMap<String, String>();
                    extData.put("price", orderInfo.getPrice());
                    extData.put("orderId", orderInfo.getOrderId());
                    GdtEventHelper.sendEvent(context, 5000, extData);
                    OrderDbHelper.deleteOrder(context, orderInfo.getOrderId());
                } else if (elapsed < total) {
                    elapsed += interval;
                    handler.postDelayed(this, interval);
                } else {
                    Logger.log("订单 " + orderInfo.getOrderId() + " 轮询结束, 未支付");
                }
            }
        }, interval);
    }
}
