package com.galmebex.news.content.util;

/**
 * Holds the parsed buy-ad response (LoadDataHelper.getUdnBuyData): the ad's name, link and status.
 */
public class UdnBuyAdResult {
    private String name = null;
    private String link = null;
    private String status = null;

    public void setName(String name) {
        this.name = name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
