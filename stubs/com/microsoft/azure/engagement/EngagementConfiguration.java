// Stand-in for Azure Mobile Engagement (served by no registry): the agent's configuration, as the app sets it.
package com.microsoft.azure.engagement;

public class EngagementConfiguration {

    private String mConnectionString;

    public void setConnectionString(String connectionString) {
        mConnectionString = connectionString;
    }

    public String getConnectionString() {
        return mConnectionString;
    }
}
