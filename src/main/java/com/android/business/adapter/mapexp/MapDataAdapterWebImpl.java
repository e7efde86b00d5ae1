/*
 * Singleton map-data adapter that queries GIS data through the DssServiceStubImp web-service stub
 * and converts it into map point entities. setMapServerAddress sets the stub's scheme, host and
 * port, so it has to run before the queries reach the right server. queryRegionsPoints fetches the
 * channels inside a box and clusters them by distance, caching each multi-channel cluster's
 * members in mChannelPointsMap under a bounding-box key that queryClusterChannels reads back.
 * queryGratingMaps(true) rebuilds a cached list of grating maps with parent-child links, which the
 * child-query and modify methods read and edit under lock_grating. Service exceptions are printed
 * and become null, -1 or empty results instead of being thrown.
 */
package com.android.business.adapter.mapexp;

import android.location.Location;
import android.text.TextUtils;

import com.android.business.entity.emap.EMapChannelPoint;
import com.android.business.entity.emap.EMapClusterPoint;
import com.android.business.entity.emap.EMapConfigInfo;
import com.android.business.entity.emap.EMapPoint;
import com.android.business.entity.emap.EMapQueryEntity;
import com.android.business.entity.emap.GratingMap;
import com.android.business.exception.BusinessException;
import com.mm.dss.webservice.entity.ChannelEntity;
import com.mm.dss.webservice.entity.GisInfoEntity;
import com.mm.dss.webservice.entity.GratingMapInfo;
import com.mm.dss.webservice.entity.QueryChannelsEntity;
import com.mm.dss.webservice.module.IDssServiceStub;
import com.mm.dss.webservice.moduleImp.DssServiceStubImp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class MapDataAdapterWebImpl implements MapDataAdapterInterface {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile MapDataAdapterInterface mInstance;

    /**
     * Keyed by a cluster's "minX,minY,maxX,maxY" string; each value holds that cluster's member
     * channels. Clustered queries and setChannelPointsMapOutSide replace all of its contents.
     */
    private Map<String, List<EMapChannelPoint>> mChannelPointsMap = new ConcurrentHashMap<String, List<EMapChannelPoint>>();

    /**
     * Flat list of every grating map, children included; a child is also linked into its parent's
     * child list.
     */
    private List<GratingMap> mGratingMaps = new ArrayList<GratingMap>();

    private String serverAddress;

    /**
     * Zero-length array used only as the monitor guarding mGratingMaps.
     */
    private final byte[] lock_grating = new byte[0];

    /**
     * Reassigned from DssServiceStubImp.getInstance() at the start of each query.
     */
    private IDssServiceStub mDssServiceStub;

    public static MapDataAdapterInterface getInstance() {
        if (mInstance == null) {
            synchronized (MapDataAdapterInterface.class) {
                if (mInstance == null) {
                    mInstance = new MapDataAdapterWebImpl();
                }
            }
        }
        return mInstance;
    }

    @Override
    public EMapChannelPoint queryEMapChannel(String deviceCode) throws BusinessException {
        mDssServiceStub = DssServiceStubImp.getInstance();

        EMapChannelPoint channelPoint = null;
        ChannelEntity params = new ChannelEntity();
        // The code is read as device part before the first '$' and channel number after the last
        // '$', e.g. "1000001$1$0$3" gives device "1000001" and channel 3. A non-numeric tail
        // throws NumberFormatException; a code without '$' still sends the request with empty
        // params.
        if (!TextUtils.isEmpty(deviceCode) && deviceCode.contains("$")) {
            String code = deviceCode.substring(0, deviceCode.indexOf("$"));
            int channelCode = Integer.valueOf(deviceCode.substring(deviceCode.lastIndexOf("$") + 1));
            params.setDeviceCode(code);
            params.setChannelNum(channelCode);
        }
        try {
            ChannelEntity entity = mDssServiceStub.getGisChannel(params);
            // A channel is returned only if it has a non-zero coordinate and no map id, so
            // channels bound to a grating map (the ones queryGratingChannels finds) come back as
            // null.
            if (entity != null && (entity.getMapY() != 0 || entity.getMapX() != 0) && TextUtils.isEmpty(entity.getMapId()))
                channelPoint = transformChannel(entity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        return channelPoint;
    }

    @Override
    public List<EMapPoint> queryRegionsPoints(EMapQueryEntity mapQueryEntity) throws BusinessException {
        mDssServiceStub = DssServiceStubImp.getInstance();
        List<EMapPoint> points = null;
        try {
            // Only the box, window size and count go to the service; zoom and isCluster are used
            // locally by calculatePoints.
            QueryChannelsEntity params = new QueryChannelsEntity();
            params.setMinMapX(mapQueryEntity.minMapX);
            params.setMinMapY(mapQueryEntity.minMapY);
            params.setMaxMapX(mapQueryEntity.maxMapX);
            params.setMaxMapY(mapQueryEntity.maxMapY);
            params.setWindowWidth(mapQueryEntity.windowWidth);
            params.setWindowHeight(mapQueryEntity.windowHeight);
            params.setPageSize(mapQueryEntity.counts);

            // A null list from the service leaves the result null rather than empty.
            List<ChannelEntity> list = mDssServiceStub.getGisChannels(params);
            if (list != null) {
                points = calculatePoints(list, mapQueryEntity.zoom, mapQueryEntity.isCluster);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return points;
    }

    @Override
    public List<EMapChannelPoint> queryClusterChannels(String key) throws BusinessException {
        // The key must be a geomBBOX string from the latest clustered query; an unknown key yields
        // null.
        synchronized (MapDataAdapterWebImpl.this) {
            return mChannelPointsMap.get(key);
        }
    }

    @Override
    public EMapConfigInfo queryMapConfig() throws BusinessException {
        mDssServiceStub = DssServiceStubImp.getInstance();
        String mapType = null;
        try {
            mapType = mDssServiceStub.getMapType();
        } catch (IOException e) {
            e.printStackTrace();
            // Any service failure falls back to the offline variant, so the config still gets
            // built.
            mapType = "google_offline";
        } catch (JSONException e) {
            e.printStackTrace();
            mapType = "google_offline";
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            mapType = "google_offline";
        }

        EMapConfigInfo map = new EMapConfigInfo();
        // The offline and online variants map to the same mode, with the online flag "0" or "1";
        // the other two names are shortened; any other value, including null, passes through
        // unchanged with the online flag left unset.
        if (TextUtils.equals(mapType, "google_offline")) {
            mapType = "google";
            map.setIsOnline("0");
        } else if (TextUtils.equals(mapType, "google_online")) {
            mapType = "google";
            map.setIsOnline("1");
        } else if (TextUtils.equals(mapType, "baiduMap")) {
            mapType = "baidu";
        } else if (TextUtils.equals(mapType, "Tianditu")) {
            mapType = "tianditu";
        }
        map.setGisMode(mapType);
        return map;
    }

    @Override
    public int queryChannelCounts(EMapQueryEntity params) throws BusinessException {
        mDssServiceStub = DssServiceStubImp.getInstance();
        // -1 marks a failed request; only the bounding box is sent, not window size or page size.
        int count = -1;

        QueryChannelsEntity queryChannelsEntity = new QueryChannelsEntity();
        queryChannelsEntity.setMinMapX(params.minMapX);
        queryChannelsEntity.setMinMapY(params.minMapY);
        queryChannelsEntity.setMaxMapX(params.maxMapX);
        queryChannelsEntity.setMaxMapY(params.maxMapY);
        try {
            count = mDssServiceStub.getChannelsCount(queryChannelsEntity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public Map<String, List<EMapChannelPoint>> getCacheChannelPointsMap() {
        synchronized (MapDataAdapterWebImpl.this) {
            // Returns the live cache map itself, so a caller's changes alter the cache.
            return this.mChannelPointsMap;
        }
    }

    @Override
    public List<GratingMap> queryGratingMaps(boolean isRefresh) {
        // Without refresh, the top-level maps come from the cache and no request is made.
        if (!isRefresh) {
            synchronized (lock_grating) {
                return filterBaseGratingMaps();
            }
        }
        // The cache is emptied before the fetch, so during the request, or after it fails, readers
        // see no maps.
        synchronized (lock_grating) {
            this.mGratingMaps.clear();
        }
        mDssServiceStub = DssServiceStubImp.getInstance();
        List<GratingMap> maps = new ArrayList<GratingMap>();
        try {
            List<GratingMapInfo> bitMapInfos = mDssServiceStub.getBitMapInfos();
            // Entries are handled in service order, and a parent link is made only when the parent
            // is already cached, so a child listed before its parent is not attached. Non-numeric
            // coordinates make Double.valueOf throw NumberFormatException, which is not caught
            // here.
            synchronized (lock_grating) {
                if (bitMapInfos != null) {
                    for (GratingMapInfo mapInfo : bitMapInfos) {
                        GratingMap map = new GratingMap();
                        if (TextUtils.isEmpty(mapInfo.getMapX()) || TextUtils.isEmpty(mapInfo.getMapY())) {
                            continue;
                        }
                        map.setGPSX(Double.valueOf(mapInfo.getMapX()));
                        map.setGPSY(Double.valueOf(mapInfo.getMapY()));
                        map.setId(mapInfo.getId());
                        map.setName(mapInfo.getName());
                        map.setPath(mapInfo.getPath());
                        map.setPid(mapInfo.getPid());
                        Iterator<GratingMap> iterator = mGratingMaps.iterator();
                        while (iterator.hasNext()) {
                            GratingMap parent = iterator.next();
                            if (TextUtils.equals(parent.getId(), map.getPid())) {
                                parent.getChilds().add(map);
                                break;
                            }
                        }
                        // Children are added to the flat list as well, which lets
                        // queryGratingChildMaps find nested maps.
                        mGratingMaps.add(map);
                    }
                }
                maps = filterBaseGratingMaps();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return maps;
    }

    @Override
    public List<GratingMap> queryGratingChildMaps(String id) {
        synchronized (lock_grating) {
            Iterator<GratingMap> iterator = this.mGratingMaps.iterator();
            while (iterator.hasNext()) {
                GratingMap next = iterator.next();
                if (TextUtils.equals(next.getId(), id)) {
                    // Returns the live child list of the first map with that id; null when no map
                    // matches.
                    return next.getChilds();
                }
            }
        }
        return null;
    }

    @Override
    public List<EMapPoint> queryGratingChannels(String deviceCode) {
        mDssServiceStub = DssServiceStubImp.getInstance();
        List<EMapPoint> eMapPoints = new ArrayList<EMapPoint>();
        QueryChannelsEntity queryEntity = new QueryChannelsEntity();
        // The query selects by map id and ignores coordinates; the results are then filtered again
        // so only exact mapId matches remain, e.g. for id "5" any returned channel with mapId "6"
        // is dropped.
        queryEntity.setChannelClass(null);
        queryEntity.setIgnoreMapInfo(true);
        queryEntity.setMapId(deviceCode);
        try {
            List<ChannelEntity> list = mDssServiceStub.getGisChannels(queryEntity);
            if (list != null) {
                Iterator<ChannelEntity> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ChannelEntity channel = iterator.next();
                    if (!TextUtils.equals(channel.getMapId(), deviceCode)) {
                        iterator.remove();
                    }
                }
                for (ChannelEntity channelEntity : list) {
                    eMapPoints.add(transformChannel(channelEntity));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return eMapPoints;
    }

    @Override
    public void modifyGratingMap(int modifyType, GratingMap map) {
        // Type 1 does nothing; type 2 copies the name, path and coordinates onto the first cached
        // map with the same id, leaving pid and children as they are; type 3 removes the map;
        // other values are ignored.
        switch (modifyType) {
            case 1:
                break;
            case 2:
                synchronized (lock_grating) {
                    for (GratingMap gratingMap : mGratingMaps) {
                        if (TextUtils.equals(gratingMap.getId(), map.getId())) {
                            gratingMap.setName(map.getName());
                            gratingMap.setPath(map.getPath());
                            gratingMap.setGPSY(map.getGPSY());
                            gratingMap.setGPSX(map.getGPSX());
                            break;
                        }
                    }
                }
                break;
            case 3:
                synchronized (lock_grating) {
                    // Removal from the flat list goes through GratingMap.equals; a map with no
                    // parent id returns at once, so no child lists are touched.
                    mGratingMaps.remove(map);
                    if (TextUtils.isEmpty(map.getPid())) return;
                    deleChildGratingMap(map, mGratingMaps);
                }
                break;
        }
    }

    /**
     * Depth-first search for the map whose id equals the removed map's pid; the map is taken out
     * of that parent's children. The return ends only the current recursion level, so outer levels
     * go on scanning their remaining siblings.
     */
    private void deleChildGratingMap(GratingMap map, List<GratingMap> maps) {
        for (GratingMap parent : maps) {
            if (TextUtils.equals(map.getPid(), parent.getId())) {
                if (parent.getChilds() != null)
                    parent.getChilds().remove(map);
                return;
            }
            deleChildGratingMap(map, parent.getChilds());
        }
    }

    private List<GratingMap> filterBaseGratingMaps() {
        List<GratingMap> maps = new ArrayList<GratingMap>();
        for (GratingMap gratingMap : mGratingMaps) {
            // A map counts as top-level when its pid is empty or "0".
            if (TextUtils.isEmpty(gratingMap.getPid()) || TextUtils.equals(gratingMap.getPid(), "0")) {
                maps.add(gratingMap);
            }
        }
        return maps;
    }

    /**
     * Greedy single-pass clustering: each channel joins the first cluster whose centre lies within
     * the radius, otherwise it starts a new cluster. The centre is the midpoint of the cluster's
     * bounding box, so it moves as members join, and later channels are measured against the moved
     * centre.
     */
    private List<EMapPoint> calculatePoints(List<ChannelEntity> entities, int zoom, boolean isCluster) {
        List<EMapClusterPoint> eMapClusterPoints = new ArrayList<EMapClusterPoint>();
        List<EMapPoint> points = new ArrayList<EMapPoint>();

        for (ChannelEntity entity : entities) {
            boolean isJoined = false;
            if (isCluster) {
                // The radius in metres is 30·2^(19−zoom): zoom 19 gives 30 m, zoom 17 gives 120 m,
                // zoom 20 gives 15 m.
                for (EMapClusterPoint eMapClusterPoint : eMapClusterPoints) {
                    // Join an existing cluster when within the zoom-dependent radius
                    if (getCircleLength(eMapClusterPoint.getGPSX(), eMapClusterPoint.getGPSY(),
                            entity.getMapX(), entity.getMapY()) <= 30 * Math.pow(2, (19 - zoom))) {
                        // The box grows to include the new channel, e.g. x range 120.10–120.12
                        // plus a channel at 120.15 becomes 120.10–120.15 with centre x 120.125.
                        double maxY = eMapClusterPoint.getMaxGPSY();
                        double maxX = eMapClusterPoint.getMaxGPSX();
                        double minY = eMapClusterPoint.getMinGPSY();
                        double minX = eMapClusterPoint.getMinGPSX();
                        maxY = entity.getMapY() > maxY ? entity.getMapY() : maxY;
                        maxX = entity.getMapX() > maxX ? entity.getMapX() : maxX;
                        minY = entity.getMapY() < minY ? entity.getMapY() : minY;
                        minX = entity.getMapX() < minX ? entity.getMapX() : minX;

                        eMapClusterPoint.setMaxGPSX(maxX);
                        eMapClusterPoint.setMaxGPSY(maxY);

                        eMapClusterPoint.setMinGPSX(minX);
                        eMapClusterPoint.setMinGPSY(minY);

                        eMapClusterPoint.setGPSX((maxX + minX) / 2);
                        eMapClusterPoint.setGPSY((maxY + minY) / 2);

                        eMapClusterPoint.setCount(eMapClusterPoint.getCount() + 1);
                        // Members are kept on the cluster as the "channelEntities" extended
                        // attribute and read back with an unchecked cast.
                        List<ChannelEntity> members = (List<ChannelEntity>) eMapClusterPoint.getExtandAttributeValue("channelEntities");
                        members.add(entity);
                        isJoined = true;
                        break;
                    }
                }
            }
            // When clustering is off, this branch runs for every channel, so each one becomes a
            // cluster of one and comes out as a plain channel point.
            if (!isJoined) {
                EMapClusterPoint eMapClusterPoint = new EMapClusterPoint();
                eMapClusterPoint.setGPSX(entity.getMapX());
                eMapClusterPoint.setGPSY(entity.getMapY());

                eMapClusterPoint.setMinGPSX(entity.getMapX());
                eMapClusterPoint.setMinGPSY(entity.getMapY());

                eMapClusterPoint.setMaxGPSX(entity.getMapX());
                eMapClusterPoint.setMaxGPSY(entity.getMapY());

                eMapClusterPoint.setCount(1);
                List<ChannelEntity> list = new ArrayList<ChannelEntity>();

                list.add(entity);

                eMapClusterPoint.setExtandAttributeValue("channelEntities", list);
                eMapClusterPoints.add(eMapClusterPoint);
            }
        }
        // The cache is cleared only for clustered queries; a non-clustered query leaves the
        // previous entries in place.
        if (isCluster) {
            synchronized (MapDataAdapterWebImpl.this) {
                mChannelPointsMap.clear();
            }
        }
        for (EMapClusterPoint eMapClusterPoint : eMapClusterPoints) {
            if (eMapClusterPoint.getCount() > 1) {
                List<EMapChannelPoint> infos = new ArrayList<EMapChannelPoint>();
                List<ChannelEntity> channelEntities = (List<ChannelEntity>) eMapClusterPoint.getExtandAttributeValue("channelEntities");
                for (ChannelEntity channelEntity : channelEntities) {
                    infos.add(transformChannel(channelEntity));
                }
                // The raw members are stripped so the returned cluster point carries only its
                // count, box and key.
                eMapClusterPoint.removeExtandAttributeValue("channelEntities");

                double maxGPSY = eMapClusterPoint.getMaxGPSY();
                double maxGPSX = eMapClusterPoint.getMaxGPSX();

                double minGPSY = eMapClusterPoint.getMinGPSY();
                double minGPSX = eMapClusterPoint.getMinGPSX();

                // The key is built from the doubles' default text, e.g. "120.1,30.2,120.15,30.25";
                // callers pass that exact string to queryClusterChannels, and two clusters with
                // identical boxes share one entry, the later one winning.
                String geomBBoxKey = minGPSX + "," + minGPSY + "," + maxGPSX + "," + maxGPSY;
                eMapClusterPoint.setGeomBBOX(geomBBoxKey);
                points.add(eMapClusterPoint);
                synchronized (MapDataAdapterWebImpl.this) {
                    mChannelPointsMap.put(geomBBoxKey, infos);
                }
            } else {
                // A cluster of one is returned as the plain channel point of its single member.
                EMapChannelPoint info = transformChannel(((List<ChannelEntity>) eMapClusterPoint.getExtandAttributeValue("channelEntities")).get(0));
                points.add(info);
            }
        }
        return points;
    }

    private EMapChannelPoint transformChannel(ChannelEntity entity) {
        EMapChannelPoint info = new EMapChannelPoint();
        info.setChannelId(entity.getChannelId());
        info.setGPSX(entity.getMapX());
        info.setGPSY(entity.getMapY());

        info.setDeviceCode(entity.getDeviceCode());
        // A channel is online only when its state is 1; the asset code repeats the device code and
        // the device type is stored as text.
        info.setOnline(entity.getState() == 1);
        info.setAssetCode(entity.getDeviceCode());
        info.setAssetCompany(entity.getManufacture());
        info.setCameraType(String.valueOf(entity.getDeviceType()));
        info.setName(entity.getName());
        info.setOrgCode(entity.getOrg());
        return info;
    }

    // Distance in metres between two points given as (x = longitude, y = latitude)
    private double getCircleLength(double x1, double y1, double x2, double y2) {
        // distanceBetween takes latitude first, so y goes before x; result[0] is the distance in
        // metres and the bearing slots are ignored.
        float[] result = new float[3];
        Location.distanceBetween(y1, x1, y2, x2, result);
        return result[0];
    }

    @Override
    public void setChannelPointsMapOutSide(Map<String, List<EMapChannelPoint>> channelPointsMap) {
        synchronized (MapDataAdapterWebImpl.this) {
            // Clear and putAll run under the same lock, so the cache is swapped without another
            // synchronized reader seeing a half-filled map.
            mChannelPointsMap.clear();
            mChannelPointsMap.putAll(channelPointsMap);
        }
    }


    @Override
    public String getMapServerAddress() {
        return serverAddress;
    }

    @Override
    public void setMapServerAddress(String address) {
        serverAddress = address;
        IDssServiceStub instance = DssServiceStubImp.getInstance();
        boolean isHttps = address.startsWith("https://");

        instance.setHttps(isHttps);
        int beginIndex = isHttps ? 8 : 7;
        try {
            String ip = address.substring(beginIndex, address.lastIndexOf(":"));
            String port = address.substring(address.lastIndexOf(":") + 1);
            instance.setServiceUrl(ip, port);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<EMapPoint> getHistoryGisinfo(String deviceCode, String startTime,
                                             String endTime, int pageSize) {
        mDssServiceStub = DssServiceStubImp.getInstance();
        List<GisInfoEntity> list = null;
        try {
            list = mDssServiceStub.getGisInfoByDeviceId(deviceCode, startTime, endTime, pageSize);
        } catch (IOException | XmlPullParserException | JSONException e) {
            e.printStackTrace();
        }
        // A failed or empty fetch returns null; otherwise each record keeps only its coordinates,
        // in service order.
        if (list == null || list.size() <= 0) {
            return null;
        }
        List<EMapPoint> mapPoints = new ArrayList<>(list.size());
        EMapPoint point;
        for (GisInfoEntity gisInfoEntity : list) {
            point = new EMapPoint();
            point.setGPSX(gisInfoEntity.getMapX());
            point.setGPSY(gisInfoEntity.getMapY());
            mapPoints.add(point);
        }
        return mapPoints;
    }
}
