/*
 * Mutable holder for a play window's settings: a cloud-show flag, a window count, a page number
 * and a title. Each is read and written through a plain getter and setter that does no validation.
 */
package com.android.dahua.mediaplayermodule.common;

public class PlayBaseWindowInfo {

    private boolean isCloudShow;
    //播放容器数量
    private int winCount;
    //播放容器页码
    private int winPage;
    //播放容器标题
    private  String title;

    /**
     * Defaults are one window on page one with cloud show off. The title stays null until setTitle
     * is called.
     */
    public PlayBaseWindowInfo(){
        isCloudShow=false;
        winCount=1;
        winPage=1;
    }

    public  void setIsCloudShow(boolean isCloudShow){
        this.isCloudShow=isCloudShow;
    }

    public boolean getIsCloudShow(){
        return isCloudShow;
    }

    public void setTitle(String title){
        this.title=title;
    }

    public  String  getTitle(){
        return title;
    }

    /**
     * Any int is accepted here, including zero or a negative count.
     */
    public void  setWinCount(int winCount){
        this.winCount=winCount;
    }

    public  int getWinCount(){
        return winCount;
    }

    public  void setWinPage(int winPage){
        this.winPage=winPage;
    }

    public int getWinPage(){
        return  winPage;
    }


}
