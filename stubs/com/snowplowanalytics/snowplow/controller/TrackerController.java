// Stand-in for the Snowplow analytics SDK (not served with this class): a tracker's settings.
package com.snowplowanalytics.snowplow.controller;

public interface TrackerController {
    void setAppId(String appId);
}
