package com.dalrevel.entity;

/**
 * A cluster (group) the user can pick: its id and name.
 */
public class GroupInfo {
    private String clusterId;
    private String clusterName;

    public GroupInfo(String clusterId, String clusterName) {
        this.clusterId = clusterId;
        this.clusterName = clusterName;
    }

    public String getClusterId() {
        return clusterId;
    }

    public String getClusterName() {
        return clusterName;
    }
}
