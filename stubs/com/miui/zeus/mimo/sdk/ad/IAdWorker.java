// Stand-in for the ad SDK, which is not served: one ad slot that loads, shows and is recycled.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String positionId) throws Exception;

    void show() throws Exception;

    void loadAndShow(String positionId) throws Exception;

    void recycle() throws Exception;
}
