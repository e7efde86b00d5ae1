/*
 * Request body for a map-area query: a name plus the X and Y bounds of a rectangle. encode
 * serializes each private field through Gson, so every field name becomes a JSON key, such as
 * minMapX.
 */
package com.mm.dss.webservice.vo;

import com.google.gson.Gson;

@SuppressWarnings("unused")
public class GetDeviceGisInfosByMapRequest {
    private String name;
    private double minMapX;
    private double maxMapX;
    private double minMapY;
    private double maxMapY;

    public GetDeviceGisInfosByMapRequest(String name, double minMapX,
                                         double maxMapX, double minMapY,
                                         double maxMapY) {
        this.name = name;
        this.minMapX = minMapX;
        this.maxMapX = maxMapX;
        this.minMapY = minMapY;
        this.maxMapY = maxMapY;
    }

    public String encode() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
