// Stand-in for the Snowplow analytics SDK (not served with this class): analytics is not rebuilt, so no tracker is ever created.
package com.snowplowanalytics.snowplow;

import com.snowplowanalytics.snowplow.controller.TrackerController;

public class Snowplow {
    public static TrackerController getTracker(String namespace) {
        return null;
    }
}
