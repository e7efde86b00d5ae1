/*
 * Builds AMap overlays from React Native readable maps: labelled pin markers and a textured
 * polyline through route points. addMarker reads a point's flags and text, picks a red or green
 * pin, labels it through getMyBitmap and places it with getLatLngFromOption. drawLines gathers the
 * points flagged "line" and joins them in array order. Coordinates arrive as strings, are repaired
 * and parsed into LatLng, and fall back to zero when blank. The class keeps no state, and each
 * method is static and acts on the map of the view passed in.
 */
package com.dalrevel.GaodeMap.amap.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextPaint;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.dalrevel.R;

import java.util.ArrayList;
import java.util.List;

public class MarkerUtil {
    /**
     * 加载标记
     * @param mapView
     * @param point
     * @param index
     * @param totalNum
     */
    public static void addMarker(MapView mapView, ReadableMap point, int index,int totalNum){
        // Any exception while reading "line" leaves drawLine false, which gives a red pin with an
        // empty label.
        boolean drawLine=false;
        try {
            drawLine = point.getBoolean("line");
        }catch (Exception e){
        }
        String title="";
        String desc="";
        // Both values are read in one try, so if reading name fails, address is never read and
        // both stay empty.
        try {
            title = point.getString("name");
            desc = point.getString("address");
        }catch (Exception e){  }
        //自定义标记
        int resource=R.mipmap.ic_map_mark_red;
        String markIndex="";
        // Line points get a green pin and a route label; for totalNum 4 the indexes 0 to 3 give 起,
        // "2", "3" and 终, and a single point gets 起.
        if(drawLine){
            resource=R.mipmap.ic_map_mark_green;
            if(totalNum==1||index==0){
                markIndex="起";
            }else if(index==(totalNum-1)){
                markIndex="终";
            }else{
                markIndex=String.valueOf(index+1);
            }
        }

        BitmapDescriptor descriptor= BitmapDescriptorFactory.fromBitmap(
                getMyBitmap(markIndex,resource));//设置自定义标记 返回bitmap图

        LatLng latLng = getLatLngFromOption(point);
        MarkerOptions markerOption = new MarkerOptions()
                .position(latLng)
                .icon(descriptor)
                .title(title) //标题
                .snippet(desc) //标题内容
                .draggable(true);//设置Marker可拖动
        // The marker goes onto the map at once; callers pass each point's index and the total so
        // the labels line up.
        mapView.getMap().addMarker(markerOption);
    }
    /**
     * An empty latitude or longitude returns (0,0) at once; a null or blank value becomes "0"
     * further down.
     */
    public static LatLng getLatLngFromOption(ReadableMap option){
        String latitude,longitude;
        double lat=0.0;
        double lng=0.0;
        if("".equals(option.getString("latitude")) || "".equals(option.getString("longitude"))){
            return new LatLng(0,0);
        }else{
            latitude=option.getString("latitude");
            longitude=option.getString("longitude");
        }
        if(latitude!=null&&latitude.trim().length()!=0){
            String arr[]=latitude.split("\\.");
            if(arr.length>2){
                latitude= arr[0]+"."+arr[1]+arr[2];
            }
        }else{
            latitude= "0";
        }
        if(longitude!=null&&longitude.trim().length()!=0){
            String arr[]=longitude.split("\\.");
            if(arr.length>2){
                longitude= arr[0]+"."+arr[1]+arr[2];
            }
        }else{
            longitude= "0";
        }

        // If either parse fails, lat is reset and lng was never assigned, so any bad value yields
        // (0,0).
        try {
            lat=Double.parseDouble(latitude);
            lng=Double.parseDouble(longitude);
        }catch (Exception e){
            lat=0.0;
        }

       return new LatLng(lat,lng);
    }



    /**
     * Runs the same steps as getLatLngFromOption and gives the same LatLng for the same input.
     */
    public static LatLng getLatLng3DMapFromOption(ReadableMap option){
        String latitude,longitude;
        double lat=0.0;
        double lng=0.0;
        if("".equals(option.getString("latitude")) || "".equals(option.getString("longitude"))){
            return new LatLng(0,0);
        }else{
            latitude=option.getString("latitude");
            longitude=option.getString("longitude");
        }
        if(latitude!=null&&latitude.trim().length()!=0){
            String arr[]=latitude.split("\\.");
            if(arr.length>2){
                latitude= arr[0]+"."+arr[1]+arr[2];
            }
        }else{
            latitude= "0";
        }
        if(longitude!=null&&longitude.trim().length()!=0){
            String arr[]=longitude.split("\\.");
            if(arr.length>2){
                longitude= arr[0]+"."+arr[1]+arr[2];
            }
        }else{
            longitude= "0";
        }

        try {
            lat=Double.parseDouble(latitude);
            lng=Double.parseDouble(longitude);
        }catch (Exception e){
            lat=0.0;
        }

        return new LatLng(lat,lng);
    }

    /**
     * 划线
     * @param mapView
     * @param points
     */
    public static void drawLines(MapView mapView,ReadableArray points){
        // A null view or a null or empty array draws nothing.
        if(mapView==null || points==null || points.size()==0){
            return;
        }
        List<LatLng> points_latlng=new ArrayList<LatLng>();
        List<Integer> texIndexs=new ArrayList<Integer>();
        for(int i=0;i<points.size();i++){
            ReadableMap point=points.getMap(i);
            boolean drawLine=false;
            if(point.hasKey("line")){
                drawLine=point.getBoolean("line");
            }
            // Only points flagged "line" join the path, in array order.
            if(drawLine){
                points_latlng.add(getLatLngFromOption(point));
            }
            texIndexs.add(i);
        }
        // Fewer than two line points cannot form a segment, so nothing is drawn.
        if(points_latlng.size()<2){
            return;
        }
        //自定义 Texture 纹理
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromAsset("arrowTexture.png");

        // The arrow texture is tiled along a 30-pixel-wide line whose ARGB colour has alpha 0xaa.
        mapView.getMap().addPolyline(new PolylineOptions()
                .setCustomTexture(bitmapDescriptor)
                .addAll(points_latlng)
                .width(30)
                .color(0xaafe6464));
    }


    /**
     * 添加标签
     */
    public static Bitmap getMyBitmap(String pin,int resource) {
        // The pin resource is stretched to exactly 80 by 100 pixels whatever its aspect; a 40 by
        // 50 source scales by 2.0 on both axes.
        BitmapDescriptor descriptor=BitmapDescriptorFactory.fromResource(resource);
        //需要设置bitmap的绘制位置

        Bitmap bitmap=descriptor.getBitmap();
        int sx=bitmap.getWidth();
        int sy=bitmap.getHeight();

        int width=80;
        int hight=100;
        //1，计算缩放比例
        float scaleww = (float) width/sx;
        float scalehh = (float) hight/sy;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleww, scalehh);// 设置缩放比.
        //2,创建出来新的缩微的图片，是根据原有的图片做缩放之后的结果
        bitmap = Bitmap.createBitmap(bitmap, 0, 0,sx,sy, matrix,true);
        //3,创建画笔和画布
        Canvas canvas = new Canvas(bitmap);
        TextPaint textPaint=new TextPaint();
        //define paint and painting style

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(60);
        // The label is drawn at size 60 with its baseline at x 18, y 50 in the paint's default
        // colour; an empty label leaves the pin blank.
        canvas.drawText(pin, 18, 50, textPaint);// 设置绘制文本的起始的位置
        return bitmap;
    }
}
