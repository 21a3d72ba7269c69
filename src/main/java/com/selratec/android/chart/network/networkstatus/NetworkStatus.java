/*
 * Holds the broadcast action string Android sends when network connectivity changes.
 */
package com.selratec.android.chart.network.networkstatus;

public class NetworkStatus {
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
}
